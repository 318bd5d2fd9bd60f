/*
 * Tests the members of the multi-person chat g1 as its chat and settings screens load them, under
 * BellaLiaApplication with ME signed in and the IM module started. setUp gives the server 16
 * users, u1 to u16 with names in im.users, and a group holding them all; each test then sets
 * creator, managers or extra members on that live group row. openChat reaches the chat through
 * IMMessageActivity's session list after a poll, and openSettings opens the settings screen from
 * the chat's right menu. The cases are a plain member sending and leaving, the owner seeing every
 * member under 查看全部 in small and multi-page groups, the owner adding a picked person, and two
 * groups loading their full member lists at the same time.
 */
package com.bellalia.yiyaorenim;

import static com.ixvetix.jieyao.ShellTestSupport.launch;
import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.nextStarted;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.BellaLiaApplication;
import com.alibaba.fastjson.JSON;
import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.imsdk.activities.ChatActivityV2;
import com.bellalia.imsdk.net.ImPolling;
import com.bellalia.yiyaorenim.activity.IMMessageActivity;
import com.bellalia.yiyaorenim.im.SessionUtils;
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem;
import com.bellalia.yiyaorenim.im.ui.activity.YyrAllGroupActivity;
import com.bellalia.yiyaorenim.im.ui.activity.YyrImSettingActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A multi-person chat's members as its chat and settings read them: a plain member talks and leaves; the owner sees every member under 查看全部. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class ImGroupMembersTest extends ImTestSupport {
    /**
     * The server's own row for g1 as returned by newGroup; changes made to it are what later loads
     * return, and its members list is read back after exits and adds.
     */
    private Map<String, Object> group;

    @Before
    public void setUp() {
        newUser(ImTestSupport.ME, "tok-" + ImTestSupport.ME).save(123456L);
        new YiyaorenImLike().onCreateOnUI(RuntimeEnvironment.getApplication());
        List<String> members = new ArrayList<>();
        // Names users by position: u1 and u2 get fixed names and the rest get 成员 plus the number,
        // so u5 is named 成员5.
        for (int i = 1; i <= 16; i++) {
            members.add("u" + i);
            StandInServer.table("im.users").add(row("userId", "u" + i, "name", i == 1 ? "我自己" : i == 2 ? "李医生" : "成员" + i));
        }
        group = ImRoutes.newGroup("g1", "项目组", 2, "0", members);
    }

    @After
    public void tearDown() {
        signOut();
    }

    /** The chat of g1 opened from the message list. */
    private ChatActivityV2 openChat() throws Exception {
        IMMessageActivity messages = Robolectric.buildActivity(IMMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.hsvSession);
        // Polls after the message screen is built so the g1 session reaches its list, then waits
        // for exactly one row.
        ImPolling.getInstance().pollNow();
        ImTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView has no child views until it is measured and laid out, so it is given an
        // exact 1080 by 1920 size first to make getChildAt(0) exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The session row starts the chat from the application, so the intent is read from the
        // application's shadow and launched.
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static YyrImSettingActivity openSettings(ChatActivityV2 chat) throws Exception {
        chat.findViewById(R.id.right_menu).performClick();
        YyrImSettingActivity settings = launch(nextStarted(chat, 5000));
        // Returns only once the member grid has an adapter, so callers can use the settings screen
        // at once.
        ImTestSupport.waitFor(() -> ((GridView) settings.findViewById(R.id.im_group_chat_ui_gridView)).getAdapter() != null);
        return settings;
    }

    @Test
    public void aPlainMemberTalksAndLeavesFromTheSettings() throws Exception {
        // With FRIEND as creator, ME is a plain member.
        group.put("creator", ImTestSupport.FRIEND);
        ChatActivityV2 chat = openChat();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The input bar is shown to a plain member, so the member can send.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.im_chat_bottom).getVisibility());
        ((EditText) chat.findViewById(R.id.im_chat_input)).setText("收到");
        chat.findViewById(R.id.im_chat_send_btn).performClick();
        ImTestSupport.waitFor(() -> !StandInServer.table("im.msgs").isEmpty());
        assertEquals(ImTestSupport.ME, StandInServer.table("im.msgs").get(0).get("fromUserId"));

        YyrImSettingActivity settings = openSettings(chat);
        settings.findViewById(R.id.im_group_chat_ui_exit_multiple_chat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImTestSupport.waitFor(settings::isFinishing);
        // Leaving removes ME from the members list of the server's group row.
        assertFalse(((List<?>) group.get("members")).contains(ImTestSupport.ME));
    }

    @Test
    public void theOwnerSeesAllSixteenUnderSeeAll() throws Exception {
        group.put("creator", ImTestSupport.ME);
        // A mutable list, since this is the same live row the server serves the group from.
        group.put("managers", new ArrayList<>(Arrays.asList(ImTestSupport.FRIEND)));
        YyrImSettingActivity settings = openSettings(openChat());
        settings.findViewById(R.id.look_allgroup).performClick();
        YyrAllGroupActivity all = launch(shadowOf(settings).getNextStartedActivity());
        GridView grid = all.findViewById(R.id.im_group_chat_ui_all_gridView);
        ImTestSupport.waitFor(() -> grid.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            YyrImSettingItem item = (YyrImSettingItem) grid.getAdapter().getItem(i);
            // Grid items without userInfo are skipped, so the count covers people only.
            if (item.userInfo != null) names.add(item.userInfo.name);
        }
        assertEquals(16, names.size());
        // The first two names are those given to u1 and u2, so the list keeps the member order at
        // its start.
        assertEquals(Arrays.asList("我自己", "李医生"), names.subList(0, 2));
        // The title carries the member count, here 16.
        assertEquals("群成员(16)", ((TextView) all.findViewById(R.id.im_group_chat_ui_title)).getText().toString());
    }

    @Test
    public void aGroupOfMoreThanOnePageListsAllItsMembersAgainUnderSeeAll() throws Exception {
        group.put("creator", ImTestSupport.ME);
        // Adds u17 to u250 to the live members list, making 250 members.
        for (int i = 17; i <= 250; i++) ((List<String>) group.get("members")).add("u" + i);
        YyrImSettingActivity settings = openSettings(openChat());
        // Opens the full list twice to check that a second load still yields all 250 users.
        for (int n = 0; n < 2; n++) {
            settings.findViewById(R.id.look_allgroup).performClick();
            YyrAllGroupActivity all = launch(shadowOf(settings).getNextStartedActivity());
            GridView grid = all.findViewById(R.id.im_group_chat_ui_all_gridView);
            ImTestSupport.waitFor(() -> grid.getAdapter() != null);
            int users = 0;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((YyrImSettingItem) grid.getAdapter().getItem(i)).userInfo != null) users++;
            }
            assertEquals(250, users);
            // Finished before the next round, so the next started activity read from settings is
            // the new one.
            all.finish();
        }
    }

    @Test
    public void theOwnerAddsAPickedPersonToThisGroup() throws Exception {
        group.put("creator", ImTestSupport.ME);
        YyrImSettingActivity settings = openSettings(openChat());
        settings.requestAddUser();
        // A one-slot array lets the waitFor lambda store the intent it found; the wait repeats
        // until the settings screen has started the person picker for a result.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        ImTestSupport.waitFor(() -> (pick[0] = shadowOf(settings).getNextStartedActivityForResult()) != null
                && pick[0].intent.getComponent().getClassName().endsWith("ChoicePeopleInCompanyActivity"));
        HashMap<String, String> person = new HashMap<>();
        person.put("userId", "u17");
        // Answers the picker as if one person, u17, was chosen, returned as a list of maps under
        // EXTRA_RETURN_RESULT.
        shadowOf(settings).receiveResult(pick[0].intent, Activity.RESULT_OK,
                new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, new ArrayList<>(Arrays.asList(person))));
        ImTestSupport.waitFor(settings::isFinishing);
        // 16 members plus u17 make 17, and im.groups still holds one group, so the person joined
        // g1 instead of a new group being created.
        assertEquals(17, ((List<?>) group.get("members")).size());
        assertEquals(1, StandInServer.table("im.groups").size());
    }

    @Test
    public void twoGroupsLoadedAtOnceEachGetOnlyAllTheirOwnMembers() throws Exception {
        List<String> others = new ArrayList<>();
        // g1 grows by u17 to u266 to 266 members, while g2 gets v1 to v250.
        for (int i = 1; i <= 250; i++) {
            ((List<String>) group.get("members")).add("u" + (i + 16));
            others.add("v" + i);
        }
        ImRoutes.newGroup("g2", "科室群", 2, "0", others);
        String[] got = new String[2];
        // Both loads start before any waiting, so they overlap; each is given its group's size,
        // 266 and 250, and fills its own slot in got.
        SessionUtils.getAllUserList(RuntimeEnvironment.getApplication(), "g1", 266, data -> got[0] = data);
        SessionUtils.getAllUserList(RuntimeEnvironment.getApplication(), "g2", 250, data -> got[1] = data);
        ImTestSupport.waitFor(() -> got[0] != null && got[1] != null);
        List<String> ids = new ArrayList<>();
        for (Object u : JSON.parseArray(got[1])) ids.add(((Map<?, ?>) u).get("id").toString());
        // g2's ids must be exactly v1 to v250 in order, with none from g1, and g1 must return all
        // 266 entries.
        assertEquals(others, ids);
        assertEquals(266, JSON.parseArray(got[0]).size());
    }
}
