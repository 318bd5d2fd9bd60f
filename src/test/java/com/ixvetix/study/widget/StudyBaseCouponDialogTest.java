/*
 * Tests CouponDialog, built from a PageDataBean parsed by Gson from JSON shaped as the server
 * sends it. sendType decides the mode. With 1 the button reads 一键领取, a close icon shows, and
 * confirming sends a receive mark. With 2 the button reads 开心收下, the close icon and back key are
 * off, and confirming sends a read mark. Marks land in StandInServer's coupon_activity_marks
 * table, and each dismissal posts a CouponDismissEvent that this instance collects while
 * registered in setUp. A server refusal must surface as a toast with the server's message.
 */
package com.ixvetix.study.widget;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.router.simpleImpl.DApplicationLike;
import com.google.gson.Gson;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.event.CouponDismissEvent;
import com.ixvetix.standin.StandInServer;
import com.ixvetix.study.bean.CouponActivityBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The coupon activity popup: its coupons as the server sends them, claimed or marked read there. */
@RunWith(RobolectricTestRunner.class)
public class StudyBaseCouponDialogTest {
    /**
     * Filled by onEvent while this instance is registered, between setUp and tearDown.
     */
    private final List<CouponDismissEvent> dismissed = new ArrayList<>();

    @Subscribe
    public void onEvent(CouponDismissEvent event) {
        dismissed.add(event);
    }

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        newUser("42", "tok-42").save(123456L);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        com.ixvetix.jieyao.ShellTestSupport.dropRequests();
        signOut();
        StandInServer.stop();
    }

    /**
     * Builds an activity with id 7 and two coupons. The first is a cash coupon (type 1) of 18.5
     * off above 100, valid 7 days after claiming. The second is a rate coupon (type 2) of 8.0 with
     * no threshold, valid between two epoch-millisecond timestamps.
     */
    private static CouponActivityBean.DataBean.PageDataBean activity(int sendType) {
        String json = "{\"id\":\"7\",\"activityName\":\"新人礼包\",\"sendType\":" + sendType + ",\"couponVOList\":["
                + "{\"name\":\"课程满减券\",\"type\":1,\"discountAmount\":18.5,\"useThresholdAmount\":100,"
                + "\"effectivePeriodType\":1,\"effectivePeriodInDay\":7},"
                + "{\"name\":\"研报折扣券\",\"type\":2,\"discount\":8.0,\"useThresholdAmount\":0,\"effectivePeriodType\":2,"
                + "\"effectivePeriodStartTime\":1768046400000,\"effectivePeriodEndTime\":1770724800000}]}";
        return new Gson().fromJson(json, CouponActivityBean.DataBean.PageDataBean.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Polls for at most 500 rounds of 10 ms, idling the main looper, until a mark arrives, then
     * requires exactly one mark.
     */
    private static Map<String, Object> awaitMark() throws InterruptedException {
        List<Map<String, Object>> marks = StandInServer.table("coupon_activity_marks");
        for (int i = 0; i < 500 && marks.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, marks.size());
        return marks.get(0);
    }

    @Test
    public void showsCashAndDiscountCouponsAndClaimsThemWithOneTap() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CouponDialog dialog = new CouponDialog(host, activity(1));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // getRootView of a view inside the dialog gives its whole content, where the other views
        // are looked up.
        View content = dialog.findViewById(R.id.tv_activity_name).getRootView();
        assertEquals("新人礼包", text(content, R.id.tv_activity_name));
        RecyclerView list = content.findViewById(R.id.rl_coupon_list);
        // RecyclerView only creates rows during layout, so it is measured at 900 wide and up to
        // 2000 tall and laid out by hand before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 900, 2000);
        View cash = list.getChildAt(0);
        assertEquals("课程满减券", text(cash, R.id.tv_coupon_name));
        // A cash coupon shows its amount with the coin icon and hides 折. The rate coupon further
        // down shows 8.0 as "8" with 折 visible.
        assertEquals("18.5", text(cash, R.id.tv_coupon_discount));
        assertEquals(View.VISIBLE, cash.findViewById(R.id.iv_coin).getVisibility());
        assertEquals(View.GONE, cash.findViewById(R.id.tv_coupon_zhe).getVisibility());
        // A threshold of 100 reads 满100可用, and a threshold of 0 reads 无门槛.
        assertEquals("满100可用", text(cash, R.id.tv_coupon_threshold));
        assertEquals("有限期至：领取后7天内", text(cash, R.id.tv_coupon_period));
        View rate = list.getChildAt(1);
        assertEquals("8", text(rate, R.id.tv_coupon_discount));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.tv_coupon_zhe).getVisibility());
        assertEquals("无门槛", text(rate, R.id.tv_coupon_threshold));
        // Fixed-period coupons show start and end as yyyy.MM.dd joined by a hyphen.
        assertEquals("2026.01.10-2026.02.10", text(rate, R.id.tv_coupon_period));

        TextView confirm = content.findViewById(R.id.tv_confirm);
        assertEquals("一键领取", confirm.getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_close).getVisibility());
        // Confirming closes the dialog and posts one dismissal at once; the receive mark arrives
        // later, from the server round trip.
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.size());
        Map<String, Object> mark = awaitMark();
        assertEquals("7", mark.get("activityId"));
        assertEquals("receive", mark.get("action"));
        assertEquals("42", mark.get("userId"));
    }

    @Test
    public void givenCouponsAreOnlyAcknowledgedAndCannotBeClosedOtherwise() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CouponDialog dialog = new CouponDialog(host, activity(2));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View content = dialog.findViewById(R.id.tv_confirm).getRootView();
        TextView confirm = content.findViewById(R.id.tv_confirm);
        assertEquals("开心收下", confirm.getText().toString());
        assertEquals(View.GONE, content.findViewById(R.id.iv_close).getVisibility());

        // A full back press, down then up, must leave a sendType 2 dialog open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("read", awaitMark().get("action"));
    }

    @Test
    public void aCashCouponOfOnePointOneShowsOneDecimal() throws Exception {
        // 1.1 in both amount and threshold checks that one decimal is kept as given, with no
        // padding or float noise.
        String json = "{\"id\":\"8\",\"activityName\":\"小额礼包\",\"sendType\":1,\"couponVOList\":["
                + "{\"name\":\"小额券\",\"type\":1,\"discountAmount\":1.1,\"useThresholdAmount\":1.1,"
                + "\"effectivePeriodType\":1,\"effectivePeriodInDay\":7}]}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CouponDialog dialog = new CouponDialog(host, new Gson().fromJson(json, CouponActivityBean.DataBean.PageDataBean.class));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.tv_activity_name).getRootView().findViewById(R.id.rl_coupon_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 900, 2000);
        View cash = list.getChildAt(0);
        assertEquals("1.1", text(cash, R.id.tv_coupon_discount));
        assertEquals("满1.1可用", text(cash, R.id.tv_coupon_threshold));
        dialog.dismiss();
    }

    @Test
    public void settingTheSameActivityAgainKeepsItsCoupons() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CouponActivityBean.DataBean.PageDataBean data = activity(1);
        CouponDialog dialog = new CouponDialog(host, data);
        dialog.show();
        // Setting the same data object again after show must leave two rows, neither doubled nor
        // emptied.
        dialog.setData(data);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.tv_activity_name).getRootView().findViewById(R.id.rl_coupon_list);
        assertEquals(2, list.getAdapter().getItemCount());
        dialog.dismiss();
    }

    @Test
    public void aClaimTheServerRefusesIsReportedToTheUser() throws Exception {
        // Every activityCoupon call fails with code 0, so the claim is refused with 活动已结束.
        StandInServer.route("/wjy-study/app/activityCoupon/*", req -> StandInServer.fail(0, "活动已结束"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CouponDialog dialog = new CouponDialog(host, activity(1));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.tv_confirm).performClick();
        // Polls for at most 500 rounds of 10 ms, idling the main looper, until some toast has been
        // shown.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }
}
