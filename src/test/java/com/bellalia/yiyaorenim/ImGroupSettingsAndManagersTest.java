/*
 * Robolectric tests that drive the group settings screen for a group owned by the signed-in user,
 * and the all-members, ban-list, owner-transfer, manager and mute screens reached from it, against
 * the StandInServer tables. setUp signs in ME, starts the IM module, seeds three users and group
 * g8 with ME as creator, FRIEND as its only manager and a manager JSON that mutes the group except
 * for u3. It then polls once and waits until g8 is in the local ChatGroupDao before opening the
 * settings screen. Tests change the shared group map and poll again, or assert on the values the
 * screens write into that map or the DAO. tearDown signs out after each test.
 */
package com.bellalia.yiyaorenim;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.widget.UISwitchButton;
import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.imsdk.activities.AddBannedMemberActivity;
import com.bellalia.imsdk.activities.ImGroupManagerActivity;
import com.bellalia.imsdk.activities.ManagerChangeActivity;
import com.bellalia.imsdk.activities.ManagerSetActivity;
import com.bellalia.imsdk.activities.MuteSetActivity;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.GroupUserInfo;
import com.bellalia.imsdk.net.ImPolling;
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem;
import com.bellalia.yiyaorenim.im.ui.activity.YyrAllGroupActivity;
import com.bellalia.yiyaorenim.im.ui.activity.YyrImGroupSettingActivity;
import com.ixvetix.standin.ImRoutes;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The group chat's settings screen (a department group, type 8, of which I am the owner): its rows and members, pin, do-not-disturb, avatar, managers, all members, a member muted. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class ImGroupSettingsAndManagersTest extends ImTestSupport {
    /**
     * The g8 row that ImRoutes.newGroup put in the server's group table, kept by reference. Tests
     * edit it (members, managers) and read back what the screens wrote (top_, push_, gpic,
     * bannedEndTime_ keys).
     */
    private Map<String, Object> group;
    /**
     * Settings screen opened once in setUp on the three-member group; a test that changes the
     * membership opens a fresh one with openSettings instead.
     */
    private YyrImGroupSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        // ME has to be the saved, signed-in user before the IM start-up, the poll and the screens
        // below run, since they all act for it.
        newUser(ImTestSupport.ME, "tok-" + ImTestSupport.ME).save(123456L);
        // Runs the IM module's UI start-up hook directly on the Robolectric application.
        new YiyaorenImLike().onCreateOnUI(RuntimeEnvironment.getApplication());
        // Seeds three users with display names; the member grid test expects exactly these names,
        // in this order.
        for (String[] u : new String[][]{{ImTestSupport.ME, "我自己"}, {ImTestSupport.FRIEND, "李医生"}, {"u3", "王护士"}}) {
            StandInServer.table("im.users").add(row("userId", u[0], "name", u[1]));
        }
        // Type-8 group with three members; the member list is a mutable ArrayList because the
        // large-group test appends to it in place.
        group = ImRoutes.newGroup("g8", "科室群", 8, "8", new ArrayList<>(Arrays.asList(ImTestSupport.ME, ImTestSupport.FRIEND, "u3")));
        group.put("creator", ImTestSupport.ME);
        group.put("managers", new ArrayList<>(Arrays.asList(ImTestSupport.FRIEND)));
        // The manager value is a JSON string, not a map: banned is true and u3 is the only
        // speaker, which the mute screen test expects to see listed by name.
        group.put("manager", "{\"banned\":true,\"speakers\":[\"u3\"]}");
        // One poll copies the server's groups into the local database; settings loads g8 from
        // there, so the wait on the next line must finish before the screen is opened.
        ImPolling.getInstance().pollNow();
        ImTestSupport.waitFor(() -> new ChatGroupDao().queryForId("g8") != null);
        settings = openSettings();
    }

    /**
     * Opens settings for g8 through the groupId extra and returns only after the name row shows
     * the group name, i.e. after the asynchronous load has filled the screen.
     */
    private static YyrImGroupSettingActivity openSettings() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), YyrImGroupSettingActivity.class).putExtra("groupId", "g8");
        YyrImGroupSettingActivity settings = Robolectric.buildActivity(YyrImGroupSettingActivity.class, open).setup().get();
        ImTestSupport.waitFor(() -> "科室群".equals(((TextView) settings.findViewById(R.id.im_group_chat_ui_name_value)).getText().toString()));
        return settings;
    }

    @Test
    public void settingsRowsShowTheirWords() {
        // The title carries the member count in parentheses: 3 for ME, FRIEND and u3.
        assertEquals("聊天信息(3)", ((TextView) settings.findViewById(R.id.im_group_chat_ui_title)).getText().toString());
        Object[][] rows = {{R.id.im_group_chat_ui_icon_content, "更换群组头像"}, {R.id.im_group_chat_ui_name_content, "群聊名称"},
                {R.id.im_group_chat_manager_layout, "群管理"}, {R.id.im_group_chat_notice_ray, "群公告"}, {R.id.layout_search_msg, "查找聊天记录"},
                {R.id.im_group_chat_ui_clear_chat_record, "清空聊天记录"}, {R.id.im_group_chat_ui_clear_chat_complaint, "投诉"}};
        // Each row must be visible, laid out with a nonzero height and hold its label somewhere
        // under it, so a row that is hidden or collapsed to zero height fails with its label in
        // the message.
        for (Object[] r : rows) {
            View row = settings.findViewById((Integer) r[0]);
            assertTrue(r[1] + " shows", row.isShown() && row.getHeight() > 0 && findText(row, (String) r[1]) != null);
        }
        // The member grid is laid out five tiles per line.
        assertEquals(5, ((GridView) settings.findViewById(R.id.im_group_chat_ui_gridView)).getNumColumns());
    }

    @Test
    public void memberGridShowsEachMemberOnceByName() {
        GridView grid = settings.findViewById(R.id.im_group_chat_ui_gridView);
        List<String> names = new ArrayList<>();
        // Grid items without userInfo are skipped, so only member tiles are counted; comparing the
        // whole list checks both order and that no member appears twice.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            YyrImSettingItem item = (YyrImSettingItem) grid.getAdapter().getItem(i);
            if (item.userInfo != null) names.add(item.userInfo.name);
        }
        assertEquals(Arrays.asList("我自己", "李医生", "王护士"), names);
    }

    @Test
    public void allMembersOfALargeGroupOpenFromTheSettings() throws Exception {
        // Appends u4 to u17, 14 new ids, so the group has 3 + 14 = 17 members; this works only
        // because members is the mutable list created in setUp.
        for (int i = 4; i <= 17; i++) ((List<String>) group.get("members")).add("u" + i);
        ImRoutes.addMessage("g8", "u3", "王护士", "欢迎新同事");
        ImPolling.getInstance().pollNow();
        // The wait ends once the local copy of g8 reports all 17 members, so the screen opened
        // next is built from the larger group.
        ImTestSupport.waitFor(() -> new ChatGroupDao().queryForId("g8").userCount == 17);
        // A new settings screen is needed; the one from setUp was filled from the three-member
        // group.
        YyrImGroupSettingActivity big = openSettings();
        big.findViewById(R.id.look_allgroup).performClick();
        // Robolectric records the started intent without launching it, so the all-members screen
        // is built here from that intent.
        YyrAllGroupActivity all = Robolectric.buildActivity(YyrAllGroupActivity.class, shadowOf(big).getNextStartedActivity()).setup().get();
        GridView grid = all.findViewById(R.id.im_group_chat_ui_all_gridView);
        // the 17 members, then add and remove
        ImTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 19);
        // The title counts members only, 17, while the grid holds two more tiles.
        assertEquals("群成员(17)", ((TextView) all.findViewById(R.id.im_group_chat_ui_title)).getText().toString());
    }

    @Test
    public void aMemberMutedForADayFromTheBanList() throws Exception {
        // The ban list takes the group id under its own extra key, not groupId.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddBannedMemberActivity.class).putExtra("intent_extra_group_id", "g8");
        AddBannedMemberActivity add = Robolectric.buildActivity(AddBannedMemberActivity.class, open).setup().get();
        ListView list = add.findViewById(R.id.lv_contacts);
        // Confirming before anything is selected must only raise a toast, so this click comes
        // before the list has loaded and before u3 is chosen.
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("您还没有选择成员", ShadowToast.getTextOfLatestToast());
        // The list fills asynchronously with the three members of g8.
        ImTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        // u3 is found by id rather than by position, since the order of the list is not fixed by
        // this test.
        for (int i = 0; i < 3; i++) {
            if ("u3".equals(((GroupInfo2Bean.Data.UserInfo) list.getAdapter().getItem(i)).id)) list.performItemClick(null, i, i);
        }
        add.findViewById(R.id.tv_confirm).performClick();
        // the sheet offers the five lengths the minutes are: 1天 mutes for 1440 minutes
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String label : new String[]{"10分钟", "1小时", "1天", "7天", "30天"}) assertTrue(label, findText(sheet, label) != null);
        findText(sheet, "1天").performClick();
        ImTestSupport.waitFor(add::isFinishing);
        // The server records the mute's end, in epoch milliseconds, on the group map under
        // bannedEndTime_ plus the user id.
        long end = ((Number) group.get("bannedEndTime_u3")).longValue();
        assertEquals(System.currentTimeMillis() + 1440 * 60000.0, end, 60000); // in doubles: floats are 131 s apart here
    }

    @Test
    public void banListOfAGroupNotStoredHereClosesWithAToast() throws Exception {
        // g9 exists on the server but no poll runs afterwards, so the local database never holds
        // it.
        ImRoutes.newGroup("g9", "新群", 8, "8", new ArrayList<>(Arrays.asList(ImTestSupport.ME, "u3")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddBannedMemberActivity.class).putExtra("intent_extra_group_id", "g9");
        AddBannedMemberActivity add = Robolectric.buildActivity(AddBannedMemberActivity.class, open).setup().get();
        // With no event to wait on, the check waits 1.5 s of wall time and then expects the screen
        // to have closed with the error toast.
        long settled = System.currentTimeMillis() + 1500; // time enough for a member page to come back
        ImTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        assertTrue(add.isFinishing());
        assertEquals("错误群数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerTransferListsTheKnownMembersWhenThePagesFail() throws Exception {
        StandInServer.table("im.groups").remove(group); // the server no longer answers for the group
        ManagerChangeActivity change = Robolectric.buildActivity(ManagerChangeActivity.class,
                new Intent().putExtra("intent_extra_group_id", "g8")).setup().get();
        // Owner transfer asks the server for member pages; with g8 removed the server answers with
        // this toast text, and the wait ends when it appears.
        ImTestSupport.waitFor(() -> "群不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure is handled the loading view is hidden, not left spinning.
        assertEquals(View.GONE, change.findViewById(R.id.load_view).getVisibility());
        // With the pages failing, the list still holds one entry taken from what is stored
        // locally.
        assertEquals(1, ((ListView) change.findViewById(R.id.member_list)).getAdapter().getCount());
    }

    @After
    public void tearDown() {
        // Signing out here keeps the user saved by setUp from leaking into the next test.
        signOut();
    }

    @Test
    public void pinMuteAndAvatarReachTheServer() throws Exception {
        ((UISwitchButton) settings.findViewById(R.id.switch_top_chat)).setChecked(true);
        // Pinning must reach both the local DAO (top becomes 1) and the server map under top_ plus
        // ME's id.
        ImTestSupport.waitFor(() -> new ChatGroupDao().queryForId("g8").top == 1);
        assertEquals(1, group.get("top_" + ImTestSupport.ME));

        UISwitchButton remind = settings.findViewById(R.id.im_group_chat_ui_setting_messge_remind);
        // The switch is flipped from whatever state it loaded with, so the test holds for either
        // starting value of do-not-disturb.
        boolean on = !remind.isChecked();
        remind.setChecked(on);
        // push_ plus ME's id is absent until the screen writes it, so waiting for it to be
        // non-null detects the server call; the value is 1 when switched on and 0 when off.
        ImTestSupport.waitFor(() -> group.get("push_" + ImTestSupport.ME) != null);
        assertEquals(on ? 1 : 0, group.get("push_" + ImTestSupport.ME));
        // The switch must keep the new state once the server accepts the change.
        assertEquals(on, remind.isChecked());

        // avatar: pick from the gallery, crop, upload, then the group takes the uploaded picture
        settings.findViewById(R.id.im_group_chat_ui_icon_content).performClick();
        ShadowActivity shadow = shadowOf(settings);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // A small file is written under external storage because the gallery result is only a
        // path, handed back in the allPath string array.
        File picked = new File(android.os.Environment.getExternalStorageDirectory(), "head.jpg");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("allPath", new String[]{picked.getPath()}));
        // Receiving the pick makes the screen start a crop for result; its EXTRA_OUTPUT uri names
        // the file the crop is meant to write, so the test writes bytes there itself.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(new byte[]{4, 5, 6});
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // After the crop result the screen uploads the file and updates the group, so gpic is set
        // on the server map to a path containing /im/files/.
        ImTestSupport.waitFor(() -> group.get("gpic") != null);
        assertTrue(String.valueOf(group.get("gpic")).contains("/im/files/"));
    }

    @Test
    public void groupManagementRemovesAManagerAndShowsTheSpeakers() throws Exception {
        settings.findViewById(R.id.im_group_chat_manager_layout).performClick();
        // The manager entry starts the group management screen, built here from the intent
        // recorded by Robolectric.
        ImGroupManagerActivity admin = Robolectric.buildActivity(ImGroupManagerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        admin.findViewById(R.id.im_group_chat_manager_ray).performClick();
        ManagerSetActivity managers = Robolectric.buildActivity(ManagerSetActivity.class,
                shadowOf(admin).getNextStartedActivity()).setup().get();
        ListView list = managers.findViewById(R.id.member_list);
        // FRIEND is the only manager set in setUp, so the list has one entry.
        assertEquals(1, list.getAdapter().getCount());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The long press opens a dialog whose negative button is the one that removes the manager,
        // as the test then expects the manager list to lose FRIEND.
        ShadowDialog.getLatestDialog().findViewById(R.id.core_common_dialog_negative).performClick();
        // The manager screen closes once the removal is done, before the server map is checked.
        ImTestSupport.waitFor(managers::isFinishing);
        assertFalse(((List<?>) group.get("managers")).contains(ImTestSupport.FRIEND));

        // the group is muted: the speakers it lets talk are fetched and shown by name
        admin.findViewById(R.id.im_banned_ray).performClick();
        MuteSetActivity mute = Robolectric.buildActivity(MuteSetActivity.class,
                shadowOf(admin).getNextStartedActivity()).setup().get();
        ListView speakers = mute.findViewById(R.id.lv_speaker_member);
        // The speakers come from the manager JSON set in setUp, fetched asynchronously, so the
        // wait is for the single entry for u3.
        ImTestSupport.waitFor(() -> speakers.getAdapter().getCount() == 1);
        assertEquals("王护士", ((GroupUserInfo) speakers.getAdapter().getItem(0)).name);
    }
}
