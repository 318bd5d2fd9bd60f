/*
 * Opens the settlement page the way other screens do, with the order id, pay type and H5 URL as
 * extras, and talks to its web view through the bridge URL scheme. The first test feeds a WeChat
 * buy call to the web view client and checks the JavaScript answer, then pauses and resumes to
 * show that coming back does not treat the order as paid. The second test seeds a recharge order
 * and a signed-in user, waits for the page's socket connection, and pushes a paid status. The page
 * then opens the recharge result, stores the amount and phone, and finishes.
 */
package com.ixvetix.jieyao_study.moudle.ui.recharge.settlement;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.bellalia.common.AppConfig;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao.app.MumApplication;
import com.ixvetix.standin.SocketServer;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * Paying on the settlement page: a WeChat buy, as the report detail opens the page, answers unpaid
 * and nothing tells the page it was paid; a top-up that the server hears is paid opens the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportSettlementTest extends StandInTestBase {

    @Test
    public void weChatBuyIsAnsweredUnpaid() {
        String url = AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=r9&type=report";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("id", "r9").putExtra("pay_type", "report").putExtra("URL", url);
        ActivityController<SettlementActivity> controller = Robolectric.buildActivity(SettlementActivity.class, intent).setup();
        SettlementActivity screen = controller.get();
        WebView web = screen.getWebview();
        ShadowWebView shadow = shadowOf(web);
        // The page may append parameters of its own, so only the prefix is checked.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(url));

        // Bridge calls arrive as URLs: the action as the host, a callbackId to answer under, and
        // URL-encoded JSON params holding the order id and prepay id.
        String call = "dcbridge://WXBUY?callbackId=3&params=" + Uri.encode("{\"orderId\":\"o1\",\"payOrder\":{\"prepayId\":\"wx-prepay-1\"}}");
        // true means the client consumed the call instead of letting the web view navigate.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, call));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadow.getLastEvaluatedJavascript();
        // The answer calls dcBridgeCallback with the same callback id 3, and its payload must not
        // carry code 0.
        assertTrue(answer, answer.startsWith("javascript:dcBridgeCallback(\"3\","));
        assertFalse(answer, answer.contains("\"code\":0"));

        // A pause then resume stands for coming back to the page. With no payment made, the WX buy
        // flag stays false, no order page loads and the screen stays open.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getLightBridge().mIsWXBuy);
        assertFalse(String.valueOf(shadow.getLastLoadedUrl()).contains("OrderH5"));
        assertFalse(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    @Config(application = MumApplication.class)
    public void aPaidTopUpOpensTheRechargeResult() {
        ShellTestSupport.newUser("u7", "tok-u7").save(123456L);
        StandInServer.table("pay.orders").add(row("order_no", "o7", "user_id", "u7", "object_type", "recharge", "actual_amount", "30"));
        String url = AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=o7&type=recharge";
        SettlementActivity screen = open(SettlementActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("id", "o7").putExtra("pay_type", "recharge").putExtra("URL", url));
        // Waits up to 10 s for the page's socket to connect as u7, the user the push below is
        // addressed to.
        assertTrue(ShellTestSupport.waitFor(() -> SocketServer.connected("u7"), 10000));

        // WeChat tells the server the order is paid (only a test says so), and the server tells its buyer
        StandInServer.find("pay.orders", "order_no", "o7").put("status", "paid");
        // The push carries bizType pay_status for order o7 with its amount and phone, and the page
        // answers by starting the result screen.
        SocketServer.push("u7", null, row("bizType", "pay_status", "bizId", "o7", "status", "paid", "amount", "30", "telphone", "13800000007"));
        Intent next = ShellTestSupport.nextStarted(screen, 10000);
        assertEquals(RechargeResultActivity.class.getName(), next.getComponent().getClassName());
        // The amount and phone from the push are stored under invoice_amount and
        // connect_telephone.
        assertEquals("30", SharedPreferenceUtil.getString(screen, "invoice_amount", ""));
        assertEquals("13800000007", SharedPreferenceUtil.getString(screen, "connect_telephone", ""));
        assertTrue(screen.isFinishing());
    }
}
