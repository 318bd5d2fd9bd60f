/*
 * Robolectric tests that open the report detail screen with a "report_id" extra, the way the
 * report list opens it. Each test seeds StandInServer tables, opens the screen, drives its views,
 * and then reads what the screen wrote back. Every read of an asynchronous result goes through
 * await, which runs the main looper until the condition holds. Each test but the last seeds the
 * report row before opening, because the screen loads it as it starts. With no row seeded, the
 * screen shows its not-found toast instead.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.report_detail;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A report opened from the list as the list opens it: a comment sent reaches the server, collect stores a favourite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportDetailTest extends StandInTestBase {

    @Before
    public void signIn() throws Exception {
        // Points the router's static application at the Robolectric application before any screen
        // starts.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        // Signs in user u42 so that the comment row can later be checked for user_id "u42".
        newUser("u42", "tok-42").save(123456L);
    }

    @Test
    public void commentReachesTheServerAndCollectStoresAFavourite() throws Exception {
        Map<String, Object> report = new java.util.LinkedHashMap<>();
        report.put("_id", "r1");
        report.put("title", "医药行业深度报告");
        report.put("institute", "华东证券");
        // The row must be in the table before open(), since the screen fetches the report while it
        // starts.
        StandInServer.table("report.reports").add(report);
        ReportDetailActivity screen = open();
        TextView title = screen.findViewById(R.id.tv_report_title);
        // Waiting for the title makes sure the report has loaded before any button on the screen
        // is clicked.
        await(() -> "医药行业深度报告".contentEquals(title.getText()));

        screen.findViewById(R.id.linearlayout_message).performClick();
        // Tapping the message area shows a popup, and Robolectric's application shadow gives back
        // the latest popup window so its edit box and send button can be reached.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.edittext_leave_message)).setText("观点很有价值");
        pop.getContentView().findViewById(R.id.textview_send_code).performClick();
        // The await below polls this same list object for the row that the send click produces.
        List<Map<String, Object>> comments = StandInServer.table("report.comments");
        await(() -> !comments.isEmpty());
        assertEquals("r1", comments.get(0).get("object_id"));
        assertEquals("观点很有价值", comments.get(0).get("content"));
        assertEquals("u42", comments.get(0).get("user_id"));

        // Collect is clicked only after the comment has arrived, so the two requests never
        // overlap.
        screen.findViewById(R.id.linearlayout_mark).performClick();
        List<Map<String, Object>> favorites = StandInServer.table("report.favorites");
        await(() -> !favorites.isEmpty());
        assertEquals("r1", favorites.get(0).get("objId"));
    }

    @Test
    public void aPricedReportShowsItsCouponPriceInTheBuyBar() throws Exception {
        // With price 1990 and a 5.0 coupon discount, the buy bar takes its coupon-price branch,
        // which the assertions check only by prefix and suffix.
        StandInServer.table("report.reports").add(com.ixvetix.jieyao.ShellTestSupport.row("_id", "r1", "title", "医药行业深度报告",
                "institute", "华东证券", "price", 1990, "original_price", 2990));
        StandInServer.table("study.coupons").add(com.ixvetix.jieyao.ShellTestSupport.row("businessId", "r1", "goodsDiscountAmount", 5.0));
        ReportDetailActivity screen = open();
        TextView withCoupon = screen.findViewById(R.id.tv_buy_with_coupon);
        TextView trade = screen.findViewById(R.id.tv_trade_price);
        // Both price views are hidden until the report and coupon answers have come in, so the
        // test waits for both to be shown.
        await(() -> withCoupon.isShown() && trade.isShown());
        assertTrue(withCoupon.getText().toString().startsWith("券后价："));
        assertTrue(trade.getText().toString().endsWith(screen.getString(R.string.coin_name)));
        // No purchase row is seeded, so the paid-content section stays gone.
        assertEquals(View.GONE, screen.findViewById(R.id.linearlayout_paid).getVisibility());
        assertEquals("研报详情", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void signUpShowsWhileTheReportsActivityAwaitsTheUsersSignUp() throws Exception {
        StandInServer.table("report.reports").add(com.ixvetix.jieyao.ShellTestSupport.row("_id", "r1", "title", "医药行业深度报告", "institute", "华东证券"));
        // The activity's "link" is r1 and it lists the "app" registration channel, which is what
        // makes this report show a sign-up entry.
        StandInServer.table("activities").add(com.ixvetix.jieyao.ShellTestSupport.row("_id", "a1", "name", "研报解读会", "link", "r1",
                "registrationChannels", java.util.Arrays.asList("app"), "templateId", "t1"));
        ReportDetailActivity screen = open();
        View signUp = screen.findViewById(R.id.ll_signup);
        await(signUp::isShown);
        assertTrue(com.ixvetix.jieyao.ShellTestSupport.findText(signUp, "报名").isShown());

        // The signup row is added before the event is posted, so the refresh that the event
        // triggers already finds u42 signed up and hides the entry.
        StandInServer.table("signups").add(com.ixvetix.jieyao.ShellTestSupport.row("activityId", "a1", "userId", "u42"));
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.ixvetix.jieyao_study.api.bean.video.SignUpSuccessEvent());
        await(() -> signUp.getVisibility() == View.GONE);
    }

    @Test
    public void tappingCollectWhenTheReportFailedToLoadKeepsTheScreenOpen() throws Exception {
        // No report row is seeded, so the load fails and the screen shows its not-found toast
        // rather than closing.
        ReportDetailActivity screen = open();
        await(() -> "研报不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        screen.findViewById(R.id.linearlayout_mark).performClick();
        // Runs every queued main-looper task so that any finish() or request caused by the click
        // has happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!screen.isFinishing());
        assertTrue(StandInServer.table("report.favorites").isEmpty());
    }

    /**
     * Builds the intent the list uses (extra "report_id" = "r1") and hands it to the base class's
     * open.
     */
    private ReportDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class).putExtra("report_id", "r1");
        return open(ReportDetailActivity.class, intent);
    }

    /**
     * Polls at most 300 times, and each round advances the looper clock by 20 ms and sleeps 10 ms
     * of real time. That gives up to 6 s of looper time and about 3 s of waiting before the check
     * fails with "timed out".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checks the condition once more after the loop, so a condition met on the very last round
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
