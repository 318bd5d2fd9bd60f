/*
 * Checks link dispatch. LinkJumpUtil.jump opens a storytelling detail, notificationJump opens the
 * live room for meeting and livetv links, and JsJumpUtil answers a page's user-data request.
 * Started activities are read from the application's shadow, and the web view's last loaded URL
 * shows whether user data was sent to the page.
 */
package com.ixvetix.jieyao_study.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bellalia.common.AppConfig;
import com.ixvetix.jieyao_study.api.bean.common.LinkBean;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import com.tencent.smtt.sdk.WebView;

/** Link dispatch: a storytelling link opens its detail, a page's user-data request, a notification's live room. */
@RunWith(RobolectricTestRunner.class)
public class StudyBaseLinkJumpTest {

    @Test
    public void storytellingLinkOpensItsDetail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkBean link = new LinkBean();
        link.setForward_type("storytelling");
        link.setForward_to("s9");

        LinkJumpUtil.jump(activity, link);

        // The started intent is read from the application, not from the activity passed to jump.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoryTellingDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s9", started.getStringExtra("id"));
    }

    @Test
    public void onlyAnAppPageThatAsksForUserDataGetsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        // A page outside the app's own host.
        web.loadUrl("https://outside.example/page.html");

        JsJumpUtil.jump(activity, web, "app://request?action=getUserData");
        // The last loaded URL is still the outside page, so no user data was sent to it.
        assertEquals("https://outside.example/page.html", shadowOf(web).getLastLoadedUrl());

        // A page under the host AppConfig.getEnvi() returns, which the app treats as its own.
        web.loadUrl(AppConfig.getEnvi() + "/h5/page.html");
        JsJumpUtil.jump(activity, web, "app://request?action=getUserData");
        // The request is answered by loading a javascript: URL that calls setUser.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setUser("));
    }

    @Test
    public void aMeetingNotificationOpensTheLiveRoomOnceWithItsId() {
        Application app = RuntimeEnvironment.getApplication();
        LinkBean link = new LinkBean();
        link.setForward_type("meeting");
        link.setForward_to("m7");

        // Called with the application as context, just as a notification would be, without any
        // activity.
        LinkJumpUtil.notificationJump(app, link);

        ShadowApplication shadow = shadowOf(app);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(LiveVideoPlayActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("m7", started.getStringExtra("id"));
        // Exactly one activity was started.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aLivetvNotificationOpensTheLiveRoomWithItsId() {
        LinkBean link = new LinkBean();
        link.setForward_type("livetv");
        link.setForward_to("t3");

        LinkJumpUtil.notificationJump(RuntimeEnvironment.getApplication(), link);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A livetv link also passes its target to the room under the id extra.
        assertEquals("t3", started.getStringExtra("id"));
    }
}
