package com.bellalia.agoravideo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bellalia.agoravideo.activity.VMeetingCallUserActivity;
import com.bellalia.agoravideo.activity.VMeetingMainActivity;
import com.bellalia.agoravideo.activity.VMeetingSatisfyDialogActivity;
import com.bellalia.agoravideo.activity.VideoLinkCreateCallActivity;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.yiyaoren.videomeeting.entity.MeetingRoomInfo;
import com.bellalia.yiyaoren.videomeeting.ui.JoinMeetingActivity;
import com.bellalia.yiyaoren.videomeeting.ui.OrderVideoLinkActivity;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.standin.StandInServer;

import io.agora.openvcall.ui.AgoraVChatActivity;
import io.agora.openvcall.ui.AgoraVChatMeetingActivity;
import io.agora.openvcall.ui.AgoraVChatTestLiveActivity;
import io.agora.openvcall.ui.AgoraWatchLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-call screens: each kind of meeting opens its own screen on the Agora stand-in, and ending
 * it asks how it went; calling a contact calls their room and hanging up ends the call; a meeting
 * started now begins on the server and opens; the meeting home's shortcuts open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AgoraCallScreensTest extends ImTestSupport {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and microphone are granted up front so the call screens do not stop at a
        // permission check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Leaves the singleton outside any room so the next test starts clean.
        AgoraVChatManager.getInstance().clearRoom();
    }

    /** Joins the stored meeting from a screen and returns the screen that the join started. */
    private static Intent join(String id, String model) throws Exception {
        // The meeting number is "55" followed by the id, for example "m2" gives "55m2", which the
        // fixed-meeting check reads back from the channel name.
        StandInServer.table("agora.meetings").add(row("id", id, "name", "周会", "meetingNumber", "55" + id,
                "meetingModel", model, "currentUserRole", 3, "status", 1, "creatorId", "u9"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen that joinRoomV3 starts depends on meetingModel; the helper waits up to 5000
        // ms for that start.
        VMeetingUtils.joinRoomV3(id, from);
        return ShellTestSupport.nextStarted(from, 5000);
    }

    @Test
    public void eachKindOfMeetingOpensItsOwnScreenAndEndingAsksForARating() throws Exception {
        // An online meeting opens the live-watch screen, and the user joins it as audience.
        Intent live = join("m1", "online_meeting");
        assertEquals(AgoraWatchLiveActivity.class.getName(), live.getComponent().getClassName());
        ActivityController<AgoraWatchLiveActivity> watch = Robolectric.buildActivity(AgoraWatchLiveActivity.class, live).setup();
        assertTrue(AgoraVChatManager.getInstance().isAudience);
        watch.get().findViewById(R.id.btn_gift_box).performClick();
        assertTrue(watch.get().findViewById(R.id.layout_gift).isShown());
        // Each screen is taken down in lifecycle order and the room cleared before the next join,
        // so the joins do not overlap.
        watch.pause().stop().destroy();
        AgoraVChatManager.getInstance().clearRoom();

        Intent fixed = join("m2", "fixed_meeting");
        assertEquals(AgoraVChatMeetingActivity.class.getName(), fixed.getComponent().getClassName());
        ActivityController<AgoraVChatMeetingActivity> meeting = Robolectric.buildActivity(AgoraVChatMeetingActivity.class, fixed).setup();
        assertEquals("55m2", ((TextView) meeting.get().findViewById(R.id.channel_name)).getText().toString());
        meeting.pause().stop().destroy();
        AgoraVChatManager.getInstance().clearRoom();

        // A private meeting opens the call screen. Mute toggles its selected state, and ending the
        // call finishes the screen and starts the rating screen with the meeting id.
        Intent call = join("m3", "private_meeting");
        assertEquals(AgoraVChatActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<AgoraVChatActivity> chat = Robolectric.buildActivity(AgoraVChatActivity.class, call).setup();
        TextView mute = chat.get().findViewById(R.id.qav_bottombar_mute);
        assertFalse(mute.isSelected());
        mute.performClick();
        assertTrue(mute.isSelected());
        chat.get().findViewById(R.id.bottom_action_end_call).performClick();
        assertTrue(chat.get().isFinishing());
        Intent rating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VMeetingSatisfyDialogActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals("m3", rating.getStringExtra("meetingId"));
        chat.pause().stop().destroy();
    }

    @Test
    public void aCallOpenedWithATokenJoinsWithThatToken() throws Exception {
        // The token extra is added after the join, and the worker's engine config must then hold
        // exactly that token.
        Intent call = join("m8", "private_meeting").putExtra("tOK_edsx_Mode", "tok-m8");
        ActivityController<AgoraVChatActivity> chat = Robolectric.buildActivity(AgoraVChatActivity.class, call).setup();
        assertEquals("tok-m8", AgoraVideoSdk.getInstance().getWorkerThread().getEngineConfig().mToken);
        chat.pause().stop().destroy();
    }

    @Test
    public void aChatMessageWithoutContentShowsInTheLiveChat() throws Exception {
        ActivityController<AgoraWatchLiveActivity> watch = Robolectric.buildActivity(AgoraWatchLiveActivity.class, join("m4", "online_meeting")).setup();
        android.widget.ListView lv = watch.get().findViewById(R.id.lv_msg);
        ((com.bellalia.agoravideo.adapter.VMeetingMsgAdapter) lv.getAdapter()).update(new java.util.ArrayList<>(java.util.Collections.singletonList(new com.bellalia.agoravideo.entity.VMeetingMsg())));
        assertTrue(lv.getAdapter().getView(0, null, lv) != null);
        watch.pause().stop().destroy();
    }

    @Test
    public void typingInTheLiveChatEnablesSend() throws Exception {
        ActivityController<AgoraWatchLiveActivity> watch = Robolectric.buildActivity(AgoraWatchLiveActivity.class, join("m5", "online_meeting")).setup();
        EditText input = watch.get().findViewById(R.id.et_input_msg);
        // Send is enabled only while the input has text; clearing it disables the button again.
        input.setText("大家好");
        assertTrue(watch.get().findViewById(R.id.btn_send).isEnabled());
        input.setText("");
        assertFalse(watch.get().findViewById(R.id.btn_send).isEnabled());
        watch.pause().stop().destroy();
    }

    @Test
    public void theLiveScreenOpenedWithNoMeetingClosesQuietly() {
        // a screen that finishes in onCreate goes straight on to onDestroy
        ActivityController<AgoraWatchLiveActivity> watch = Robolectric.buildActivity(AgoraWatchLiveActivity.class).create();
        // Only create runs, so the screen finishes in onCreate; destroy must then complete without
        // teardown errors.
        assertTrue(watch.get().isFinishing());
        watch.destroy();
    }

    /** A single tap on the view, confirmed once the double-tap wait is over. */
    private static void tap(View v) {
        // Down and up 50 ms apart at one point. Idling 500 ms passes the standard 300 ms
        // double-tap timeout, so the tap is confirmed as single.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The tile of the user in group, searched down through the tiles; null if none. */
    private static View tileOf(ViewGroup group, String userId) {
        // Depth-first over the children in order; the first view tagged with the user id wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (userId.equals(child.getTag(R.id.agora_view_tag_user_id))) return child;
            View found = child instanceof ViewGroup ? tileOf((ViewGroup) child, userId) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void whenTheEnlargedPersonDropsOutWithThumbnailsHiddenOnlyOneVideoFillsTheScreen() throws Exception {
        ActivityController<AgoraVChatMeetingActivity> c = Robolectric.buildActivity(AgoraVChatMeetingActivity.class, join("m6", "fixed_meeting")).setup();
        AgoraVChatMeetingActivity meeting = c.get();
        AgoraVChatManager mgr = AgoraVChatManager.getInstance();
        // The friend's name is registered first, then the video manager reports a join under the
        // uid derived from the friend's id.
        mgr.updateUser(new GroupInfo2Bean.Data.UserInfo(FRIEND, "王医生", null));
        int uid = mgr.getIntId(FRIEND);
        mgr.getVideoManager().onUserJoined(uid, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup large = meeting.findViewById(R.id.agora_preview_container);
        // Tapping the friend's tile moves it into the large preview container.
        tap(tileOf((ViewGroup) meeting.getWindow().getDecorView(), FRIEND));
        assertEquals(FRIEND, large.getChildAt(0).getTag(R.id.agora_view_tag_user_id));

        // Clicks the view showing the layouts_pip text to switch layouts.
        ShellTestSupport.findText(meeting.getWindow().getDecorView(), meeting.getString(R.string.layouts_pip)).performClick();
        // Once the enlarged user drops out, the preview must hold exactly one view, the local
        // user's.
        mgr.getVideoManager().onUserOffline(uid, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, large.getChildCount());
        assertEquals(ME, large.getChildAt(0).getTag(R.id.agora_view_tag_user_id));
        c.pause().stop().destroy();
    }

    @Test
    public void callingAContactCallsTheirRoomAndHangingUpEndsTheCall() throws Exception {
        com.bellalia.dcenterpriseorg.ProfessionTestSupport.signIn();
        StandInServer.table("profession.people").add(row("userId", "u2", "name", "李医生", "meetingNumber", "123456789"));
        StandInServer.table("yiyaoren.rooms").add(row("userId", "u2", "meetingNumber", "123456789", "timeVolume", -1));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class).putExtra(ContactDetailActivity.USER_ID, "u2");
        ContactDetailActivity detail = ShellTestSupport.launch(open);
        // The number loads asynchronously, so the test waits until its text view is filled.
        assertTrue(ShellTestSupport.waitFor(() -> detail.findViewById(R.id.meeting_num) != null
                && ((TextView) detail.findViewById(R.id.meeting_num)).length() > 0, 5000));
        detail.onClick(detail.findViewById(R.id.yyr_pl_detailbutton_video));

        Intent calling = ShellTestSupport.nextStarted(detail, 5000);
        assertEquals(VideoLinkCreateCallActivity.class.getName(), calling.getComponent().getClassName());
        VideoLinkCreateCallActivity screen = ShellTestSupport.launch(calling);
        Map<String, Object>[] call = new Map[1];
        // The one-element array lets the lambda keep the call row it finds.
        assertTrue(ShellTestSupport.waitFor(() -> (call[0] = StandInServer.find("agora.callrows", "toUserId", "u2")) != null, 5000));
        // the screen rings once the server's answer (the call's id) is in
        java.lang.reflect.Field callId = VideoLinkCreateCallActivity.class.getDeclaredField("callId");
        // The private callId is read by reflection; matching the row's callId shows the server's
        // answer has arrived.
        callId.setAccessible(true);
        assertTrue(ShellTestSupport.waitFor(() -> {
            try {
                return call[0].get("callId").equals(callId.get(screen));
            } catch (IllegalAccessException e) {
                return false;
            }
        }, 5000));
        // Refusing after the answer must set the row's status to 14. String.valueOf compares it
        // whether it is stored as a number or as text.
        screen.findViewById(R.id.btn_refuse).performClick();
        assertTrue(String.valueOf(call[0]), ShellTestSupport.waitFor(() -> "14".equals(String.valueOf(call[0].get("status"))), 5000));
        assertTrue(ShellTestSupport.waitFor(screen::isFinishing, 5000));
        com.bellalia.dcenterpriseorg.ProfessionTestSupport.signOut();
    }

    @Test
    public void refusingACallBeforeTheServerPlacesItHangsItUpOnceItIsPlaced() throws Exception {
        // Direct calls and meeting calls share the same refuse-early check.
        StandInServer.table("yiyaoren.rooms").add(row("userId", FRIEND, "meetingNumber", "123456780", "timeVolume", -1));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoLinkCreateCallActivity.class)
                .putExtra("classId", "123456780").putExtra(VideoLinkCreateCallActivity.INTENT_TARGET_NAME, "王医生");
        refuseBeforeTheServerAnswersThenSeeTheCallHungUp(VideoLinkCreateCallActivity.class, open);
    }

    @Test
    public void refusingAMeetingCallBeforeTheServerRingsHangsItUpOnceItRings() throws Exception {
        StandInServer.table("agora.meetings").add(row("id", "m7", "name", "周会", "meetingNumber", "55m7",
                "meetingModel", "fixed_meeting", "currentUserRole", 1, "status", 1, "creatorId", ME));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VMeetingCallUserActivity.class)
                .putExtra("classId", "m7").putExtra(VMeetingCallUserActivity.INTENT_USER_ID, FRIEND)
                .putExtra(VMeetingCallUserActivity.INTENT_USER_NAME, "王医生");
        refuseBeforeTheServerAnswersThenSeeTheCallHungUp(VMeetingCallUserActivity.class, open);
    }

    /** The caller gives up while the server's answer is still on its way; once it comes, the call is hung up (14). */
    private static void refuseBeforeTheServerAnswersThenSeeTheCallHungUp(Class<? extends Activity> screen, Intent open) throws Exception {
        // Only create runs, so refuse is pressed before the server answers and the screen is
        // destroyed at once. The hang up must still reach the call row once the row exists.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, open).create();
        c.get().findViewById(R.id.btn_refuse).performClick();
        assertTrue(c.get().isFinishing());
        c.destroy();
        Map<String, Object>[] call = new Map[1];
        // Waits up to 5000 ms for a row to the friend whose status is 14.
        assertTrue(ShellTestSupport.waitFor(() -> (call[0] = StandInServer.find("agora.callrows", "toUserId", FRIEND)) != null
                && "14".equals(String.valueOf(call[0].get("status"))), 5000));
    }

    @Test
    public void startingAMeetingNowBeginsItAndOpensItsScreen() throws Exception {
        MeetingRoomInfo room = new MeetingRoomInfo();
        room.name = "科室会议室";
        room.meetingNumber = "660001";
        room.volumeType = "cube";
        room.cubeVolume = 50;
        // Expires one day later: 24 * 3600 * 1000 = 86,400,000 ms, with the L keeping the product
        // a long.
        room.expireTime = System.currentTimeMillis() + 24 * 3600 * 1000L;
        OrderVideoLinkActivity order = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OrderVideoLinkActivity.class)
                .putExtra(OrderVideoLinkActivity.INTENT_ROOM, room));
        ((EditText) order.findViewById(R.id.et_meeting_name)).setText("晨会");
        // Confirming must open the test-live screen and store the meeting with meetingType "now"
        // and status 1.
        order.findViewById(R.id.btn_confirm).performClick();
        Intent screen = ShellTestSupport.nextStarted(order, 5000);
        assertEquals(AgoraVChatTestLiveActivity.class.getName(), screen.getComponent().getClassName());
        Map<String, Object> m = StandInServer.find("agora.meetings", "name", "晨会");
        assertEquals("now", m.get("meetingType"));
        assertEquals("1", String.valueOf(m.get("status")));
    }

    /** Starts a meeting now on its screen and leaves the screen without hanging up; returns the floating window. */
    private static View floatingMeeting(String number) throws Exception {
        // Same room setup as above; the name carries the number so each call gets its own meeting
        // row.
        MeetingRoomInfo room = new MeetingRoomInfo();
        room.name = "科室会议室";
        room.meetingNumber = number;
        room.volumeType = "cube";
        room.cubeVolume = 50;
        room.expireTime = System.currentTimeMillis() + 24 * 3600 * 1000L;
        OrderVideoLinkActivity order = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OrderVideoLinkActivity.class)
                .putExtra(OrderVideoLinkActivity.INTENT_ROOM, room));
        ((EditText) order.findViewById(R.id.et_meeting_name)).setText("早会" + number);
        order.findViewById(R.id.btn_confirm).performClick();
        ActivityController<AgoraVChatTestLiveActivity> live = Robolectric.buildActivity(AgoraVChatTestLiveActivity.class, ShellTestSupport.nextStarted(order, 5000)).setup();
        // leaving without hanging up keeps the meeting on in its floating window
        live.pause().stop().destroy();
        // Runs the posted work of the teardown that moved the video into the floating window.
        shadowOf(Looper.getMainLooper()).idle();
        // The core is still alive because nobody hung up, so its float manager holds the window.
        return io.agora.openvcall.ui.AgoraTestLiveCore.getInstance().mFloatManager.vFloatVideo;
    }

    @Test
    public void theFloatingMeetingShowsWhoJoinsAnEmptyRoom() throws Exception {
        // The room starts empty; after the friend joins, the floating window's video root must
        // carry the friend's id.
        View floating = floatingMeeting("660003");
        AgoraVChatManager mgr = AgoraVChatManager.getInstance();
        mgr.updateUser(new GroupInfo2Bean.Data.UserInfo(FRIEND, "王医生", null));
        mgr.getVideoManager().onUserJoined(mgr.getIntId(FRIEND), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FRIEND, floating.findViewById(R.id.layout_video_container_root).getTag(R.id.agora_view_tag_user_id));
        // A tap on the window reopens the meeting screen, and hang up then releases the core for
        // later tests.
        floating.findViewById(R.id.layout_content).performClick();
        AgoraVChatTestLiveActivity again = Robolectric.buildActivity(AgoraVChatTestLiveActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.btn_hang_up).performClick();
    }

    @Test
    public void aSlowDragOfTheFloatingMeetingMovesItAndATapReopensTheMeeting() throws Exception {
        View content = floatingMeeting("660002").findViewById(R.id.layout_content);
        // Laid out at 480x480 so the touch points at 100 to 140 fall inside the content.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 480);
        // Drains earlier started Intents so the null check after the drag sees only what the drag
        // starts.
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        long t = android.os.SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Eight moves 16 ms apart of 5 px each, 40 px in all: a drag, which must move the window
        // and start nothing.
        for (int i = 1; i <= 8; i++) {
            content.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100 + i * 5, 100 + i * 5, 0));
        }
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 140, 140, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        t = android.os.SystemClock.uptimeMillis();
        // A 50 ms tap without moving reopens the meeting screen.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(AgoraVChatTestLiveActivity.class.getName(), back.getComponent().getClassName());
        AgoraVChatTestLiveActivity again = Robolectric.buildActivity(AgoraVChatTestLiveActivity.class, back).setup().get();
        again.findViewById(R.id.btn_hang_up).performClick();
    }

    @Test
    public void peoplePickedForAMeetingAreAllKept() throws Exception {
        OrderVideoLinkActivity order = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OrderVideoLinkActivity.class));
        order.findViewById(R.id.layout_choose_member).performClick();
        Intent picker = ShellTestSupport.nextStarted(order, 1000);
        java.util.ArrayList<java.util.HashMap<String, String>> picked = new java.util.ArrayList<>();
        for (String id : new String[]{"u2", "u3"}) {
            java.util.HashMap<String, String> person = new java.util.HashMap<>();
            person.put("userId", id);
            person.put("name", "医生" + id);
            picked.add(person);
        }
        // Returns two picked people from the picker; the label must then read the chosen-people
        // text formatted with 3.
        shadowOf(order).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, picked));
        assertEquals(order.getString(R.string.vmeeting_order_chosen_people, 3), ((TextView) order.findViewById(R.id.tv_choose_member)).getText().toString());
    }

    @Test
    public void theMeetingHomeShortcutsOpenTheirScreens() throws Exception {
        VMeetingMainActivity home = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), VMeetingMainActivity.class));
        GridView grid = home.findViewById(R.id.gridView);
        // The home grid has 7 shortcuts. Position 0 is join and opens the join screen, and
        // position 5 opens the order screen.
        assertEquals(7, grid.getAdapter().getCount());
        View join = grid.getAdapter().getView(0, null, grid);
        assertEquals(home.getString(R.string.helper_meeting_join), ((TextView) join.findViewById(R.id.tv_vmeeting_main_header)).getText().toString());
        join.performClick();
        assertEquals(JoinMeetingActivity.class.getName(), ShellTestSupport.nextStarted(home, 1000).getComponent().getClassName());
        grid.getAdapter().getView(5, null, grid).performClick();
        assertEquals(OrderVideoLinkActivity.class.getName(), ShellTestSupport.nextStarted(home, 1000).getComponent().getClassName());
    }
}
