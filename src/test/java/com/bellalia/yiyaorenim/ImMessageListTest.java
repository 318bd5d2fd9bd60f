/*
 * Robolectric tests of the message list screen, its per-session menu, the single-session settings
 * screen and the create-group flow, against the StandInServer tables. setUp seeds groups g1 and
 * g2, both with ME and FRIEND, and one message in g1, builds IMMessageActivity, polls once, waits
 * for two sessions, then measures and lays out the RecyclerView so its rows exist as child views.
 * row finds a row by its shown name and menu opens a row's long-press menu and clicks one entry.
 * next drains started intents until one matches; nextChat and pickForANewGroup are package-visible
 * and also used by ImMainMessageTabTest.
 */
package com.bellalia.yiyaorenim;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.PopupWindow;
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import org.robolectric.shadows.ShadowActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.bellalia.common.BellaLiaApplication;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.imsdk.activities.ChatActivityV2;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.net.ImPolling;
import com.bellalia.yiyaorenim.activity.IMGruopCreateActivity;
import com.bellalia.yiyaorenim.activity.IMMessageActivity;
import com.bellalia.yiyaorenim.im.SessionGroupId;
import com.bellalia.yiyaorenim.im.ui.activity.IMFriendActivity;
import com.bellalia.yiyaorenim.im.ui.activity.ImNotifyActivity;
import com.bellalia.yiyaorenim.im.ui.activity.WjyMeetChatActivity;
import com.bellalia.yiyaorenim.im.ui.activity.SmallEditViewUI;
import com.bellalia.yiyaorenim.im.ui.activity.YyrImSettingActivity;
import com.ixvetix.jieyao.ShellTestSupport;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

/**
 * The message tab: sessions polled from the IM server, opened, pinned and deleted from the list;
 * a session's settings screen renames the group through its name editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class ImMessageListTest extends ImTestSupport {
    /**
     * Session list; its children exist only after the measure and layout done in setUp or repeated
     * in a test.
     */
    private RecyclerView list;
    private IMMessageActivity activity;

    @Before
    public void setUp() throws Exception {
        newUser(ImTestSupport.ME, "tok-" + ImTestSupport.ME).save(123456L);
        new YiyaorenImLike().onCreateOnUI(RuntimeEnvironment.getApplication());
        // Two type-2 groups with the same two members; g1 alone gets a message so its row has
        // content to show.
        ImRoutes.newGroup("g1", "项目组", 2, "0", Arrays.asList(ImTestSupport.ME, ImTestSupport.FRIEND));
        ImRoutes.newGroup("g2", "科室群", 2, "0", Arrays.asList(ImTestSupport.ME, ImTestSupport.FRIEND));
        ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "明天开会");
        activity = Robolectric.buildActivity(IMMessageActivity.class).setup().get();
        list = activity.findViewById(R.id.hsvSession);
        // Polling happens after the screen exists, and the wait is on the adapter, so the list
        // shows polled data rather than an empty start.
        ImPolling.getInstance().pollNow();
        ImTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until measured and laid out, and row searches only
        // children, so without these calls every lookup would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @After
    public void tearDown() {
        signOut();
    }

    /**
     * Searches only attached children, so a session whose row falls outside the 1920-pixel height
     * is not found and raises an AssertionError naming it.
     */
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_session_name)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The long press opens a dialog whose list_view items are the menu labels; every position
     * whose label equals item is clicked, and nothing happens if none matches.
     */
    private void menu(String name, String item) {
        row(name).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(R.id.list_view);
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItemAtPosition(i))) items.performItemClick(null, i, i);
        }
    }

    @Test
    public void listShowsPolledSessionsAndOpensOne() {
        assertEquals("明天开会", ((TextView) row("项目组").findViewById(R.id.tv_session_content)).getText().toString());
        row("项目组").performClick();
        // The click starts the chat through the application, so the intent is read from the
        // application's shadow, not the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("g1", started.getStringExtra(ChatActivityV2.INTENT_EXTRA_GROUP_ID));
        // Opening a session clears its unread count in the local database.
        assertEquals(0, new ChatGroupDao().queryForId("g1").unreadCount);
    }

    @Test
    public void pinAndDeleteFromTheMenu() throws Exception {
        menu("科室群", "置顶");
        ImTestSupport.waitFor(() -> new ChatGroupDao().queryForId("g2").top == 1);
        for (Map<String, Object> g : StandInServer.table("im.groups")) {
            // Pinning is also sent to the server, stored on g2 under top_ plus ME's id.
            if ("g2".equals(g.get("groupId"))) assertEquals(1, g.get("top_" + ImTestSupport.ME));
        }

        menu("项目组", "删除");
        // Delete asks for confirmation; only after the positive button does the list drop to one
        // session and g1 leave the local database.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(new ChatGroupDao().queryForId("g1") == null);
    }

    /**
     * Opens the single-session settings for g1 with canEdit set to Y and returns once the name row
     * is visible, i.e. once the screen has loaded.
     */
    private static YyrImSettingActivity openSettings() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), YyrImSettingActivity.class)
                .putExtra("groupId", "g1").putExtra("canEdit", "Y");
        YyrImSettingActivity settings = Robolectric.buildActivity(YyrImSettingActivity.class, open).setup().get();
        ImTestSupport.waitFor(() -> settings.findViewById(R.id.im_group_chat_ui_setting_name_layout).getVisibility() == View.VISIBLE);
        return settings;
    }

    @Test
    public void settingsClearHistoryThenExitTheGroup() throws Exception {
        // the chat is open behind its settings: clearing the history empties it
        row("项目组").performClick();
        // The chat screen is built from the intent the row click recorded, so the cleared history
        // can be checked on a screen that is already showing it.
        ChatActivityV2 chat = (ChatActivityV2) Robolectric.buildActivity(IMFriendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The one seeded message must be shown before settings open, so its later disappearance is
        // a real change.
        ImTestSupport.waitFor(() -> chat.getShownMessages().size() == 1);
        YyrImSettingActivity settings = openSettings();
        settings.findViewById(R.id.im_group_chat_ui_clear_chat_record).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.core_common_dialog_positive).performClick();
        // Confirming the clear must empty both the server's message table and the messages the
        // open chat shows.
        ImTestSupport.waitFor(() -> StandInServer.table("im.msgs").isEmpty() && chat.getShownMessages().isEmpty());

        settings.findViewById(R.id.im_group_chat_ui_exit_multiple_chat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exiting closes settings, removes g1 from the local database and takes ME out of the
        // server's member list.
        ImTestSupport.waitFor(settings::isFinishing);
        assertTrue(new ChatGroupDao().queryForId("g1") == null);
        assertFalse(((List<?>) ImRoutes.group("g1").get("members")).contains(ImTestSupport.ME));
    }

    @Test
    public void settingsRenameGoesThroughTheEditorToTheServer() throws Exception {
        YyrImSettingActivity settings = openSettings();
        settings.findViewById(R.id.im_group_chat_ui_name_content).performClick();
        // The name row starts the editor for a result; the editor is built from that same intent
        // so its result can be handed back.
        Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
        SmallEditViewUI editor = Robolectric.buildActivity(SmallEditViewUI.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.ui_my_introduce_editText)).setText(" 新项目组 ");
        editor.findViewById(R.id.ui_my_introduce_button_ok).performClick();
        // Robolectric does not deliver results between built activities, so the editor's result
        // code and intent are passed back to settings by hand.
        shadowOf(settings).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ImTestSupport.waitFor(() -> "新项目组".equals(ImRoutes.group("g1").get("name")));
        // Both the server record and the name shown on the screen must change.
        ImTestSupport.waitFor(() -> "新项目组".equals(((TextView) settings.findViewById(R.id.im_group_chat_ui_name_value)).getText().toString()));
    }

    @Test
    public void aRenameTheServerRefusesKeepsTheOldName() throws Exception {
        // A row in im.refuse makes the server refuse calls to that path with the given resultMsg,
        // which the screen shows as a toast while keeping the old name.
        StandInServer.table("im.refuse").add(new java.util.HashMap<String, Object>() {{
            put("path", "/im/group/updateName");
            put("resultMsg", "无权修改");
        }});
        YyrImSettingActivity settings = openSettings();
        settings.findViewById(R.id.im_group_chat_ui_name_content).performClick();
        Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
        SmallEditViewUI editor = Robolectric.buildActivity(SmallEditViewUI.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.ui_my_introduce_editText)).setText("新项目组");
        editor.findViewById(R.id.ui_my_introduce_button_ok).performClick();
        shadowOf(settings).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ImTestSupport.waitFor(() -> "无权修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("项目组", ((TextView) settings.findViewById(R.id.im_group_chat_ui_name_value)).getText().toString());
    }
    @Test
    public void createGroupGoesThroughTheContactPickerAndOpensTheNewChat() throws Exception {
        pickForANewGroup(activity, ImTestSupport.ME, "u3");
        // Two groups exist from setUp, so the new one is the third, at index 2.
        ImTestSupport.waitFor(() -> StandInServer.table("im.groups").size() == 3);
        List<?> members = (List<?>) StandInServer.table("im.groups").get(2).get("members");
        assertEquals(Arrays.asList(ImTestSupport.ME, "u3"), members);
        assertEquals(StandInServer.table("im.groups").get(2).get("groupId"), nextChat().getStringExtra(ChatActivityV2.INTENT_EXTRA_GROUP_ID));
    }

    @Test
    public void groupOfColleaguesIsMadeUnderTheirOrganisation() throws Exception {
        // Organisation o1 with u3 and u4 as its colleagues, so the picker flow offers it for the
        // group.
        StandInServer.table("profession.orgs").add(ShellTestSupport.row("id", "o1", "name", "仁和医院", "type", 1));
        for (String id : new String[]{"u3", "u4"}) StandInServer.table("profession.colleagues").add(ShellTestSupport.row("companyId", "o1", "userId", id));
        pickForANewGroup(activity, ImTestSupport.ME, "u3", "u4");
        // the organisation all three are in is offered: the group is made under it
        IMGruopCreateActivity create = Robolectric.buildActivity(IMGruopCreateActivity.class,
                next(i -> i.hasExtra("companyInfo"))).setup().get();
        create.findViewById(R.id.rl_inner).performClick();
        Thread.sleep(1000); // taps a second apart, as ButtonClick takes them
        create.findViewById(R.id.rv_save_group).performClick();
        ImTestSupport.waitFor(() -> StandInServer.table("im.groups").size() == 3);
        Map<String, Object> made = StandInServer.table("im.groups").get(2);
        assertEquals(Arrays.asList(ImTestSupport.ME, "u3", "u4"), made.get("members"));
        // The organisation's id travels in the new group's param value.
        assertTrue(String.valueOf(made.get("param")).contains("o1"));
        assertEquals(made.get("groupId"), nextChat().getStringExtra(ChatActivityV2.INTENT_EXTRA_GROUP_ID));
    }

    /**
     * Waits for a started intent that carries a chat group id, dropping any other intents met
     * first.
     */
    static Intent nextChat() throws Exception {
        return next(i -> i.hasExtra(ChatActivityV2.INTENT_EXTRA_GROUP_ID));
    }

    /** The next screen started that is the one wanted. */
    private static Intent next(java.util.function.Predicate<Intent> wanted) throws Exception {
        // One-element array so the lambda can hand out the match; each non-matching intent is
        // consumed and lost, and waitFor keeps polling until a match is seen.
        Intent[] found = new Intent[1];
        ImTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && wanted.test(next)) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** "+" → 发起群聊 on the messages screen of this host → the contact picker, which gives back these people. */
    static void pickForANewGroup(Activity activity, String... ids) {
        activity.findViewById(R.id.ivMore).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> items = new ArrayList<>();
        // The popup entry is found by its string resource text, then the search climbs the parents
        // until one has a click listener, since the text view itself may not be the clickable
        // view.
        pop.getContentView().findViewsWithText(items, activity.getString(R.string.create_group_friend), View.FIND_VIEWS_WITH_TEXT);
        View item = items.get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // The picker must be started for a result, and it must be the company contact picker.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChoicePeopleInCompanyActivity.class.getName(), pick.intent.getComponent().getClassName());

        // Each chosen person is a HashMap holding only userId, returned as an ArrayList under
        // EXTRA_RETURN_RESULT with RESULT_OK.
        ArrayList<HashMap<String, Object>> chosen = new ArrayList<>();
        for (String id : ids) {
            HashMap<String, Object> person = new HashMap<>();
            person.put("userId", id);
            chosen.add(person);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, chosen));
    }
    @Test
    public void eachKindOfSessionOpensItsOwnChatScreen() throws Exception {
        // Adds a friend session, the system notification session and the meeting help session,
        // each under the id its kind uses.
        ImRoutes.newGroup("g3", "好友", 1, SessionGroupId.gtype_friend, Arrays.asList(ImTestSupport.ME, "u3"));
        ImRoutes.newGroup(SessionGroupId.system_notification, "通知", 2, "", Arrays.asList(ImTestSupport.ME));
        ImRoutes.newGroup(SessionGroupId.getMeetingHelp(), "会议助手", 2, "", Arrays.asList(ImTestSupport.ME));
        ImPolling.getInstance().pollNow();
        // Two sessions from setUp plus three new ones make five; the list is laid out again so
        // rows exist for the new items.
        ImTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The friend session and the plain group g1 both open IMFriendActivity, while notification
        // and meeting help each have their own screen.
        Object[][] expected = {{"好友", IMFriendActivity.class}, {"项目组", IMFriendActivity.class},
                {"通知", ImNotifyActivity.class}, {"会议助手", WjyMeetChatActivity.class}};
        for (Object[] e : expected) {
            row((String) e[0]).performClick();
            // Each click starts exactly one screen, read off the application before the next
            // click.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), started.getComponent().getClassName());
        }
    }
}
