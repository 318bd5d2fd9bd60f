package com.ixvetix.jieyao_study.moudle.ui.main.report;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.standin.StandInServer;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/** The research-report tab, made as the main screen makes it: its "最新" page lists the server's reports, pinned ones once, on top. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportTabTest extends StandInTestBase {
    /**
     * Set by openTab and read afterwards for started activities and the fragment manager.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void latestPageListsTheReportsWithThePinnedOneOnce() throws Exception {
        // r1 is pinned and r2 is not. The checks below count shown copies of each title, so a
        // pinned report shown twice fails.
        StandInServer.table("report.reports").add(report("r1", "医药行业深度报告", true));
        StandInServer.table("report.reports").add(report("r2", "创新药季度观察", false));

        View root = openTab();
        // Polls on shown text, in up to 300 rounds of 20 ms looper time plus a 10 ms sleep.
        for (int i = 0; i < 300 && count(root, "创新药季度观察") == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(1, count(root, "创新药季度观察"));
        assertEquals(1, count(root, "医药行业深度报告"));
        // Exactly one pin label shows, belonging to the single pinned report.
        assertEquals(1, count(root, "置顶"));
    }

    @Test
    public void tappingALatestReportRowOpensTheReport() throws Exception {
        StandInServer.table("report.reports").add(report("r2", "创新药季度观察", false));
        View root = openTab();
        // waitFor's result is not asserted here, so a timeout surfaces on the next line.
        waitFor(() -> findText(root, "创新药季度观察") != null, 5000);

        rowOf(findText(root, "创新药季度观察")).performClick();
        // The row click starts the detail activity on the host, and its report_id extra carries
        // the report's _id.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r2", next.getStringExtra("report_id"));
    }

    @Test
    public void theServersColumnsShowAsTabsAndAColumnPageOpensItsReports() throws Exception {
        // The name carries surrounding spaces while the tab is expected as 政策解读, so the shown
        // title is trimmed.
        StandInServer.table("report.columns").add(row("id", "c1", "name", " 政策解读 ", "fixedColumn", false));
        // c2 and c3 are fixed columns with fixedValue 1 and 2; the last test shows fixedValue 1
        // opening the column page.
        StandInServer.table("report.columns").add(row("id", "c2", "name", "专题", "fixedColumn", true, "fixedValue", 1));
        StandInServer.table("report.columns").add(row("id", "c3", "name", "品牌服务商", "fixedColumn", true, "fixedValue", 2));
        Map<String, Object> policy = report("r3", "集采政策解读", false);
        // Only r3 belongs to column c1, so it must show on that column's page.
        policy.put("columnId", "c1");
        StandInServer.table("report.reports").add(policy);
        View root = openTab();
        List<String> tabs = new ArrayList<>();
        // Four tabs: 最新 first, then the three columns in the order the server holds them.
        waitFor(() -> titles(root, tabs).size() == 4, 5000);
        assertEquals(java.util.Arrays.asList("最新", "政策解读", "专题", "品牌服务商"), tabs);

        for (View tab : titleViews(root)) if ("政策解读".equals(((ClipPagerTitleView) tab).getText())) tab.performClick();
        // Finding the text is not enough while its page is hidden, so the text must also be shown
        // before its row is tapped.
        waitFor(() -> findText(root, "集采政策解读") != null && findText(root, "集采政策解读").isShown(), 5000);
        rowOf(findText(root, "集采政策解读")).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("r3", next.getStringExtra("report_id"));
    }

    @Test
    public void afterSignInTheNewColumnTabsOpenTheirOwnPages() throws Exception {
        StandInServer.table("report.columns").add(row("id", "c1", "name", "政策解读", "fixedColumn", false));
        View root = openTab();
        List<String> tabs = new ArrayList<>();
        waitFor(() -> titles(root, tabs).size() == 2, 5000);

        // The column list is swapped before the sign-in event, so the fetch that follows sees only
        // 专题.
        StandInServer.table("report.columns").clear();
        StandInServer.table("report.columns").add(row("id", "c2", "name", "专题", "fixedColumn", true, "fixedValue", 1));
        // A user is saved before the login event is posted, since code handling the event may read
        // the stored user.
        com.ixvetix.jieyao.ShellTestSupport.newUser("u42", "tok-42").save(123456L);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.bellalia.yiyaoren.login.model.event.LoginInEvent(true));
        waitFor(() -> titles(root, tabs).contains("专题"), 5000);
        assertEquals(java.util.Arrays.asList("最新", "专题"), tabs);

        for (View tab : titleViews(root)) if ("专题".equals(((ClipPagerTitleView) tab).getText())) tab.performClick();
        // Runs the fragment work queued by the tab switch before the fragment manager is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        boolean columnPage = false, oldClassifyPage = false;
        // A page counts only when it is added and still has a view, so the dropped 政策解读 page must
        // be gone, not merely hidden.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportColumnFragment && f.isAdded() && f.getView() != null) columnPage = true;
            if (f instanceof ReportClassifyFragment && f.isAdded() && f.getView() != null) oldClassifyPage = true;
        }
        assertTrue("the 专题 tab opens the subject column page", columnPage);
        assertFalse("the dropped 政策解读 page is gone", oldClassifyPage);
    }

    /**
     * Builds the tab through the router as the main screen does, and commits it synchronously so
     * its views can be searched at once.
     */
    private View openTab() {
        host = open(FragmentActivity.class, null);
        Fragment tab = (Fragment) MumstudyapiPaths.STUDY_REPORT.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host.findViewById(android.R.id.content);
    }

    /** The list row (the RecyclerView's child) that holds v: what a tap on the row lands on. */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Refills the caller's list in place, so a lambda passed to waitFor can check the size and
     * also leave the final titles for the assertion.
     */
    private static List<String> titles(View root, List<String> out) {
        out.clear();
        for (View t : titleViews(root)) out.add(((ClipPagerTitleView) t).getText());
        return out;
    }

    /**
     * Depth-first walk, so titles come out in the order the indicator's view tree holds them.
     */
    private static List<View> titleViews(View v) {
        List<View> out = new ArrayList<>();
        if (v instanceof ClipPagerTitleView) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(titleViews(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Every report gets the same publish_time, so only the fields passed in differ between
     * reports.
     */
    private static Map<String, Object> report(String id, String title, boolean top) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", id);
        r.put("title", title);
        r.put("top", top);
        r.put("publish_time", 1700000000000L);
        return r;
    }

    private static int count(View v, String text) {
        // Only shown text views count, so copies on hidden pages are left out.
        if (v instanceof TextView) return v.isShown() && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }
}
