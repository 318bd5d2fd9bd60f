package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** The live room: a signed-in viewer with watch rights sees the chat, sends a message that shows in it, and gets others' new messages by polling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen: the chat shares it with the player
public class VideoLiveRoomTest {
    private ActivityController<LiveVideoPlayActivity_> room;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        VideoTestSupport.signIn("u42", "13800000042", null);
    }

    @After
    public void tearDown() {
        if (room != null) room.pause().stop().destroy();
        ShellTestSupport.signOut();
        StandInServer.stop();
    }

    @Test
    public void showsTheChatOfTheLiveAndSendsTheTypedMessage() throws Exception {
        StandInServer.table("lives").add(row("id", "L1", "bizType", "livetv", "title", "肿瘤免疫治疗进展",
                "playbackStatus", 0, "publishStatus", "playing", "purchaseState", 1, "tradePrice", 0));
        StandInServer.table("live_auth").add(row("liveId", "L1",
                "permissionCheckVo", row("publicStatus", 1, "canUse", 1),
                "purchasedStatusVo", row("has_auth", true),
                "activityLinkStatusVo", row("exist", false, "detail", new ArrayList<>())));
        StandInServer.table("live_messages").add(row("_id", "m1", "livetv_id", "L1", "msg_type", 1, "status", 1,
                "content", "各位老师好", "user", row("user_id", "u7", "user_nickname", "王医生")));

        room = Robolectric.buildActivity(LiveVideoPlayActivity_.class,
                new Intent().putExtra("id", "L1")).setup();
        await(() -> findText(room.get().findViewById(R.id.mRecyclerView), "各位老师好") != null);
        View chatList = room.get().findViewById(R.id.mRecyclerView);

        EditText chat = room.get().findViewById(R.id.et_chat);
        chat.setText("请问用药剂量？");
        chat.onEditorAction(EditorInfo.IME_ACTION_SEND);

        await(() -> findText(chatList, "请问用药剂量？") != null && chat.getText().length() == 0);
        assertEquals(2, StandInServer.table("live_messages").size());
        Map<String, Object> sent = StandInServer.table("live_messages").get(1);
        assertEquals("L1", sent.get("livetv_id"));
        assertEquals("请问用药剂量？", sent.get("content"));
        assertEquals("u42", ((Map<?, ?>) sent.get("user")).get("user_id"));

        // the room polls for what others send (every 30 s while no live state says "playing")
        StandInServer.table("live_messages").add(row("_id", "m3", "livetv_id", "L1", "msg_type", 1, "status", 1,
                "created", System.currentTimeMillis() / 1000 + 5, "content", "剂量按体重计算", "user", row("user_id", "u7", "user_nickname", "王医生")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> findText(chatList, "剂量按体重计算") != null);
    }
}
