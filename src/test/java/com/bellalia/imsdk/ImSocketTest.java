/*
 * One Robolectric test of server pushes over the IM socket. It waits until SocketServer reports ME
 * connected, seeds meeting m1 and call c1 from u2 to ME, and opens VMeetingInvitedActivity for
 * them with the keyguard locked. After AgoraVChatManager holds the meeting, the test calls the
 * server's hang-up URL for c1 through a separate OkHttpClient, as the caller would. The push that
 * follows must finish the invitation screen and show the cancelled toast. The order matters: the
 * socket must be up and the meeting loaded before the hang-up, or the push would reach no
 * listening screen.
 */
package com.bellalia.imsdk;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.activity.VMeetingInvitedActivity;
import com.ixvetix.standin.SocketServer;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The IM socket: signed in, the user hears the server's pushes (here, a caller hanging up). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImSocketTest extends ImTestSupport {

    @Test
    public void theCallerHangingUpClosesTheInvitation() throws Exception {
        // A push can reach ME only once ME's socket is connected, and startIm does not wait for
        // that.
        ImTestSupport.waitFor(() -> SocketServer.connected(ImTestSupport.ME));
        // The meeting and call rows the invitation screen loads; their ids must match the intent
        // extras below.
        StandInServer.table("agora.meetings").add(row("id", "m1", "name", "科室周会", "meetingNumber", "880001", "creatorId", "u2", "status", 1));
        StandInServer.table("agora.callrows").add(row("callId", "c1", "meetingId", "m1", "fromUserId", "u2", "toUserId", ImTestSupport.ME, "status", 0));
        VMeetingInvitedActivity.instance = null; // no invitation left showing by an earlier test
        // the invitation shows over the lock screen
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VMeetingInvitedActivity.class)
                .putExtra("meetingId", "m1").putExtra("callId", "c1");
        // setup() takes the activity through create, start and resume.
        VMeetingInvitedActivity invited = Robolectric.buildActivity(VMeetingInvitedActivity.class, intent).setup().get();
        // The screen has loaded meeting m1 only when AgoraVChatManager holds it; hanging up
        // earlier would race the load.
        ImTestSupport.waitFor(() -> AgoraVChatManager.getInstance().meetingInfo != null && "m1".equals(AgoraVChatManager.getInstance().meetingInfo.id));
        // the caller, on another device, hangs up
        new OkHttpClient().newCall(new Request.Builder().url(StandInServer.baseUrl() + "/meeting/call/callHangup/c1/u2").build()).execute().close();
        // The pushed hang-up finishes the invitation screen.
        ImTestSupport.waitFor(invited::isFinishing);
        // The toast text comes from the video module's own resources.
        assertEquals(invited.getString(com.bellalia.agoravideo.R.string.vlink_call_toast_cancelled), ShadowToast.getTextOfLatestToast());
    }
}
