/*
 * Tests for a report subject's detail screen, started with an "id" extra as the subject lists
 * start it, and for the subject list screen's title bar. Each test seeds subject and report rows
 * and launches the screen. It waits for the loaded title, then checks the report rows, the follow
 * and favourite writes, or the price line. The price test also shows that a RechargEvent makes the
 * screen reload its price from the current server tables.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.subject_detail;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.event.recharge.RechargEvent;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_list.SubjectListListActivity;
import com.ixvetix.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A report subject's detail as its lists open it (by "id"), and the subject list's title bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportSubjectTest extends StandInTestBase {

    @Before
    public void signIn() throws Exception {
        // Points the router's static application at the Robolectric application before any screen
        // starts.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        // Signs in u42 so that follow and favourite requests carry a user.
        newUser("u42", "tok-42").save(123456L);
    }

    @Test
    public void detailListsTheSubjectsReportsOpensOneAndFollowsTheSubject() throws Exception {
        StandInServer.table("report.reports").add(row("_id", "r1", "title", "创新药季度观察", "institute", "华东证券", "is_free", true));
        // The subject's "reports" list names r1, which is how the report row above ends up listed
        // under this subject.
        StandInServer.table("report.subjects").add(row("_id", "s1", "title", "创新药专题", "summary", "一年的创新药研究",
                "is_free", true, "reports", Arrays.asList("r1")));
        Activity screen = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class).putExtra("id", "s1"));
        View root = screen.getWindow().getDecorView();
        TextView title = screen.findViewById(R.id.textview_course_intro_title);
        assertTrue(waitFor(() -> "创新药专题".contentEquals(title.getText()) && findText(root, "创新药季度观察") != null, 5000));
        // One id in "reports" gives the count line "已更新1期".
        assertEquals("已更新1期", ((TextView) screen.findViewById(R.id.textview_item_course_cnt)).getText().toString());

        // The text view is nested inside the row's layout, so the loop climbs parents until it
        // reaches the direct child of the RecyclerView, which is the view that handles the row
        // click.
        View row = findText(root, "创新药季度观察");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", next.getStringExtra("report_id"));
        // Reads a snapshot of study.tags, which by now holds a row whose businessId is the subject
        // s1.
        assertEquals("s1", StandInServer.snapshot("study.tags").get(0).get("businessId"));
    }

    @Test
    public void markFavoritesASubjectNotYetFavorited() throws Exception {
        // An empty reports list keeps the screen to the subject itself for the favourite check.
        StandInServer.table("report.subjects").add(row("_id", "s1", "title", "创新药专题", "summary", "一年的创新药研究",
                "is_free", true, "reports", Arrays.asList()));
        SubjectDetailActivity screen = (SubjectDetailActivity) ShellTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class).putExtra("id", "s1"));
        TextView title = screen.findViewById(R.id.textview_course_intro_title);
        assertTrue(waitFor(() -> "创新药专题".contentEquals(title.getText()), 5000));
        // Calls mark() directly instead of clicking, after the title shows the subject has loaded.
        screen.mark();
        assertTrue(waitFor(() -> !StandInServer.snapshot("report.favorites").isEmpty(), 5000));
        assertEquals("s1", StandInServer.snapshot("report.favorites").get(0).get("objId"));
    }

    @Test
    public void subjectListHasItsTitleBarAndBackOnTop() throws Exception {
        StandInServer.table("report.subjects").add(row("_id", "s1", "title", "创新药专题"));
        Activity list = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SubjectListListActivity.class));
        waitFor(() -> findText(list.getWindow().getDecorView(), "创新药专题") != null, 5000);
        // getLocationInWindow fills [x, y], so index 1 is the vertical position used below.
        int[] back = new int[2], title = new int[2], content = new int[2];
        list.findViewById(R.id.ibtn_back).getLocationInWindow(back);
        list.findViewById(R.id.tv_title).getLocationInWindow(title);
        list.findViewById(R.id.mSmartRefreshLayout).getLocationInWindow(content);
        assertEquals("专题列表", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // Both the back button and the title must sit above the refresh layout's top edge, meaning
        // the title bar is laid out above the list.
        assertTrue(back[1] < content[1] && title[1] < content[1]);
        list.findViewById(R.id.ibtn_back).performClick();
        // isFinishing turns true as soon as finish() is called, so no looper step is needed after
        // the click.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aReloadWithoutTheCouponShowsTheFullPriceAgain() throws Exception {
        StandInServer.table("report.subjects").add(row("_id", "s1", "title", "创新药专题", "summary", "一年的创新药研究",
                "price", 1990, "original_price", 1990, "reports", Arrays.asList()));
        StandInServer.table("study.coupons").add(row("businessId", "s1", "goodsDiscountAmount", 5));
        Activity screen = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class).putExtra("id", "s1"));
        TextView price = screen.findViewById(R.id.textview_course_price);
        assertTrue(waitFor(() -> price.getText().toString().startsWith("券后价：14.9"), 5000));

        // Clearing the coupon table alone changes nothing on screen. The RechargEvent is what
        // makes the screen fetch again and fall back to "19.9解药币".
        StandInServer.table("study.coupons").clear();
        EventBus.getDefault().post(new RechargEvent());
        assertTrue(waitFor(() -> price.getText().toString().startsWith("19.9解药币"), 5000));
    }
}
