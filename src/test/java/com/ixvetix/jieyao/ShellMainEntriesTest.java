/*
 * Opens MainActivity for user 42 (李药师), picks a tab with tab(), and checks that the screen behind
 * it shows rows the test put in StandInServer tables. fromMe goes one step further by tapping an
 * entry of the 我的 tab and launching the activity it started. setUp stores the user on the server
 * and locally before any screen opens. tearDown drops pending requests, finishes every activity
 * AppManager holds, signs out, stops the server and resets MainActivity.startMainActivity. The
 * main field keeps the activity that tab() built last, and the started Intents are read from it.
 */
package com.ixvetix.jieyao;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.bellalia.common.AppManager;
import com.bellalia.dcAppPlatform.fragment.CompanyCenterFragment;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that the main screen and its 我的 tab open, each reached as a user goes and doing its job. */
@RunWith(RobolectricTestRunner.class)
public class ShellMainEntriesTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // The server row and the local user share the name that myMainPageFromMeShowsMyName looks
        // for.
        StandInServer.table("yiyaoren.users").add(row("userId", "42", "name", "李药师"));
        YiYaoRenUser user = newUser("42", "tok-42");
        user.name = "李药师";
        user.save(123456L);
    }

    @After
    public void tearDown() {
        ShellTestSupport.dropRequests();
        AppManager.getAppManager().finishAllActivity();
        signOut();
        StandInServer.stop();
        MainActivity.startMainActivity = false;
    }

    private View tab(int index) {
        // Each call builds a fresh MainActivity and replaces main. The whole window's view tree is
        // returned, so searches cover the tab's content as well as the bar.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildAt(index).performClick();
        return main.getWindow().getDecorView();
    }

    /** Taps the 我的 tab's entry; the screen it opens. */
    private <T extends Activity> T fromMe(int entry) throws Exception {
        View me = tab(MainActivity.TAB_ME);
        // The 我的 tab's views may not exist right after the click, so this waits up to 5 seconds
        // for the entry.
        waitFor(() -> me.findViewById(entry) != null, 5000);
        me.findViewById(entry).performClick();
        // T is whatever type the caller assigns to; nothing ties it to the class that was actually
        // started.
        return ShellTestSupport.launch(ShellTestSupport.nextStarted(main, 5000));
    }

    private static boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void thePostsTabShowsItsColumnsPosts() {
        // Column c1 and its post p1 are the only content, so the post title appearing means the
        // tab loaded both.
        StandInServer.table("content.columns").add(row("id", "c1", "name", "行业"));
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "title", "集采新规解读"));
        View posts = tab(MainActivity.TAB_POSTS);
        assertTrue(waitFor(() -> findText(posts, "集采新规解读") != null, 10000));
    }

    @Test
    public void theMeetingTabListsMyRooms() {
        // The room row is keyed by userId 42, the signed-in user.
        StandInServer.table("yiyaoren.rooms").add(row("userId", "42", "name", "李药师的会议室", "meetingNumber", "660001", "activation", 1, "cubeVolume", -1));
        View meeting = tab(MainActivity.TAB_MEETING);
        assertTrue(waitFor(() -> findText(meeting, "李药师的会议室") != null, 10000));
    }

    @Test
    public void theWorkTabListsTheUsersLightApps() {
        StandInServer.table("core.litterApps").add(row("id", "1", "name", "审批", "group", "办公", "location", "work", "protocol", "https://apps.example/1"));
        View work = tab(MainActivity.TAB_WORK);
        // The fragment is reached through its static getInstance once the tab has created it. Its
        // pull-down refresh is then called directly with null rather than through a gesture.
        waitFor(() -> CompanyCenterFragment.getInstance() != null, 5000);
        CompanyCenterFragment.getInstance().onPullDownToRefresh(null);
        assertTrue(waitFor(() -> findText(work, "审批") != null, 10000));
    }

    @Test
    public void favouritesFromMeShowTheirRows() throws Exception {
        // The favourite nests a card, and the card's title is the text the list is expected to
        // show.
        StandInServer.table("yiyaoren.favorites").add(row("userId", "42", "id", "f1", "column", 1, "card", row("cardType", 1, "title", "指南解读：高血压")));
        Activity favourites = fromMe(R.id.me_collection);
        assertTrue(waitFor(() -> shows(favourites, "指南解读：高血压"), 10000));
    }

    @Test
    public void myPostsFromMeListMine() throws Exception {
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "title", "我的第一帖", "mine", true));
        StandInServer.table("content.posts").add(row("id", "p2", "columnId", "c1", "title", "别人的帖子"));
        Activity posts = fromMe(R.id.me_posts);
        assertTrue(waitFor(() -> shows(posts, "我的第一帖"), 10000));
        // Only p1 is marked mine. The negative check runs after the wait, so p2 has had the same
        // chance to load before it is required to be absent.
        assertTrue(!shows(posts, "别人的帖子"));
    }

    @Test
    public void myCommentsFromMeListMine() throws Exception {
        // text and content carry the same words, so the row shows them whichever field the list
        // reads.
        StandInServer.table("content.comments").add(row("id", "m1", "postId", "p1", "text", "讲得很清楚", "content", "讲得很清楚", "authorId", "42"));
        Activity comments = fromMe(R.id.me_comments);
        assertTrue(waitFor(() -> shows(comments, "讲得很清楚"), 10000));
    }

    @Test
    public void myStudyFromMeOpensMyFavourites() throws Exception {
        Activity study = fromMe(R.id.me_study);
        study.findViewById(R.id.ll_collection).performClick();
        // Only the Intent is checked; MyCollectionActivity itself is not launched.
        assertEquals("com.bellalia.yiyaoren.myinfo.ui.activity.MyCollectionActivity", ShellTestSupport.nextStarted(study, 5000).getComponent().getClassName());
    }

    @Test
    public void myPurchasesFromMeShowTheirKinds() throws Exception {
        Activity paid = fromMe(R.id.me_paid);
        // The purchases screen must offer six pages, one per kind.
        assertEquals(6, ((androidx.viewpager.widget.ViewPager) paid.findViewById(R.id.viewpager_contain)).getAdapter().getCount());
    }

    @Test
    public void companyInfoFromMeShowsBothTabs() throws Exception {
        // The row nests user, organisation member, organisation and meeting details. The info
        // screen must settle on two pages once these have loaded.
        StandInServer.table("yiyaoren.orgInfo").add(row("userId", "42", "userInfo", row("name", "李药师", "telephone", "13812345678"),
                "baseOrgUserInfo", row("nickName", "李明", "deptName", "心内科"), "organizationInfo", row("name", "协和医院"),
                "meetingsInfo", java.util.Collections.singletonList(row("type", "personal", "meetingNumber", "123456789"))));
        View me = tab(MainActivity.TAB_ME);
        waitFor(() -> findText(me, "企业资料") != null, 5000);
        // 企业资料 is found and clicked by its text, not by an id.
        findText(me, "企业资料").performClick();
        Activity info = ShellTestSupport.launch(ShellTestSupport.nextStarted(main, 5000));
        androidx.viewpager.widget.ViewPager pages = info.findViewById(R.id.vp_content);
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2, 10000));
    }

    @Test
    public void myMainPageFromMeShowsMyName() throws Exception {
        Activity page = fromMe(R.id.me_homepage);
        assertTrue(shows(page, "李药师"));
    }

    @Test
    public void circlesFromMeListMyCircles() throws Exception {
        StandInServer.table("profession.orgs").add(row("id", "c1", "name", "药学圈1", "type", 2));
        Activity circles = fromMe(R.id.me_circle);
        assertTrue(waitFor(() -> shows(circles, "药学圈1"), 10000));
    }

    @Test
    public void notificationSettingsFromSettingsSaveThePushChoice() throws Exception {
        Activity settings = fromMe(R.id.me_setting);
        settings.findViewById(R.id.notific_setting).performClick();
        Activity notific = ShellTestSupport.launch(ShellTestSupport.nextStarted(settings, 5000));
        android.widget.CompoundButton push = notific.findViewById(R.id.ispush);
        // Flips whatever the current setting is, so the test does not depend on the default. The
        // saved receivePush must then equal the new state.
        push.setChecked(!push.isChecked());
        notific.findViewById(R.id.save_btn).performClick();
        assertTrue(waitFor(() -> !StandInServer.table("im.pushSetting").isEmpty(), 10000));
        assertEquals(push.isChecked(), StandInServer.table("im.pushSetting").get(0).get("receivePush"));
    }

    @Test
    public void modifyPasswordFromSettingsRefusesABadNewPassword() throws Exception {
        Activity settings = fromMe(R.id.me_setting);
        settings.findViewById(R.id.modify_password).performClick();
        Activity modify = ShellTestSupport.launch(ShellTestSupport.nextStarted(settings, 5000));
        ((android.widget.EditText) modify.findViewById(R.id.modifyPwdActivity_oldPwd)).setText("abc12345");
        ((android.widget.EditText) modify.findViewById(R.id.modifyPwdActivity_newPwd)).setText("1");
        modify.findViewById(R.id.modifyPwdActivity_submit).performClick();
        assertEquals(modify.getString(R.string.wrong_password), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
