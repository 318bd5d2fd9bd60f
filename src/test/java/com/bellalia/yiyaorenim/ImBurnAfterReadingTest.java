/*
 * Exercises a burn-after-reading message in the pub_016 chat between ME and u9. A message from u9
 * is flagged secret on the server row, the chat polls it in, and the list row shows [阅后即焚] instead
 * of the text. Tapping the row starts ReadSecretActivity, which shows the real text in a window
 * with FLAG_SECURE. Once that screen is destroyed and the main looper clock has advanced by
 * SecretManager.COUNT_DOWN_MS, the server row is marked burned and the local ChatMessageDao no
 * longer holds the message.
 */
package com.bellalia.yiyaorenim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.imsdk.ImTestSupport;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.activities.ReadSecretActivity;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.service.SecretManager;
import com.bellalia.yiyaorenim.im.ui.activity.FeedbackChatActivity;
import com.ixvetix.standin.ImRoutes;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImBurnAfterReadingTest extends ImTestSupport {

    @Test
    public void secretMessageOpensOnceAndBurnsAfterCountdown() throws Exception {
        ImRoutes.newGroup("pub_016", "微解药团队", 2, "pub_016", Arrays.asList(ImTestSupport.ME, "u9"));
        Map<String, Object> sent = ImRoutes.addMessage("pub_016", "u9", "客服", "验证码 1234");
        // addMessage returns the server's own row, so setting secret here changes what the poll
        // delivers; the same map is later read for burned and msgId.
        sent.put("secret", 1);
        ChatGroupPo po = new ChatGroupPo();
        po.groupId = "pub_016";
        po.bizType = "pub_016";
        // The chat finds its group through these two extra keys, with a ChatGroupPo whose groupId
        // and bizType are both pub_016.
        Intent intent = new Intent().putExtra("intent_extra_group_id", "pub_016").putExtra("intent_extra_group_param", po);
        FeedbackChatActivity chat = Robolectric.buildActivity(FeedbackChatActivity.class, intent).setup().get();
        // Forces a poll now rather than waiting for the scheduled one, so the message arrives
        // within waitFor.
        chat.pollImmediately();
        ImTestSupport.waitFor(() -> chat.getShownMessages().size() == 1);
        ListView list = chat.findViewById(R.id.im_chat_list);
        // Inflates row 0 through the adapter with no recycled view and reads its content text
        // view.
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.chat_content_tv);
        assertEquals("[阅后即焚]", row.getText().toString());

        // A tap on position 0 is expected to start the reader screen, picked up next as the chat's
        // started activity.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(chat).getNextStartedActivity();
        ActivityController<ReadSecretActivity> read = Robolectric.buildActivity(ReadSecretActivity.class, open).setup();
        assertEquals("验证码 1234", ((TextView) read.get().findViewById(R.id.text_view)).getText().toString());
        // Masks the window flags so only the FLAG_SECURE bit decides the check.
        assertTrue((read.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        read.pause().stop().destroy();
        // Advances the looper clock by the whole countdown, running the burn timer without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SecretManager.COUNT_DOWN_MS));
        ImTestSupport.waitFor(() -> Boolean.TRUE.equals(sent.get("burned")));
        // A null lookup by the server's msgId shows the message was removed from the local
        // database as well.
        assertNull(new ChatMessageDao().queryByMsgId((String) sent.get("msgId")));
    }
}
