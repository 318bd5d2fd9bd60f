/*
 * Checks the splash screen's decisions against StandInServer. These cover the consent flag stored
 * under SplashActivity.POLICY_ACCEPT, the first-run guide, and the guest login whose session the
 * server records in shell.sessions. They also cover a login refused through shell.refuse, start
 * ads from shell.ads, and MainActivity's tab bar. Each test begins with a cleared SPUtils store,
 * no user and a freshly started server. Each ends by dropping pending requests, stopping the
 * server and resetting the static MainActivity.startMainActivity flag. acceptedLaterRun supplies a
 * splash that skips both consent and guide.
 */
package com.ixvetix.jieyao;

import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.utils.SharedPreferencesUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixvetix.jieyao.ui.activity.GuideActivity;
import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.jieyao.ui.activity.SplashActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The launch path: privacy consent, first run to the guide, later runs through guest login to the
 * main screen, a refused login, and the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellLaunchTest {

    @Before
    public void setUp() throws Exception {
        // a fresh install: SPUtils and the user store keep what other tests left in memory
        SPUtils.getInstance().clear();
        signOut();
        StandInServer.start();
    }

    @After
    public void tearDown() {
        // Pending requests are dropped before the server stops, so none of this test's requests
        // are left running into the next test.
        ShellTestSupport.dropRequests();
        StandInServer.stop();
        // Opening the main screen sets this static flag, as mainScreenShowsItsTabs asserts, so it
        // is reset for the next test.
        MainActivity.startMainActivity = false;
    }

    /**
     * Stores consent and isFirstIn=false before building, so the splash starts on the guest login
     * path with no click needed.
     */
    private SplashActivity acceptedLaterRun() {
        SharedPreferencesUtils.init(org.robolectric.RuntimeEnvironment.getApplication()).putBoolean(SplashActivity.POLICY_ACCEPT, true);
        SPUtils.getInstance().put("isFirstIn", false);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void consentIsStoredAndDecliningClosesTheSplash() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        first.findViewById(R.id.tv_policy_cancel).performClick();
        assertTrue(first.isFinishing());
        // Declining finishes the splash and stores no consent, so the second splash asks again,
        // and only its accept sets the flag.
        assertFalse(SharedPreferencesUtils.init(first).getBoolean(SplashActivity.POLICY_ACCEPT, false));

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        second.findViewById(R.id.tv_policy_ok).performClick();
        assertTrue(SharedPreferencesUtils.init(second).getBoolean(SplashActivity.POLICY_ACCEPT, false));
    }

    @Test
    public void firstRunGoesToTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_policy_ok).performClick();
        // After setUp's clear, isFirstIn is unset, which the splash takes as a first run.
        Intent next = ShellTestSupport.nextStarted(splash, 10000);
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunLogsInAsGuestAndStoresTheServersGuest() {
        SplashActivity splash = acceptedLaterRun();
        Intent next = ShellTestSupport.nextStarted(splash, 15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Exactly one session means guest login ran once. The stored guest's id and token must be
        // the ones the server issued.
        List<Map<String, Object>> sessions = StandInServer.table("shell.sessions");
        assertEquals(1, sessions.size());
        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
        assertTrue(user.isGuest);
        assertEquals(sessions.get(0).get("userId"), user.userId);
        assertEquals(sessions.get(0).get("token"), user.commonUser.token);
    }

    @Test
    public void refusedGuestLoginStaysOnTheSplash() {
        Map<String, Object> refuse = new HashMap<>();
        // With resultCode 0 and this message for the guest login path, the splash must start
        // nothing within 6 seconds and stay open.
        refuse.put("path", "/auth2/v2/guest/login/auto");
        refuse.put("resultCode", 0);
        refuse.put("resultMsg", "服务暂不可用");
        StandInServer.table("shell.refuse").add(refuse);

        SplashActivity splash = acceptedLaterRun();
        assertNull(ShellTestSupport.nextStarted(splash, 6000));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsItsTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.main_tab_bar);
        String[] names = {"直播", "发现", "报告", "会议", "消息", "通讯录", "帖子", "工作台", "我的"};
        // Tab order is fixed: names[i] is child i of main_tab_bar, and the first tab starts
        // selected.
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_item_name)).getText().toString());
        }
        assertTrue(tabs.getChildAt(0).findViewById(R.id.tab_item_icon).isSelected());
        assertTrue(MainActivity.startMainActivity);

        // TAB_MEETING is an index into the bar. Clicking that child makes it the current tab and
        // selects its icon.
        tabs.getChildAt(MainActivity.TAB_MEETING).performClick();
        assertEquals(MainActivity.TAB_MEETING, main.getCurrentTab());
        assertTrue(tabs.getChildAt(MainActivity.TAB_MEETING).findViewById(R.id.tab_item_icon).isSelected());
    }

    @Test
    public void laterRunShowsTheServersStartAdAndSkipGoesOnToMain() {
        Map<String, Object> ad = new HashMap<>();
        ad.put("id", "start-1");
        ad.put("type", "startup");
        ad.put("resourceType", "image");
        ad.put("imgUrl", "http://127.0.0.1:18765/img/start.png");
        // The timeout of 5 shows up as the splash_time countdown, whose text ends in s; skip_ll
        // cuts the countdown short.
        ad.put("timeout", 5);
        StandInServer.table("shell.ads").add(ad);

        SplashActivity splash = acceptedLaterRun();
        assertTrue(ShellTestSupport.waitFor(() -> splash.findViewById(R.id.splash_ad).getVisibility() == android.view.View.VISIBLE, 10000));
        assertEquals(android.view.View.VISIBLE, splash.findViewById(R.id.skip_ll).getVisibility());
        assertTrue(((TextView) splash.findViewById(R.id.splash_time)).getText().toString().endsWith("s"));

        splash.findViewById(R.id.skip_ll).performClick();
        Intent next = ShellTestSupport.nextStarted(splash, 15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStartVideoWhoseLinkHasNoExtensionPlaysAndGoesOnToMain() {
        Map<String, Object> ad = new HashMap<>();
        ad.put("id", "start-2");
        ad.put("type", "startup");
        ad.put("resourceType", "video");
        // The link has no file extension, yet the video still goes into framelayout_video. After
        // the 1-second timeout the splash moves on to MainActivity.
        ad.put("imgUrl", "http://127.0.0.1:18765/video/start");
        ad.put("timeout", 1);
        StandInServer.table("shell.ads").add(ad);

        SplashActivity splash = acceptedLaterRun();
        Intent next = ShellTestSupport.nextStarted(splash, 15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(android.view.View.VISIBLE, splash.findViewById(R.id.framelayout_video).getVisibility());
    }
}
