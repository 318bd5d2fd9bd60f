/*
 * Tests two purchase popups against StandInServer with user 42 signed in. PopTopUpUtil fetches the
 * wallet balance as soon as it is built, so the wallet row must be in the table before
 * construction, and the balance is polled until it shows. Its send button hands the preset amount
 * on as a selected GiftBean. PopVideoChatCourseIntroUtil is shown for a course and then for a
 * report, and its buy button must start payment for whatever was shown last. setUp signs the user
 * in and starts the server, and tearDown undoes both after dropping queued requests.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.api.bean.reward.GiftBean;
import com.ixvetix.jieyao_study.widget.popwindow.video.PopVideoChatCourseIntroUtil;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Coins top-up sheet: the wallet balance from /umcoin/info, and its shown 支付 that hands on the preset amount. */
@RunWith(RobolectricTestRunner.class)
public class StudyBaseTopUpTest {

    @Before
    public void setUp() throws Exception {
        // Code that reaches the app through DApplicationLike.app gets the Robolectric application.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // The wallet row in the first test is matched to this user by the same id, "42".
        newUser("42", "tok-42").save(123456L);
    }

    @After
    public void tearDown() {
        // Pending requests are dropped before signing out and stopping the server.
        com.ixvetix.jieyao.ShellTestSupport.dropRequests();
        signOut();
        StandInServer.stop();
    }

    private static TextView field(PopTopUpUtil pop, String name) throws Exception {
        Field f = PopTopUpUtil.class.getDeclaredField(name);
        f.setAccessible(true);
        return (TextView) f.get(pop);
    }

    @Test
    public void showsBalanceInCoinsAndSendsTheSelectedAmount() throws Exception {
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("userId", "42");
        wallet.put("balance", 1250);
        // A balance of 1250 is expected to show as 12.5, so the popup divides it by 100.
        StandInServer.table("yiyaoren.wallets").add(wallet);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PopTopUpUtil pop = new PopTopUpUtil(activity);
        TextView coins = field(pop, "mCoin_num");
        // Polls for at most 500 rounds of 10 ms, idling the main looper so the wallet reply is
        // applied, until the coin text is not empty.
        for (int i = 0; i < 500 && coins.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("12.5", coins.getText().toString());

        List<GiftBean> sent = new ArrayList<>();
        pop.setOnClickSendListener(sent::add);
        TextView send = field(pop, "mTv_send");
        pop.show(activity.getWindow().getDecorView());
        assertTrue(send.isShown()); // the message row, which the sheet hides, does not hold it
        // The preset amount is 6: the button reads 支付 ￥6, and the click hands on one GiftBean with
        // count 6, marked selected.
        assertEquals("支付 ￥6", send.getText().toString());
        send.performClick();
        assertEquals(1, sent.size());
        assertEquals(6, sent.get(0).getCount());
        assertTrue(sent.get(0).isSelected());
    }

    @Test
    public void buyInTheIntroPopupPaysForTheReportShownAfterACourse() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        PopVideoChatCourseIntroUtil pop = new PopVideoChatCourseIntroUtil(activity);
        CourseBean course = new CourseBean();
        course._id = "C1";
        course.title = "肿瘤免疫入门";
        course.price = 30;
        course.intro = "课程简介";
        pop.show(anchor, course, "course");
        ReportBean report = new ReportBean();
        report.set_id("R7");
        report.setTitle("肺癌靶向治疗研报");
        report.setPrice(50);
        report.setSummary("研报摘要");
        ReportDetailBean detail = new ReportDetailBean();
        detail.report = report;
        // The second show() replaces the course content with the report, so buying must target R7,
        // not C1.
        pop.show(anchor, detail, "report");

        Field content = PopVideoChatCourseIntroUtil.class.getDeclaredField("convertView");
        content.setAccessible(true);
        View buy = ((View) content.get(pop)).findViewById(R.id.ll_buy_or_enroll);
        assertTrue(buy.isShown());
        buy.performClick();
        // The started intent carries the report's id and pay_type "report".
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("R7", opened.getStringExtra("id"));
        assertEquals("report", opened.getStringExtra("pay_type"));
    }
}
