/*
 * Drives the me tab against StandInServer tables and checks what a signed-in user, a member and a
 * guest see, and where the tab's entries lead. The tab comes from the ME_FRAGMENT route and sits
 * on a bare FragmentActivity. Each test saves a YiYaoRenUser, seeds tables and calls showMeTab.
 * Views fed by the server are polled with ShellTestSupport.waitFor for up to 5000 ms before the
 * asserts run. setUp and tearDown bracket every test: the application is set and the server
 * started first, then pending requests are dropped, each shown host is destroyed, the user signs
 * out and the server stops.
 */
package com.bellalia.yiyaoren.myinfo;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy.YiyaorenMyInfoLibraryapiPaths;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.myinfo.ui.activity.MyQrcodeActivity;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YiyaorenMeTabTest {

    @Before
    public void setUp() throws Exception {
        // The static application field is set before the server starts and before any screen is
        // built, so code reading it during the test gets the Robolectric application.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @After
    public void tearDown() {
        com.ixvetix.jieyao.ShellTestSupport.dropRequests();
        // Hosts are destroyed after pending requests are dropped and before sign-out and server
        // stop, so no tab from this test outlives it.
        closeMeTabs();
        signOut();
        StandInServer.stop();
    }

    /** The hosts shown; closed after each test, so no me tab of a test hears the next one's events. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<FragmentActivity>> HOSTS = new java.util.ArrayList<>();

    /**
     * Destroys each host recorded by showMeTab and empties HOSTS. With no hosts shown it does
     * nothing.
     */
    static void closeMeTabs() {
        for (org.robolectric.android.controller.ActivityController<FragmentActivity> host : HOSTS) host.destroy();
        HOSTS.clear();
    }

    static FragmentActivity showMeTab() {
        // setup() takes the activity through create, start and resume, so the host is ready to
        // take a fragment.
        org.robolectric.android.controller.ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        HOSTS.add(c);
        FragmentActivity host = c.get();
        // The route's create().start(host) yields the tab, cast to Fragment, so a route returning
        // anything else fails here with ClassCastException.
        Fragment me = (Fragment) YiyaorenMyInfoLibraryapiPaths.ME_FRAGMENT.create().start(host);
        // commitNow attaches the tab synchronously, so its views exist when showMeTab returns. The
        // guest test reads them at once without waiting.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return host;
    }

    /**
     * Reads a TextView's current text by id. A missing id throws NullPointerException.
     */
    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInUserSeesProfileWalletAndFavouritesFromServer() {
        YiYaoRenUser user = newUser("7", "tok-7");
        // The locally saved name differs from the server row's name, so seeing "李医生" shows the
        // profile was refreshed from the server.
        user.name = "旧名字";
        user.loginInfo.expires_in = 7200;
        user.save(123456L);
        StandInServer.table("yiyaoren.users").add(row("userId", "7", "name", "李医生",
                "workUnit", "协和医院", "position", "主任", "validity", true));
        StandInServer.table("yiyaoren.wallets").add(row("userId", "7", "balance", 58));
        // Two favourites belong to user 7 and one to "other", so the expected count of "2" shows
        // only the signed-in user's rows are counted.
        StandInServer.table("yiyaoren.favorites").add(row("userId", "7"));
        StandInServer.table("yiyaoren.favorites").add(row("userId", "7"));
        StandInServer.table("yiyaoren.favorites").add(row("userId", "other"));

        FragmentActivity host = showMeTab();

        // All three values arrive from separate tables, so the wait covers them together. The
        // asserts that follow give a precise failure if one is missing.
        ShellTestSupport.waitFor(() -> "李医生".equals(text(host, R.id.me_name))
                && "58".equals(text(host, R.id.me_wallet_num)) && "2".equals(text(host, R.id.me_collect_num)), 5000);
        assertEquals("李医生", text(host, R.id.me_name));
        assertEquals("58", text(host, R.id.me_wallet_num));
        assertEquals("2", text(host, R.id.me_collect_num));
        // The workUnit and position columns are joined as "协和医院 | 主任".
        assertEquals("协和医院 | 主任", text(host, R.id.me_company_name));
        // validity true in the user's row is what makes the VIP badge visible.
        assertEquals(View.VISIBLE, host.findViewById(R.id.me_vip).getVisibility());
    }

    @Test
    public void vipEntryTellsAMemberWhenMembershipEnds() throws Exception {
        YiYaoRenUser user = newUser("9", "tok-9");
        user.name = "钱医生";
        user.save(123456L);
        // The end date is parsed with pattern yyyy.MM.dd in the default time zone and stored as
        // milliseconds. The VIP screen must format it back to "2030.06.01" for the final assert to
        // hold.
        long end = new java.text.SimpleDateFormat("yyyy.MM.dd").parse("2030.06.01").getTime();
        StandInServer.table("yiyaoren.users").add(row("userId", "9", "name", "钱医生", "validity", true, "validityPeriod", end));
        // One yearly rule is seeded for the VipActivity opened below.
        StandInServer.table("yiyaoren.vipRules").add(row("id", "rule-y", "timeUnit", "year", "amt", 19900));

        FragmentActivity host = showMeTab();
        // Waiting for the badge ensures the server profile, with its validityPeriod, has arrived
        // before the entry is tapped.
        ShellTestSupport.waitFor(() -> host.findViewById(R.id.me_vip).getVisibility() == View.VISIBLE, 5000);
        host.findViewById(R.id.me_vip_entry).performClick();
        // nextStarted waits up to 5000 ms for the intent the host starts, and launch builds a
        // VipActivity from it.
        com.bellalia.yiyaoren.vip.ui.VipActivity vip = ShellTestSupport.launch(ShellTestSupport.nextStarted(host, 5000));
        assertEquals("2030.06.01" + vip.getString(R.string.pay_and_add_time), ((TextView) vip.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void guestIsAskedToLogInAndEntriesOpenLogin() {
        YiYaoRenUser guest = new YiYaoRenUser();
        // A guest has only a token and no server rows.
        guest.isGuest = true;
        guest.commonUser.token = "guest-token";
        guest.save(123456L);

        FragmentActivity host = showMeTab();

        // Asserted without waiting, because the guest label is already set by the time showMeTab
        // returns.
        assertEquals("点击登录", text(host, R.id.me_name));
        host.findViewById(R.id.me_wallet).performClick();
        // Robolectric records started intents. The wallet entry, tapped by a guest, opens the
        // login screen rather than the wallet.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.bellalia.yiyaoren.login.ui.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void qrCardOpensFromMeTabAndShowsServerCodeOrError() throws Exception {
        YiYaoRenUser user = newUser("8", "tok-8");
        user.name = "周老师";
        user.save(123456L);
        // validity false makes this user a non-member. No qrcodes row exists yet, so the first
        // card gets no code.
        StandInServer.table("yiyaoren.users").add(row("userId", "8", "name", "周老师", "validity", false));

        FragmentActivity host = showMeTab();
        host.findViewById(R.id.me_qrcode).performClick();
        Intent card = ShellTestSupport.nextStarted(host, 5000);
        assertEquals(MyQrcodeActivity.class.getName(), card.getComponent().getClassName());

        // With no code on the server, the card shows ll_error and toasts "二维码生成失败".
        MyQrcodeActivity noCode = ShellTestSupport.launch(card);
        ShellTestSupport.waitFor(() -> noCode.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, noCode.findViewById(R.id.ll_error).getVisibility());
        assertEquals("二维码生成失败", ShadowToast.getTextOfLatestToast());

        // The code row is added only now. The same card intent is then launched again as a new
        // activity, which finds the url and shows the code area.
        StandInServer.table("yiyaoren.qrcodes").add(row("userId", "8", "url", "http://127.0.0.1/qr/8.png"));
        MyQrcodeActivity withCode = ShellTestSupport.launch(card);
        ShellTestSupport.waitFor(() -> withCode.findViewById(R.id.rl_qr_code).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, withCode.findViewById(R.id.ll_error).getVisibility());
        // iv_vip stays hidden because this user's validity is false.
        assertEquals(View.GONE, withCode.findViewById(R.id.iv_vip).getVisibility());
    }
}
