/*
 * Robolectric tests that drive the me tab's screens against StandInServer: settings, account
 * management and deletion, profile editing, the security centre, orders, wallet, favourites,
 * message tips and the avatar picker. Each test seeds the server's named tables before opening a
 * screen, then reads those tables back to check what the app sent. setUp saves a signed-in user 7
 * locally and adds the matching server users row, and tearDown undoes both. Most screens are
 * reached through openFromMeTab and tap, which click a view and launch the activity that click
 * started. Asynchronous results are awaited with ShellTestSupport.waitFor under a 5000 or 10000 ms
 * limit before asserting.
 */
package com.bellalia.yiyaoren.myinfo;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.AppManager;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.myinfo.dialog.WrittenOffDialog;
import com.bellalia.yiyaoren.myinfo.ui.activity.AccountManagerActivity;
import com.bellalia.yiyaoren.myinfo.ui.activity.EditNameActivity;
import com.bellalia.yiyaoren.myinfo.ui.activity.PersonInfoActivity;
import com.bellalia.yiyaoren.myinfo.ui.activity.SettingActivity;
import com.bellalia.yiyaoren.myinfo.ui.activity.WebViewActivity;
import com.bellalia.yiyaoren.myinfo.ui.activity.WrittenOffStep1Activity;
import com.bellalia.yiyaoren.myinfo.ui.activity.WrittenOffStep2Activity;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.standin.StandInServer;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.durban.DurbanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The me tab's screens against the stand-in server, each reached the way the program reaches it. */
@RunWith(RobolectricTestRunner.class)
public class YiyaorenMeScreensTest {

    /**
     * Runs before each test, and the server is started before its users table is seeded. The local
     * user gets a display name, real name, phone, sex code "1" and a 7200 expiry before being
     * saved. Later tests compare screens against these values, such as the masked phone
     * 138****5678 and the label for sex "1".
     */
    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        YiYaoRenUser user = newUser("7", "tok-7");
        user.name = "小李";
        user.realName = "李明";
        user.telephone = "13812345678";
        user.sex = "1";
        user.loginInfo.expires_in = 7200;
        user.save(123456L);
        // The server row uses userId "7", the same id as the token user, so tests can later read
        // and change it with StandInServer.find.
        StandInServer.table("yiyaoren.users").add(row("userId", "7", "name", "小李"));
    }

    /**
     * Undoes setUp and whatever a test opened. Pending requests are dropped, tracked activities
     * finished and me-tab hosts closed, then the user is signed out and the server stopped last.
     */
    @After
    public void tearDown() {
        com.ixvetix.jieyao.ShellTestSupport.dropRequests();
        AppManager.getAppManager().finishAllActivity();
        YiyaorenMeTabTest.closeMeTabs();
        signOut();
        StandInServer.stop();
    }

    /** Shows the me tab and taps the entry; returns the screen it opens. */
    static <T extends Activity> T openFromMeTab(int entry) throws Exception {
        FragmentActivity host = YiyaorenMeTabTest.showMeTab();
        host.findViewById(entry).performClick();
        return ShellTestSupport.launch(ShellTestSupport.nextStarted(host, 5000));
    }

    /**
     * Does the same click-then-launch step as openFromMeTab but from any screen already open,
     * which lets tests chain screens such as settings to account manager.
     */
    static <T extends Activity> T tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return ShellTestSupport.launch(ShellTestSupport.nextStarted(from, 5000));
    }

    /**
     * Throws if the id is missing from the activity or is not a TextView, so callers pass only ids
     * of text views.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The wechatBound row ties the user's phone and userId 7 to WeChat. Unbinding is expected to
     * delete that row, which the last assertion checks through the table being empty.
     */
    @Test
    public void settingsMarksWeChatBoundAndUnbindsOnConfirm() throws Exception {
        StandInServer.table("yiyaoren.wechatBound").add(row("telephone", "13812345678", "userId", "7"));
        SettingActivity settings = openFromMeTab(R.id.me_setting);
        // WXEntryActivity posts this once WeChat has bound the account
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.bellalia.yiyaoren.login.model.event.BindWechatEvent());
        assertEquals("已绑定", text(settings, R.id.wechat_acount_status));

        // Clicking the bound row asks for confirmation, and the positive button of the newest
        // AlertDialog confirms the unbind.
        settings.findViewById(R.id.wechat_acount).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status text changes only after the server answers, so it is polled for up to 5000 ms
        // before asserting.
        ShellTestSupport.waitFor(() -> "未绑定".equals(text(settings, R.id.wechat_acount_status)), 5000);
        assertEquals("未绑定", text(settings, R.id.wechat_acount_status));
        assertTrue(StandInServer.table("yiyaoren.wechatBound").isEmpty());
    }

    /**
     * Versions are compared segment by segment as numbers. For 2.10.1 against 2.9.9 the result is
     * 1 because 10 > 9 in the second segment, even though the text "10" sorts before "9". A
     * missing segment counts as 0, so 2.1.0 equals 2.1, while 2.1 ranks below 2.1.1 because of its
     * extra non-zero segment.
     */
    @Test
    public void versionsCompareSegmentBySegment() {
        assertEquals(1, SettingActivity.compareVersion("2.10.1", "2.9.9"));
        assertEquals(-1, SettingActivity.compareVersion("2.1", "2.1.1"));
        assertEquals(0, SettingActivity.compareVersion("2.1.0", "2.1"));
    }

    /**
     * Only ad_one is turned off, and then a second SettingActivity is opened. That second screen
     * shows each switch is stored on its own: ad_one stays off while ad_two and push_switch keep
     * their on state.
     */
    @Test
    public void settingsSwitchesAreStoredApart() throws Exception {
        SettingActivity settings = openFromMeTab(R.id.me_setting);
        ((android.widget.Switch) settings.findViewById(R.id.ad_one)).setChecked(false);
        SettingActivity again = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertFalse(((android.widget.Switch) again.findViewById(R.id.ad_one)).isChecked());
        assertTrue(((android.widget.Switch) again.findViewById(R.id.ad_two)).isChecked());
        assertTrue(((android.widget.Switch) again.findViewById(R.id.push_switch)).isChecked());
    }

    /**
     * The phone 13812345678 is shown with only its first three and last four digits. A
     * destroyRefusals row makes the server refuse deletion with its msg, which must appear as the
     * toast without starting a screen. Once the row is cleared, the same click starts
     * WrittenOffStep1Activity.
     */
    @Test
    public void accountManagerMasksPhoneAndDeletionNeedsServerConsent() throws Exception {
        SettingActivity settings = openFromMeTab(R.id.me_setting);
        AccountManagerActivity account = tap(settings, R.id.personal_message);
        assertEquals("138****5678", text(account, R.id.tv_aacount));

        StandInServer.table("yiyaoren.destroyRefusals").add(row("userId", "7", "msg", "您还有未完成的订单"));
        account.findViewById(R.id.delete_phone_num).performClick();
        ShellTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("您还有未完成的订单", ShadowToast.getTextOfLatestToast());
        // A null next-started activity shows that the refused request opened nothing.
        assertNull(shadowOf(account).getNextStartedActivity());

        StandInServer.table("yiyaoren.destroyRefusals").clear();
        account.findViewById(R.id.delete_phone_num).performClick();
        Intent step1 = ShellTestSupport.nextStarted(account, 5000);
        assertEquals(WrittenOffStep1Activity.class.getName(), step1.getComponent().getClassName());
    }

    /**
     * Step 1 is launched directly, and the tap to step 2 sends an SMS code to the saved phone,
     * recorded as the first sms row. The code 0000 is rejected with an error toast and the user
     * stays signed in. The code 1357 is accepted and shows a WrittenOffDialog, whose confirm
     * button carries out the deletion.
     */
    @Test
    public void accountDeletionChecksTheSmsCodeThenClearsTheSession() throws Exception {
        WrittenOffStep1Activity step1 = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), WrittenOffStep1Activity.class));
        WrittenOffStep2Activity step2 = tap(step1, R.id.btn_apply_written_off);
        ShellTestSupport.waitFor(() -> !StandInServer.table("yiyaoren.sms").isEmpty(), 5000);
        assertEquals("13812345678", StandInServer.table("yiyaoren.sms").get(0).get("phone"));

        ((EditText) step2.findViewById(R.id.auth_code_edit)).setText("0000");
        step2.findViewById(R.id.btn_sure).performClick();
        ShellTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.isGuest());

        ((EditText) step2.findViewById(R.id.auth_code_edit)).setText("1357");
        step2.findViewById(R.id.btn_sure).performClick();
        ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WrittenOffDialog, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Deletion finishes both steps and leaves exactly one writtenOff row. It also clears the
        // session, so the user becomes a guest with no token.
        ShellTestSupport.waitFor(step2::isFinishing, 5000);
        assertTrue(step2.isFinishing());
        assertTrue(step1.isFinishing());
        assertEquals(1, StandInServer.table("yiyaoren.writtenOff").size());
        assertTrue(UserInfo.isGuest());
        assertNull(UserInfo.getToken());
    }

    /**
     * Follows the same path as the successful deletion, but the writtenOff route answers
     * NOT_FOUND. Step 2 and the session must therefore survive, and the network error toast must
     * show.
     */
    @Test
    public void aFailedAccountDeletionKeepsTheSession() throws Exception {
        StandInServer.route("/health/user/writtenOff", req -> StandInServer.NOT_FOUND);
        WrittenOffStep1Activity step1 = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), WrittenOffStep1Activity.class));
        WrittenOffStep2Activity step2 = tap(step1, R.id.btn_apply_written_off);
        ShellTestSupport.waitFor(() -> !StandInServer.table("yiyaoren.sms").isEmpty(), 5000);
        ((EditText) step2.findViewById(R.id.auth_code_edit)).setText("1357");
        step2.findViewById(R.id.btn_sure).performClick();
        ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WrittenOffDialog, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The wait ends on either outcome, toast or finishing. A wrong finish is therefore caught
        // at once by the assertions below rather than after the full 5000 ms.
        ShellTestSupport.waitFor(() -> "网络异常，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()) || step2.isFinishing(), 5000);
        assertFalse(step2.isFinishing());
        assertFalse(UserInfo.isGuest());
        assertEquals("网络异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The profile shows the saved real name, the nick name and the label for sex "1". Clicking the
     * nick name row starts EditNameActivity for a result, prefilled with the current nick name.
     * Empty input and a one-character name are rejected with toasts. A three-character name is
     * sent, stored in DcUserDB and, once the result is delivered, shown on the profile.
     */
    @Test
    public void editNickNameFromPersonInfoSendsAndStoresIt() throws Exception {
        PersonInfoActivity info = openFromMeTab(R.id.me_info);
        assertEquals("李明", text(info, R.id.name_value));
        assertEquals("小李", text(info, R.id.tv_nick_name));
        assertEquals("男", text(info, R.id.tv_sex));
        info.findViewById(R.id.fl_nick_name).performClick();
        // The intent is kept so the same one can be passed back with receiveResult below.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        EditNameActivity editor = ShellTestSupport.launch(edit);
        assertEquals("小李", ((EditText) editor.findViewById(R.id.name_edit)).getText().toString());

        ((EditText) editor.findViewById(R.id.name_edit)).setText("");
        editor.findViewById(R.id.btn_right).performClick();
        assertEquals(editor.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.name_edit)).setText("李");
        editor.findViewById(R.id.btn_right).performClick();
        assertEquals("昵称最少2个字", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.name_edit)).setText("李大夫");
        editor.findViewById(R.id.btn_right).performClick();
        ShellTestSupport.waitFor(editor::isFinishing, 5000);
        assertEquals("李大夫", DcUserDB.getUser(YiYaoRenUser.class).name);
        // The editor was launched separately, so its result intent is handed to info by hand, as
        // it would be on return to that screen.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("李大夫", text(info, R.id.tv_nick_name));

        // back on the me tab, the server's answer (its company marks it) holds the new name
        StandInServer.find("yiyaoren.users", "userId", "7").put("workUnit", "协和医院");
        FragmentActivity host = YiyaorenMeTabTest.showMeTab();
        assertTrue(ShellTestSupport.waitFor(() -> "协和医院".equals(text(host, R.id.me_company_name)), 5000));
        assertEquals("李大夫", text(host, R.id.me_name));
    }

    /**
     * The real-name row opens the same editor. Saving stores the name as DcUserDB's realName and
     * also writes it to the server's users row for userId 7.
     */
    @Test
    public void editRealNameFromPersonInfoSendsItToTheServer() throws Exception {
        PersonInfoActivity info = openFromMeTab(R.id.me_info);
        info.findViewById(R.id.name_layout).performClick();
        EditNameActivity editor = ShellTestSupport.launch(shadowOf(info).getNextStartedActivityForResult().intent);
        ((EditText) editor.findViewById(R.id.name_edit)).setText("李华");
        editor.findViewById(R.id.btn_right).performClick();
        ShellTestSupport.waitFor(editor::isFinishing, 5000);
        assertEquals("李华", DcUserDB.getUser(YiYaoRenUser.class).realName);
        assertEquals("李华", StandInServer.find("yiyaoren.users", "userId", "7").get("realName"));
    }

    /**
     * Measures the view at exactly 1080 by 1920 and lays it out at that size. A RecyclerView
     * creates and binds its child views only during layout, so getChildCount and getChildAt find
     * nothing until this runs. The same view is returned so the call can be used inline.
     */
    static <V extends View> V laidOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Three loginLog rows are seeded, two for the user's phone and one for another number, so the
     * list must hold exactly 2. The row with the later loginTime comes first, carries the
     * most-recent suffix and shows its phoneModel. The web row has no phoneModel and shows the
     * fixed web label instead.
     */
    @Test
    public void securityCentreListsTheAccountsLoginRecordsUnderItsTitle() throws Exception {
        StandInServer.table("yiyaoren.loginLog").add(row("telephone", "13812345678", "deviceType", "android", "phoneModel", "Pixel 8", "loginTime", 1700000000000L));
        StandInServer.table("yiyaoren.loginLog").add(row("telephone", "13812345678", "deviceType", "web", "loginTime", 1690000000000L));
        StandInServer.table("yiyaoren.loginLog").add(row("telephone", "13900000000", "deviceType", "ios", "phoneModel", "iPhone", "loginTime", 1L));
        Activity security = tap(openFromMeTab(R.id.me_setting), R.id.secure_center);
        // The title is looked up anywhere under the window's decor view, not in one chosen view.
        assertNotNull(ShellTestSupport.findText(security.getWindow().getDecorView(), security.getString(R.string.security_center_title)));
        RecyclerView list = security.findViewById(R.id.item_card_column_recycler_rv);
        // Waits for an adapter before laying out, because laying out a list without one would
        // produce no rows.
        assertTrue(ShellTestSupport.waitFor(() -> list.getAdapter() != null, 5000));
        laidOut(list);
        assertEquals(2, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getText().toString().endsWith("（最近登录时间）"));
        assertEquals("Pixel 8", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("微解药web端", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Orders o1 (status 0) and o2 (status 2) belong to buyer 7, and o3 belongs to buyer 8. The
     * page whose status argument is 0 must list 2 items, including both titles. The other page
     * lists only o2, so it has a count of 1 and no status-0 title, and o3's title must appear on
     * neither page.
     */
    @Test
    public void ordersShowTheUsersOrdersUnderAllAndFinished() throws Exception {
        StandInServer.table("yiyaoren.orders").add(row("id", "o1", "buyersId", "7", "status", 0, "orderTitle", "会员月卡", "price", 1990, "amount", 1990, "createTime", "1700000000000"));
        StandInServer.table("yiyaoren.orders").add(row("id", "o2", "buyersId", "7", "status", 2, "orderTitle", "会员年卡", "price", 9900, "amount", 9900, "createTime", "1700000000000"));
        StandInServer.table("yiyaoren.orders").add(row("id", "o3", "buyersId", "8", "status", 2, "orderTitle", "别人的卡", "price", 100, "amount", 100, "createTime", "1700000000000"));
        FragmentActivity orders = openFromMeTab(R.id.me_order);
        laidOut(orders.getWindow().getDecorView()); // the pager makes its pages as it is laid out
        com.google.android.material.tabs.TabLayout tabs = orders.findViewById(R.id.tab_order);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("已完成", tabs.getTabAt(1).getText().toString());
        List<Fragment> pages = new java.util.ArrayList<>();
        // Only OrderFragment instances are collected, since the fragment manager can hold other
        // fragments too.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.bellalia.yiyaoren.order.ui.fragment.OrderFragment) pages.add(f);
        }
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            RecyclerView list = ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) page.getView().findViewById(R.id.rv_order)).getRefreshableView();
            boolean all = page.getArguments().getInt("status") == 0;
            // findText needs bound views, so the list is laid out again inside the wait on each
            // poll.
            assertTrue(ShellTestSupport.waitFor(() -> list.getAdapter().getItemCount() == (all ? 2 : 1)
                    && ShellTestSupport.findText(laidOut(list), "会员年卡") != null, 5000));
            assertEquals(all, ShellTestSupport.findText(list, "会员月卡") != null);
            assertNull(ShellTestSupport.findText(list, "别人的卡"));
        }
    }

    /**
     * Fifteen finished orders for buyer 7 are more than the first page holds. The first
     * OrderFragment shows 10 of them, and its pull-to-refresh mode must be BOTH so the list can be
     * pulled up for more.
     */
    @Test
    public void ordersPastTheFirstPageCanBePulledUp() throws Exception {
        for (int i = 1; i <= 15; i++) {
            StandInServer.table("yiyaoren.orders").add(row("id", "o" + i, "buyersId", "7", "status", 2, "orderTitle", "会员月卡", "price", 1990, "amount", 1990, "createTime", "1700000000000"));
        }
        FragmentActivity orders = openFromMeTab(R.id.me_order);
        laidOut(orders.getWindow().getDecorView());
        Fragment page = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // The page == null check keeps the first OrderFragment found rather than the last.
            if (page == null && f instanceof com.bellalia.yiyaoren.order.ui.fragment.OrderFragment) page = f;
        }
        com.handmark.pulltorefresh.library.PullToRefreshRecyclerView ptr = page.getView().findViewById(R.id.rv_order);
        assertTrue(ShellTestSupport.waitFor(() -> ptr.getRefreshableView().getAdapter().getItemCount() == 10, 5000));
        assertEquals(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH, ptr.getMode());
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        Activity about = tap(openFromMeTab(R.id.me_setting), R.id.about_layout);
        assertEquals("Version 1.0", text(about, R.id.version_tx));
    }

    /**
     * MeetingActivity and AddressBookActivity are built directly with Robolectric's setup(), which
     * runs create, start and resume. Each must have added its fragment under the tag meeting or
     * address_book. Clicking yyr_pl_addselect on the meeting screen must start some activity,
     * though which one is not checked.
     */
    @Test
    public void meetingAndAddressBookScreensHoldTheirTabs() {
        com.bellalia.router.DcRouter.build("/main/meeting_fragment"); // the router is ready once the app runs
        com.bellalia.yiyaoren.myinfo.ui.activity.MeetingActivity meeting =
                Robolectric.buildActivity(com.bellalia.yiyaoren.myinfo.ui.activity.MeetingActivity.class).setup().get();
        assertNotNull(meeting.getSupportFragmentManager().findFragmentByTag("meeting"));
        meeting.findViewById(R.id.yyr_pl_addselect).performClick();
        assertNotNull(shadowOf(meeting).getNextStartedActivity());
        FragmentActivity book = Robolectric.buildActivity(com.bellalia.yiyaoren.myinfo.ui.activity.AddressBookActivity.class).setup().get();
        assertNotNull(book.getSupportFragmentManager().findFragmentByTag("address_book"));
    }

    /**
     * The wallet balance of 1250 is shown divided by 100, as 12.5. The top-up button starts
     * WebViewActivity with a URL extra ending in the top-up page with sourceType=app.
     */
    @Test
    public void walletShowsBalanceInYuanAndOpensTopUp() throws Exception {
        StandInServer.table("yiyaoren.wallets").add(row("userId", "7", "balance", 1250));
        Activity wallet = openFromMeTab(R.id.me_wallet);
        // The balance arrives asynchronously, and the wait's result is ignored. If the text never
        // matched, the assertion below reports the actual text.
        ShellTestSupport.waitFor(() -> "12.5".equals(text(wallet, R.id.jyb_num)), 5000);
        assertEquals("12.5", text(wallet, R.id.jyb_num));
        wallet.findViewById(R.id.jyb_recharge).performClick();
        Intent topUp = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(topUp.getStringExtra("URL").endsWith("/wjy-wap-h5/web/dist/topup.html?sourceType=app"));
    }
    /**
     * Two favorites rows are seeded, one for user 8 and one for user 7, and user 7's card must be
     * the list's first child. The pager must have 8 columns.
     */
    @Test
    public void favouritesListMyCardsFromTheServerUnderEightColumns() throws Exception {
        Map<String, Object> card = row("cardType", 1, "title", "指南解读：高血压");
        StandInServer.table("yiyaoren.favorites").add(row("userId", "8", "id", "f0", "column", 1, "card", row("cardType", 1, "title", "别人的收藏")));
        StandInServer.table("yiyaoren.favorites").add(row("userId", "7", "id", "f1", "column", 1, "card", card));
        Activity favourites = openFromMeTab(R.id.me_collection);
        androidx.viewpager.widget.ViewPager pager = favourites.findViewById(R.id.view_pager);
        assertEquals(8, pager.getAdapter().getCount());
        androidx.recyclerview.widget.RecyclerView list = favourites.findViewById(R.id.item_card_column_recycler_rv);
        ShellTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 5000);
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 for both sides, unlike laidOut's
        // exact 1080 by 1920. layout then sets the 1080 by 1920 bounds so the children get
        // created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("指南解读：高血压", ((TextView) list.getChildAt(0).findViewById(R.id.provider_title)).getText().toString());
    }

    /**
     * Notifications are turned off through the NotificationManager shadow before settings opens,
     * so the tips screen must show the disabled status. Its open button must start the system's
     * per-app notification settings.
     */
    @Test
    public void messageTipsTellWhetherSystemNotificationsAreOn() throws Exception {
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        shadowOf(nm).setNotificationsEnabled(false);
        SettingActivity settings = openFromMeTab(R.id.me_setting);
        Activity tips = tap(settings, R.id.msg_tip);
        assertEquals(tips.getString(R.string.sys_msg_disabled), text(tips, R.id.sys_msg_status));
        tips.findViewById(R.id.sys_msg_open).performClick();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(tips).getNextStartedActivity().getAction());
    }
    /**
     * The orgInfo row nests the user, org-user and organization data as maps and the meetings as a
     * list. The screen is launched directly and must show two tabs, the phone masked as
     * 138****5678 and the label for sex code 2. The 9-digit meeting number is split into groups of
     * three, each followed by a space, giving "123 456 789 ".
     */
    @Test
    public void personAndCompanyInfoShowsBothTabsFromTheServer() throws Exception {
        StandInServer.table("yiyaoren.orgInfo").add(row("userId", "7",
                "userInfo", row("name", "小李", "telephone", "13812345678", "sex", 2, "email", "li@example.com"),
                "baseOrgUserInfo", row("nickName", "李明", "deptName", "心内科"),
                "organizationInfo", row("name", "协和医院"),
                "meetingsInfo", java.util.Arrays.asList(row("type", "personal", "meetingNumber", "123456789"))));
        Activity info = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                com.bellalia.yiyaoren.myinfo.ui.activity.PersonAndCompanyInfoActivity.class));
        androidx.viewpager.widget.ViewPager pager = info.findViewById(R.id.vp_content);
        // tv_meeting_num is looked up through the activity, so this wait also covers the pager's
        // page being created and attached.
        ShellTestSupport.waitFor(() -> pager.getAdapter() != null && info.findViewById(R.id.tv_meeting_num) != null, 5000);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("138****5678", text(info, R.id.tv_phone));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("123 456 789 ", text(info, R.id.tv_meeting_num));
        assertEquals(android.view.View.GONE, info.findViewById(R.id.fl_company).getVisibility());
    }

    /**
     * Shared with Media, whose instance Robolectric creates itself, so the photo file reaches
     * query only through this static field. It must be set before the provider is first queried.
     */
    static File picture;

    /** The device's image store, holding one photo (album 2.1.3 reads path, folder, type, date, latitude, longitude, size). */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers with the caller's own projection, so the seven values of the single row must
         * match that projection's length and order. MatrixCursor.addRow throws
         * IllegalArgumentException on a length mismatch. Any URI whose path lacks "images" gets an
         * empty cursor with the same columns.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            if (u.getPath().contains("images")) {
                c.addRow(new Object[]{picture.getPath(), "Camera", "image/jpeg", 1700000000L, 0f, 0f, picture.length()});
            }
            return c;
        }
        /**
         * The provider is read-only: it reports no type, inserts return null, and delete or update
         * change 0 rows.
         */
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** 我的 → 个人资料 → 头像: the album's picker and durban's cropper, then the upload and the profile. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarPickedAndCroppedReachesTheServerAndTheMeTab() throws Exception {
        // Native graphics mode decodes the JPEG into real pixels, which isRed later tests. Camera
        // and storage permissions are granted before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An 800 by 600 solid red JPEG is written under the app's external files DCIM folder, and
        // Media reports it as the only image.
        picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/photo.jpg");
        picture.getParentFile().mkdirs();
        BufferedImage red = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = red.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 800, 600);
        ImageIO.write(red, "jpg", picture);
        // Registers Media under the media authority, the one MediaStore image URIs use, so the
        // album's query reaches it.
        Robolectric.setupContentProvider(Media.class, "media");
        PersonInfoActivity info = openFromMeTab(R.id.me_info);
        info.findViewById(R.id.basicInfo_avatar_layout).performClick();
        AlbumActivity album = ShellTestSupport.launch(ShellTestSupport.nextStarted(info, 5000));
        RecyclerView photos = album.findViewById(R.id.recycler_view);
        // The count reaches 2 once the album has read Media's single row and shows it alongside
        // the camera button.
        assertTrue(ShellTestSupport.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2, 5000));
        laidOut(photos).getChildAt(1).performClick(); // the camera button comes first

        // A one-element array lets the lambda store the intent it finds, because lambdas can
        // capture only effectively final locals.
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next started-for-result intent from info and stops at the one aimed
        // at DurbanActivity, so other intents started in the meantime are skipped.
        assertTrue(ShellTestSupport.waitFor(() -> (crop[0] = shadowOf(info).getNextStartedActivityForResult()) != null
                && crop[0].intent.getComponent().getClassName().equals(DurbanActivity.class.getName()), 5000));
        DurbanActivity cropper = ShellTestSupport.launch(crop[0].intent);
        // The cropper's window is laid out so its crop view gets a size, and OK is pressed only
        // after a drawable is present.
        ImageView cropped = laidOut(cropper.getWindow().getDecorView()).findViewById(R.id.image_view_crop);
        assertTrue(ShellTestSupport.waitFor(() -> cropped.getDrawable() != null, 5000));
        cropper.findViewById(R.id.menu_action_ok).performClick(); // 确定
        assertTrue(ShellTestSupport.waitFor(cropper::isFinishing, 5000));
        // The cropper was launched separately, so its result is handed back to info by hand. The
        // upload and profile change are then awaited below.
        shadowOf(info).receiveResult(crop[0].intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // uploaded, then sent as the profile's headPicFileName; the me tab shows the red photo
        Map<String, Object> me = StandInServer.find("yiyaoren.users", "userId", "7");
        // Uploading and updating the profile take longer, hence the 10000 ms limit, and the name
        // must point under the server's /im/files/ path. String.valueOf turns a missing value into
        // "null", which fails the prefix check instead of throwing.
        assertTrue(ShellTestSupport.waitFor(() -> String.valueOf(me.get("headPicFileName")).startsWith(StandInServer.baseUrl() + "/im/files/"), 10000));
        // The me tab is shown again and polled until its head image is a bitmap whose centre is
        // red.
        FragmentActivity host = YiyaorenMeTabTest.showMeTab();
        ImageView head = host.findViewById(R.id.me_head);
        assertTrue(ShellTestSupport.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && isRed(((BitmapDrawable) head.getDrawable()).getBitmap()), 10000));
    }

    /** The middle of the picture is the photo's red (the placeholder head is not). */
    private static boolean isRed(Bitmap b) {
        // The centre pixel is sampled, and JPEG compression shifts pure red slightly. The channels
        // are therefore checked against margins, red above 200 and green and blue below 60,
        // instead of an exact value.
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60;
    }
}
