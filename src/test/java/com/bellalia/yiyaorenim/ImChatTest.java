/*
 * Drives FeedbackChatActivity, a ChatActivityV2, for group pub_016 against the server tables
 * reached through StandInServer.table: im.msgs for messages, im.files for uploads and im.refuse
 * for refused calls. setUp creates the group on the server and builds a fresh chat for every test.
 * The tests cover sending text, receiving by poll, uploading a file before its message, opening
 * each message kind on its own screen and forwarding, and a refused send. Shown messages move to
 * requestState 1 once the server accepts them and to 2 when the server refuses, and the tests wait
 * on these values.
 */
package com.bellalia.yiyaorenim;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.activities.ChatActivityV2;
import com.bellalia.imsdk.activities.ChatImgActivity;
import com.bellalia.imsdk.activities.ImForwardDetailActivity;
import com.bellalia.imsdk.activities.NewFileDetailActivity;
import com.bellalia.imsdk.entity.ForwardMsgInfo;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.yiyaorenim.im.AppImListener;
import com.bellalia.yiyaorenim.im.ui.activity.FeedbackChatActivity;
import com.bellalia.yiyaorenim.im.ui.activity.YYRTransmitGroupActivity;
import com.ixvetix.standin.ImRoutes;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImChatTest extends ImTestSupport {
    /**
     * Rebuilt by setUp before each test, so no test sees messages shown by another.
     */
    private ChatActivityV2 chat;

    @Before
    public void setUp() throws Exception {
        // A type 2 group with bizType pub_016 and members ME and u9; the ChatGroupPo passed to the
        // chat repeats the same values.
        ImRoutes.newGroup("pub_016", "微解药团队", 2, "pub_016", Arrays.asList(ImTestSupport.ME, "u9"));
        ChatGroupPo po = new ChatGroupPo();
        po.groupId = "pub_016";
        po.name = "微解药团队";
        po.type = 2;
        po.bizType = "pub_016";
        Intent intent = new Intent().putExtra("intent_extra_group_id", "pub_016")
                .putExtra("intent_extra_group_param", po);
        chat = Robolectric.buildActivity(FeedbackChatActivity.class, intent).setup().get();
    }

    /**
     * Inflates a fresh row view for the given position and returns its content text, with rows
     * indexed like getShownMessages.
     */
    private String shownText(int row) {
        ListView list = chat.findViewById(R.id.im_chat_list);
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.chat_content_tv)).getText().toString();
    }

    @Test
    public void sendTextIsStoredByServerAndShown() throws Exception {
        ((EditText) chat.findViewById(R.id.im_chat_input)).setText("请问怎么开发票");
        chat.findViewById(R.id.im_chat_send_btn).performClick();
        List<Map<String, Object>> msgs = StandInServer.table("im.msgs");
        // msgs is the table's live list, so each check sees new rows; the wait also needs the
        // shown message to reach state 1, the accepted state.
        ImTestSupport.waitFor(() -> !msgs.isEmpty() && chat.getShownMessages().get(0).requestState == 1);

        assertEquals("pub_016", msgs.get(0).get("groupId"));
        assertEquals("请问怎么开发票", msgs.get(0).get("content"));
        assertEquals(ImTestSupport.ME, msgs.get(0).get("fromUserId"));
        // The chat's row carries the msgId the server stored, tying the local message to the
        // server one.
        assertEquals(msgs.get(0).get("msgId"), chat.getShownMessages().get(0).msgId);
        assertEquals("请问怎么开发票", shownText(0));
        // The input field is emptied after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.im_chat_input)).getText().toString());
    }

    @Test
    public void receivedMessageComesByPolling() throws Exception {
        ImRoutes.addMessage("pub_016", "u9", "客服", "您好，请提供订单号");
        // Forces a poll so the message added on the server is fetched without waiting for the
        // schedule.
        chat.pollImmediately();
        ImTestSupport.waitFor(() -> chat.getShownMessages().size() == 1);
        ChatMessagePo got = chat.getShownMessages().get(0);
        assertEquals("u9", got.fromUserId);
        assertEquals("您好，请提供订单号", shownText(0));
    }

    @Test
    public void sendFileUploadsItFirst() throws Exception {
        // The Chinese file name checks that the name survives into both the message param and the
        // row text.
        File f = new File(chat.getCacheDir(), "发票.txt");
        try (FileWriter w = new FileWriter(f)) {
            w.write("抬头：某公司");
        }
        chat.sendFile(f);
        List<Map<String, Object>> msgs = StandInServer.table("im.msgs");
        ImTestSupport.waitFor(() -> !msgs.isEmpty());
        // Type 9 is the file message, the same type the screen test later gives its file row.
        assertEquals(9, ((Number) msgs.get(0).get("type")).intValue());
        String param = (String) msgs.get(0).get("param");
        // The param points at an /im/files/ path holding the file's name, and im.files holds the
        // written content, so the upload came before the message.
        assertTrue(param, param.contains("/im/files/") && param.contains("发票.txt"));
        assertEquals("抬头：某公司", StandInServer.table("im.files").get(0).get("content"));
        // The row text is read only after the send is accepted, when the row shows [文件] followed
        // by the name.
        ImTestSupport.waitFor(() -> chat.getShownMessages().get(0).requestState == 1);
        assertEquals("[文件]发票.txt", shownText(0));
    }

    @Test
    public void eachMessageGoesOnToItsScreen() throws Exception {
        ImRoutes.addMessage("pub_016", "u9", "客服", "您好");
        // addMessage returns the live row, so put changes its type in place. Rows 0 to 3 are plain
        // text, a type 2 picture with a url, a type 9 file with key, uri, name and format, and a
        // type 24 record.
        ImRoutes.addMessage("pub_016", "u9", "客服", "").put("type", 2);
        // Rows are reached by index in im.msgs, in the order addMessage added them.
        StandInServer.table("im.msgs").get(1).put("param", "{\"url\":\"http://127.0.0.1/a.jpg\"}");
        ImRoutes.addMessage("pub_016", "u9", "客服", "").put("type", 9);
        StandInServer.table("im.msgs").get(2).put("param", "{\"key\":\"f1\",\"uri\":\"http://127.0.0.1/b.pdf\",\"name\":\"发票.pdf\",\"format\":\"pdf\"}");
        ImRoutes.addMessage("pub_016", "u9", "客服", "聊天记录").put("type", 24);
        chat.pollImmediately();
        ImTestSupport.waitFor(() -> chat.getShownMessages().size() == 4);
        AppImListener.initIm(RuntimeEnvironment.getApplication());
        ListView list = chat.findViewById(R.id.im_chat_list);
        // a long press offers 转发, which hands the message to the app's forward screen
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first dialog item, 转发, starts YYRTransmitGroupActivity with the message's
        // ForwardMsgInfo under "msgInfo".
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(YYRTransmitGroupActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(chat.getShownMessages().get(0).msgId, ((ForwardMsgInfo) forward.getSerializableExtra("msgInfo")).msgId);
        // a tap opens a picture, a file and a forwarded record on their screens
        Class<?>[] screens = {ChatImgActivity.class, NewFileDetailActivity.class, ImForwardDetailActivity.class};
        // Position i opens screens[i - 1]: 1 the picture screen, 2 the file detail, 3 the
        // forwarded record.
        for (int i = 1; i <= 3; i++) {
            list.performItemClick(null, i, i);
            assertEquals(screens[i - 1].getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void sendRefusedByServerIsMarkedFailed() throws Exception {
        // A row in im.refuse naming /im/msg/send with a resultMsg makes the server refuse that
        // call.
        StandInServer.table("im.refuse").add(new java.util.HashMap<String, Object>() {{
            put("path", "/im/msg/send");
            put("resultMsg", "您已被禁言");
        }});
        // sendText sends directly without going through the input field and send button.
        chat.sendText("还在吗");
        // State 2 marks the message failed while it stays shown, and im.msgs stays empty because
        // nothing was stored.
        ImTestSupport.waitFor(() -> chat.getShownMessages().get(0).requestState == 2);
        assertTrue(StandInServer.table("im.msgs").isEmpty());
    }
}
