/*
 * Robolectric tests of ShareToChatGroupActivity forwarding content into a chat. setUp installs the
 * SDK's default listener and puts group g1 on the server. It runs one poll so g1 is stored
 * locally, opens the screen with a ForwardMsgInfo, and taps its only row, which leaves a
 * confirmation MessageDialog showing. The first test confirms it and expects a message for g1 in
 * "im.msgs" and the success toast. The second opens another screen of the live-card type over the
 * first, repeats the tap and confirmation, and expects the request-failed toast.
 */
package com.bellalia.imsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.activities.ShareToChatGroupActivity;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.entity.ForwardMsgInfo;
import com.bellalia.imsdk.net.ImPolling;
import com.bellalia.imsdk.out.OnImSdkListener;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImShareTest extends ImTestSupport {
    /**
     * Screen opened in setUp, whose single row has already been tapped when each test starts.
     */
    private ShareToChatGroupActivity ui;

    @Before
    public void setUp() throws Exception {
        // what the app's listener (AppImListener) offers as forward targets: the SDK's default
        ImSdk.getInstance().setImSdkListener(new OnImSdkListener());
        ImTestSupport.friendGroup("g1");
        // The screen lists groups from the local database, so g1 must be stored before it opens.
        ImPolling.getInstance().pollNow();
        // Waiting on the DAO rather than on the listener, since the default listener records
        // nothing here.
        ImTestSupport.waitFor(() -> new ChatGroupDao().queryForId("g1") != null);
        // Title and url are the content being forwarded.
        ForwardMsgInfo info = new ForwardMsgInfo(1);
        info.title = "用药指南";
        info.url = "http://127.0.0.1:18765/article/7";
        ui = Robolectric.buildActivity(ShareToChatGroupActivity.class, new Intent().putExtra("msgInfo", info)).setup().get();
        ListView list = ui.findViewById(R.id.list_view);
        // The single row is g1; tapping before the adapter fills would hit nothing.
        ImTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // The row tap raises the confirmation dialog that each test answers.
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void shareIntoChosenChatIsSent() throws Exception {
        ((MessageDialog) ShadowDialog.getLatestDialog()).btn1.performClick();
        // The screen finishes after the send.
        ImTestSupport.waitFor(ui::isFinishing);
        List<Map<String, Object>> msgs = StandInServer.table("im.msgs");
        // The newest message row on the server belongs to g1.
        assertEquals("g1", msgs.get(msgs.size() - 1).get("groupId"));
        // The toast text comes from the screen's own string resource.
        assertEquals(ui.getString(R.string.im_chat_forward_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardForwardThatCannotReachTheServerSaysSo() throws Exception {
        // Card parameters: meeting m1.
        HashMap<String, String> params = new HashMap<>();
        params.put("meetingId", "m1");
        // Opened with the card type and params instead of "msgInfo".
        ShareToChatGroupActivity card = Robolectric.buildActivity(ShareToChatGroupActivity.class, new Intent()
                .putExtra("type", ShareToChatGroupActivity.TYPE_SHARE_BUSINESS_LIVE_CARD).putExtra("params", params)).setup().get();
        ListView list = card.findViewById(R.id.list_view);
        ImTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        Thread.sleep(800); // past the double-tap guard of the tap in setUp
        // Same single row, g1, then the card's confirmation dialog.
        list.performItemClick(null, 0, 0);
        ((MessageDialog) ShadowDialog.getLatestDialog()).btn1.performClick();
        // The outcome shows only as a toast, so the wait ends when the latest toast reads as the
        // request-failed string.
        ImTestSupport.waitFor(() -> card.getString(R.string.im_chat_request_network_data_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
