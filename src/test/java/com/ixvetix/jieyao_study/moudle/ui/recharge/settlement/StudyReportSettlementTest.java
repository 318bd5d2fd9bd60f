package com.ixvetix.jieyao_study.moudle.ui.recharge.settlement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.bellalia.common.AppConfig;
import com.bellalia.common.BellaLiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** Paying for a report on the settlement page, opened as the report detail opens it: WeChat pay answers unpaid, and nothing tells the page it was paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportSettlementTest {

    @Test
    public void weChatBuyIsAnsweredUnpaid() {
        String url = AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/pay.html?id=r9&type=report";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class)
                .putExtra("id", "r9").putExtra("pay_type", "report").putExtra("URL", url);
        ActivityController<SettlementActivity> controller = Robolectric.buildActivity(SettlementActivity.class, intent).setup();
        SettlementActivity screen = controller.get();
        WebView web = screen.getWebview();
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(url));

        String call = "dcbridge://WXBUY?callbackId=3&params=" + Uri.encode("{\"orderId\":\"o1\",\"payOrder\":{\"prepayId\":\"wx-prepay-1\"}}");
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, call));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:dcBridgeCallback(\"3\","));
        assertFalse(answer, answer.contains("\"code\":0"));

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getLightBridge().mIsWXBuy);
        assertFalse(String.valueOf(shadow.getLastLoadedUrl()).contains("OrderH5"));
        assertFalse(screen.isFinishing());
        controller.pause().stop().destroy();
    }
}
