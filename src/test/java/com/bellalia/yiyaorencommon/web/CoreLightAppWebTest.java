package com.bellalia.yiyaorencommon.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bellalia.common.AppConfig;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreLightAppWebTest {

    /** The screen loads its URL; a dcbridge:// call from the page runs the bridge and is answered. */
    @Test
    public void loadsItsUrlAndAnswersABridgeCall() {
        String page = AppConfig.getEnvi() + "/mum/web/epidemic";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YyrWebActivity.class)
                .putExtra(CommonPaths.ActivityLightApp.URL, page)
                .putExtra(CommonPaths.ActivityLightApp.NAME, "资讯");
        ActivityController<YyrWebActivity> controller = Robolectric.buildActivity(YyrWebActivity.class, intent).setup();
        YyrWebActivity activity = controller.get();
        WebView webView = activity.getWebview();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(page, shadow.getLastLoadedUrl());

        String next = AppConfig.getEnvi() + "/mum/web/next";
        // params is URI-encoded JSON such as {"url":"<env>/mum/web/next"}, and callbackId 7 is the
        // id the answer must echo back.
        String call = "dcbridge://getJumpLink?callbackId=7&params=" + android.net.Uri.encode("{\"url\":\"" + next + "\"}");
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, call));
        // The jump and the answer are posted to the main looper, so it is drained before reading
        // the last URL and script.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(next, shadow.getLastLoadedUrl());
        String answer = shadow.getLastEvaluatedJavascript();
        // The script is passed as the failure message so a mismatch shows the whole answer.
        assertTrue(answer, answer.startsWith("javascript:dcBridgeCallback(\"7\","));
        assertTrue(answer, answer.contains("\"code\":0"));
        controller.pause().stop().destroy();
    }
}
