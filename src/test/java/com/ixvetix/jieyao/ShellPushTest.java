/*
 * Tests push setup against StandInServer. After consent and a signed-in user, the Umeng
 * registration must reach shell.pushTokens and the Mi registration must reach im.devices. A tapped
 * Umeng message with custom forward data must start the matching activity. setUp starts the
 * server, and tearDown drops requests, signs out, stops the server and resets
 * MainActivity.startMainActivity.
 */
package com.ixvetix.jieyao;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.jieyao.ui.activity.SplashActivity;
import com.ixvetix.standin.StandInServer;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Pushes: a signed-in user's push tokens reach the server; a tapped push opens its target. */
@RunWith(RobolectricTestRunner.class)
public class ShellPushTest {
    /**
     * JUnit makes a new instance for each test and Robolectric a new application for each test, so
     * this is the current test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        ShellTestSupport.dropRequests();
        signOut();
        StandInServer.stop();
        MainActivity.startMainActivity = false;
    }

    @Test
    public void aSignedInUsersPushTokensReachTheServer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Consent is given before the user is stored and MainActivity is built; the started Intent
        // shows that the splash went on.
        splash.findViewById(R.id.tv_policy_ok).performClick();
        assertNotNull(ShellTestSupport.nextStarted(splash, 10000));
        // The user is stored after the splash, so MainActivity starts with user 31 signed in.
        newUser("31", "tok-31").save(123456L);
        Robolectric.buildActivity(MainActivity.class).setup();

        List<Map<String, Object>> umeng = StandInServer.table("shell.pushTokens");
        List<Map<String, Object>> devices = StandInServer.table("im.devices");
        // One wait covers both uploads, which may arrive in either order.
        assertTrue(ShellTestSupport.waitFor(() -> umeng.stream().anyMatch(t -> "31".equals(t.get("userId"))) && !devices.isEmpty(), 15000));
        // The stored token must equal the Umeng registration id, and the device token must equal
        // the Mi reg id, both read from the SDKs in this process.
        assertTrue(umeng.stream().anyMatch(t -> "31".equals(t.get("userId")) && PushAgent.getInstance(app).getRegistrationId().equals(t.get("token"))));
        assertEquals(MiPushClient.getRegId(app), devices.get(0).get("deviceToken"));
    }

    @Test
    public void aTappedCourseVideoPushOpensTheCourse() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_policy_ok).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> PushAgent.getInstance(app).getNotificationClickHandler() != null, 10000));
        // Clears the Intents the splash started, so the next started activity read below is the
        // one the push opens.
        shadowOf(app).clearNextStartedActivities();

        // The custom JSON sets forward_type course_video and forward_to c-9. The handler must
        // route this to VideoCourseActivity and pass c-9 as the course_id extra.
        UMessage push = new UMessage(new JSONObject().put("body", new JSONObject()
                .put("title", "新课上线").put("after_open", "go_app")
                .put("custom", "{\"forward_type\":\"course_video\",\"forward_to\":\"c-9\"}")));
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, push);
        Intent course = shadowOf(app).getNextStartedActivity();
        assertNotNull(course);
        ShellTestSupport.assertDeclared(course);
        assertEquals("com.ixvetix.jieyao_study.moudle.ui.video.video_course.VideoCourseActivity", course.getComponent().getClassName());
        assertEquals("c-9", course.getStringExtra("course_id"));
    }
}
