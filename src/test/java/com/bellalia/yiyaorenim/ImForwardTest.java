/*
 * Forwards a message from a friend chat through the app's forward screen, under
 * BellaLiaApplication with ME signed in and the IM module started. The friend chat g1 gets one
 * message by polling and is opened by id through ImServices, which starts IMFriendActivity. A long
 * press and 转发 open YYRTransmitGroupActivity, which lists the recent chat. Picking that chat shows
 * a MessageDialog reading 确认转发 and 好友, and confirming it finishes the screen with the toast 转发成功
 * and a type 24 message on the server. signOut in tearDown clears the user after every test.
 */
package com.bellalia.yiyaorenim;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.imsdk.activities.ChatActivityV2;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.net.ImPolling;
import com.bellalia.yiyaorenim.im.ui.activity.IMFriendActivity;
import com.bellalia.yiyaorenim.im.ui.activity.YYRTransmitGroupActivity;
import com.bellalia.yiyaorenim.impl.ImServices;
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

/** A message forwarded from a chat: the app's forward screen asks 确认转发 and says 转发成功. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class ImForwardTest extends ImTestSupport {

    @Before
    public void setUp() {
        // Saved under the same key 123456 as the user store tests, with token "tok-" plus the user
        // id.
        newUser(ME, "tok-" + ME).save(123456L);
        // Starts the IM module on the UI path before any chat is opened.
        new YiyaorenImLike().onCreateOnUI(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void forwardIsConfirmedAndSent() throws Exception {
        ImTestSupport.friendGroup("g1");
        ImRoutes.addMessage("g1", FRIEND, "朋友", "明天开会");
        ImPolling.getInstance().pollNow();
        // Waits until the poll has stored group g1 locally before the chat is opened by its id.
        ImTestSupport.waitFor(() -> new ChatGroupDao().queryForId("g1") != null);
        ImServices.getInstance().openImActivity(true, "g1", null);
        // openImActivity starts the chat from the application, so the intent is read from the
        // application's shadow and built here as IMFriendActivity.
        ChatActivityV2 chat = Robolectric.buildActivity(IMFriendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ImTestSupport.waitFor(() -> chat.getShownMessages().size() == 1);
        // a long press offers 转发: the forward screen lists the chats
        ListView messages = chat.findViewById(R.id.im_chat_list);
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        YYRTransmitGroupActivity forward = Robolectric.buildActivity(YYRTransmitGroupActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ListView chats = forward.findViewById(R.id.lvRecent);
        // The recent list fills asynchronously and must hold just the one chat, g1.
        ImTestSupport.waitFor(() -> chats.getAdapter().getCount() == 1);
        chats.performItemClick(null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog text is searched in the window's whole view tree, with title and target
        // separated by a newline.
        assertNotNull(findText(confirm.getWindow().getDecorView(), "确认转发\n好友"));
        ((MessageDialog) confirm).btn1.performClick();
        ImTestSupport.waitFor(forward::isFinishing);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // Row 0 is the message added by the test, so the forwarded copy is row 1, with the same
        // type 24 the chat test uses for a forwarded record.
        assertEquals(24, StandInServer.table("im.msgs").get(1).get("type"));
    }
}
