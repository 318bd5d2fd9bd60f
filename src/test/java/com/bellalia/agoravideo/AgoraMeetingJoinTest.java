/*
 * Drives the meeting entry screens under Robolectric against tables held by StandInServer. Each
 * test seeds a meeting row, works a screen through clicks or a direct call, then checks three
 * things: the started intent, the rows the screens wrote back, and the state of the call
 * singletons. Intents are read from the shadow of the activity or, for screens started outside
 * one, of the application. Every test shares one set-up that grants camera and microphone, and one
 * tear-down that ends the call on AgoraVChatManager, whose fields several tests assert on.
 */
package com.bellalia.agoravideo;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.agoravideo.activity.VMeetingInvitedActivity;
import com.bellalia.agoravideo.activity.VMeetingJoinByPwdDialogActivity;
import com.bellalia.agoravideo.activity.VMeetingPersonalStartActivity;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatEventUtils;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.imsdk.entity.EventPL;
import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.yiyaoren.videomeeting.ui.JoinMeetingActivity;
import com.ixvetix.jieyao.ui.fragment.MeetingNumberActivity;
import com.ixvetix.standin.StandInServer;

import io.agora.openvcall.ui.AgoraTestLiveCore;
import io.agora.openvcall.ui.AgoraVChatTestLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Entering a meeting: the personal room joins on the server and opens the meeting screen on its
 * room; a number typed on the meetings tab joins the meeting's channel, and leaving
 * without hanging up keeps it in the floating window; an outsider is refused from a private meeting; refusing an invitation answers the call.
 */
@RunWith(RobolectricTestRunner.class)
public class AgoraMeetingJoinTest extends ImTestSupport {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // AgoraVChatManager is reached through getInstance, so it outlives a single test; ending
        // the call here closes whatever call a test left open before the next test reads its
        // fields.
        AgoraVChatManager.getInstance().endCall();
    }

    /**
     * Adds one meeting row created by the current user, with status 1 and a fixed name. Only the
     * id, number, role and publicType vary, and those are what steer each join below. The map is
     * returned so a test can set further fields on it, as the password test adds allowJoinPwd.
     */
    private static Map<String, Object> meeting(String id, String number, int role, int publicType) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("name", "科室周会");
        m.put("meetingNumber", number);
        m.put("currentUserRole", role);
        m.put("publicType", publicType);
        m.put("creatorId", ImTestSupport.ME);
        m.put("status", 1);
        StandInServer.table("agora.meetings").add(m);
        return m;
    }

    @Test
    public void personalRoomJoinsAndOpensTheMeetingOnItsRoom() throws Exception {
        Map<String, Object> room = new HashMap<>();
        room.put("userId", ImTestSupport.ME);
        room.put("meetingNumber", "880001");
        // The personal room row and meeting m1 share the number 880001, which is how the start
        // screen goes from the user's room to that meeting.
        StandInServer.table("agora.personal").add(room);
        meeting("m1", "880001", 1, 1);

        VMeetingPersonalStartActivity act = Robolectric.buildActivity(VMeetingPersonalStartActivity.class).setup().get();
        TextView number = act.findViewById(R.id.tv_meeting_room_num);
        // The room number appears only once it has loaded, so the test waits for it before
        // clicking start.
        ImTestSupport.waitFor(() -> "880001".contentEquals(number.getText()));
        act.findViewById(R.id.btn_start).performClick();

        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
        // one-slot array (a lambda cannot assign a local) and the asserts read that copy instead
        // of asking again.
        ImTestSupport.waitFor(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(AgoraVChatTestLiveActivity.class.getName(), next[0].getComponent().getClassName());
        // The room number travels to the meeting screen under the extra key ecHANEL.
        assertEquals("880001", next[0].getStringExtra("ecHANEL"));
        List<Map<String, Object>> joins = StandInServer.table("agora.joins");
        assertEquals("m1", joins.get(0).get("meetingId"));
        // After the join, the manager singleton holds both the room number and the meeting m1.
        assertEquals("880001", AgoraVChatManager.getInstance().curRoomId);
        assertEquals("m1", AgoraVChatManager.getInstance().meetingInfo.id);
    }

    @Test
    public void joiningByNumberFromTheMeetingsTabOpensTheMeetingAndJoinsItsChannel() throws Exception {
        meeting("m4", "880004", 3, 1);
        MeetingNumberActivity tab = Robolectric.buildActivity(MeetingNumberActivity.class).setup().get();
        tab.findViewById(R.id.btn_join).performClick();
        // The join screen is built from the intent the tab started, so it receives whatever extras
        // the tab put in.
        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ((EditText) join.findViewById(R.id.et_room_num)).setText("880004");
        join.findViewById(R.id.btn_join).performClick();

        Intent[] next = new Intent[1];
        ImTestSupport.waitFor(() -> (next[0] = shadowOf(join).getNextStartedActivity()) != null);
        assertEquals(AgoraVChatTestLiveActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("m4", StandInServer.table("agora.joins").get(0).get("meetingId"));

        // The meeting screen joins the room's channel as audience.
        ActivityController<AgoraVChatTestLiveActivity> screen = Robolectric.buildActivity(AgoraVChatTestLiveActivity.class, next[0]).setup();
        AgoraVChatManager manager = AgoraVChatManager.getInstance();
        assertTrue(manager.isInChat);
        assertTrue(manager.isAudience);
        assertEquals(screen.get(), manager.getVideoManager().act);
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.layout_video_area)).getChildCount());
        // With no guest on camera or microphone, the large tile says so.
        TextView large = screen.get().findViewById(R.id.tv_offline_for_large);
        assertEquals(screen.get().getString(R.string.vchat_temp_no_guest_cam_mic), large.getText().toString());
        assertTrue(large.isShown());
        // The engine config on the worker thread takes the room number, 880004, as its channel.
        assertEquals("880004", AgoraVideoSdk.getInstance().getWorkerThread().getEngineConfig().mChannel);

        // Leaving without hanging up keeps the meeting in the floating window; a tap on it opens
        // the meeting screen again, and hanging up there ends the call.
        screen.pause().stop().destroy();
        AgoraTestLiveCore core = AgoraTestLiveCore.getInstance();
        assertTrue(core.mFloatManager.showingFloatVideo());
        core.mFloatManager.vFloatVideo.findViewById(R.id.layout_content).performClick();
        // The floating window's tap is read from the application's queue of started activities,
        // not from an activity's.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgoraVChatTestLiveActivity.class.getName(), back.getComponent().getClassName());
        screen = Robolectric.buildActivity(AgoraVChatTestLiveActivity.class, back).setup();
        assertFalse(core.mFloatManager.showingFloatVideo());
        screen.get().findViewById(R.id.btn_hang_up).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        assertEquals(null, manager.curRoomId);
        // Hanging up clears the room on the manager and also drops the AgoraTestLiveCore
        // singleton, so getInstance returns null.
        assertEquals(null, AgoraTestLiveCore.getInstance());
    }

    @Test
    public void outsiderIsRefusedFromAPrivateMeeting() throws Exception {
        meeting("m2", "880002", 4, 2);
        VMeetingPersonalStartActivity act = Robolectric.buildActivity(VMeetingPersonalStartActivity.class).setup().get();
        // joinRoom is called directly with the meeting id and the screen as its context, skipping
        // the start button.
        VMeetingUtils.joinRoom("m2", act);
        String refused = act.getString(R.string.vmeeting_join_no_permission);
        ImTestSupport.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes before any join row is written or any screen is started.
        assertTrue(StandInServer.table("agora.joins").isEmpty());
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void outsiderOfAnApplyMeetingWithPasswordIsAskedForIt() throws Exception {
        // Role 4 with publicType 3 and allowJoinPwd 1 is expected to lead to the password dialog
        // rather than to a join.
        meeting("m7", "880007", 4, 3).put("allowJoinPwd", 1);
        VMeetingPersonalStartActivity act = Robolectric.buildActivity(VMeetingPersonalStartActivity.class).setup().get();
        VMeetingUtils.joinRoom("m7", act);
        Intent[] next = new Intent[1];
        ImTestSupport.waitFor(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(VMeetingJoinByPwdDialogActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("extra_apply_out_company", false));
        assertTrue(StandInServer.table("agora.joins").isEmpty());
    }

    @Test
    public void aMeetingCallEventShowsTheInvitation() throws Exception {
        meeting("m6", "880006", 3, 1);
        EventPL event = new EventPL();
        event.eventType = "meeting_call";
        event.param = new HashMap<>();
        event.param.put("meetingId", "m6");
        event.param.put("callId", "c6");
        // The inviting user arrives as a JSON string inside the param map, not as separate fields.
        event.param.put("user", "{\"userId\":\"u2\",\"userName\":\"李医生\"}");
        assertTrue(VChatEventUtils.handleEvent(event));
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // The invitation is started without an activity, so its intent is taken from the
        // application's shadow.
        ImTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VMeetingInvitedActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("c6", next[0].getStringExtra("callId"));
        // The event carries only meetingId m6, so the number 880006 in the VMeetingInfoVO extra
        // under classId has to come from the seeded meeting row.
        assertEquals("880006", ((VMeetingInfoVO) next[0].getSerializableExtra("classId")).meetingNumber);
    }

    @Test
    public void refusingAnInvitationAnswersTheCall() throws Exception {
        meeting("m3", "880003", 3, 1);
        // The invitation shows over the lock screen.
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VMeetingInvitedActivity.class)
                .putExtra("meetingId", "m3").putExtra("callId", "c9");
        VMeetingInvitedActivity act = Robolectric.buildActivity(VMeetingInvitedActivity.class, intent).setup().get();
        act.findViewById(R.id.refuse_video_call).performClick();
        List<Map<String, Object>> calls = StandInServer.table("agora.calls");
        // The refuse click writes its answer to agora.calls after a delay. The row carries the
        // call id from the intent, c9, and the status string 22.
        ImTestSupport.waitFor(() -> !calls.isEmpty());
        assertEquals("c9", calls.get(0).get("callId"));
        assertEquals("22", calls.get(0).get("status"));
        assertTrue(act.isFinishing());
    }
}
