/*
 * Opens LiveVideoPlayActivity_ for a seeded live after signing a user in and granting watch
 * rights, then checks what the room does with StandInServer data. The tests send chat messages
 * through the editor's send action, advance the main looper to trigger the chat poll, play the
 * stored hd address on a connected Wi-Fi network, pay gifts from a wallet until the balance runs
 * short, list a live's goods on the last tab, and count sent messages. Every step waits with
 * await, because the room loads and sends asynchronously. The chat tests leave the wall-clock send
 * guard to run out with real sleeps.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** The live room: a signed-in viewer with watch rights sees the chat, sends a message that shows in it, and gets others' new messages by polling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen: the chat shares it with the player
public class VideoLiveRoomTest extends StandInTestBase {
    /**
     * The room under test, reassigned by each test when it opens the activity.
     */
    private LiveVideoPlayActivity_ room;

    @Before
    public void signIn() throws Exception {
        // Every test starts signed in as u42. The gift test signs in again with a numeric id
        // before it opens the room.
        VideoTestSupport.signIn("u42", "13800000042", null);
    }

    @Test
    public void showsTheChatOfTheLiveAndSendsTheTypedMessage() throws Exception {
        StandInServer.table("lives").add(row("id", "L1", "bizType", "livetv", "title", "肿瘤免疫治疗进展",
                "playbackStatus", 0, "publishStatus", "preparing", "purchaseState", 1, "tradePrice", 0));
        // Granted before the room opens, so the room can load the chat for this viewer.
        VideoTestSupport.grantWatchRights("L1");
        StandInServer.table("live_messages").add(row("_id", "m1", "livetv_id", "L1", "msg_type", 1, "status", 1,
                "content", "各位老师好", "user", row("user_id", "u7", "user_nickname", "王医生")));

        room = open(LiveVideoPlayActivity_.class,
                new Intent().putExtra("id", "L1"));
        // The chat list is looked up again on each poll, because it may not exist until the room
        // has loaded; it is kept only once the seeded message shows.
        await(() -> findText(room.findViewById(R.id.mRecyclerView), "各位老师好") != null);
        View chatList = room.findViewById(R.id.mRecyclerView);

        EditText chat = room.findViewById(R.id.et_chat);
        chat.setText("请问用药剂量？");
        // Sending through onEditorAction with IME_ACTION_SEND works like the keyboard's send key,
        // so no soft keyboard is needed.
        chat.onEditorAction(EditorInfo.IME_ACTION_SEND);

        // Waits for both the echoed message and the cleared box, so the send has fully finished
        // before the table is read.
        await(() -> findText(chatList, "请问用药剂量？") != null && chat.getText().length() == 0);
        // Two rows means the seeded m1 plus the one just sent, which is why the sent row is read
        // at index 1.
        assertEquals(2, StandInServer.table("live_messages").size());
        Map<String, Object> sent = StandInServer.table("live_messages").get(1);
        assertEquals("L1", sent.get("livetv_id"));
        assertEquals("请问用药剂量？", sent.get("content"));
        assertEquals("u42", ((Map<?, ?>) sent.get("user")).get("user_id"));

        // the room polls for what others send (every 30 s while the live is not playing)
        StandInServer.table("live_messages").add(row("_id", "m3", "livetv_id", "L1", "msg_type", 1, "status", 1,
                "created", System.currentTimeMillis() / 1000 + 5, "content", "剂量按体重计算", "user", row("user_id", "u7", "user_nickname", "王医生")));
        // idleFor moves the main looper's clock forward 30 s and runs the delayed tasks that fall
        // due, so the poll fires without a real wait; created above is in seconds, 5 s past now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> findText(chatList, "剂量按体重计算") != null);
    }

    @Test
    public void aPlayingLivePlaysItsStoredAddress() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi network as the active one before the room opens, so the room sees
        // a network while it starts the player.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StandInServer.table("lives").add(row("id", "L2", "bizType", "livetv", "title", "心衰规范化治疗",
                "playbackStatus", 0, "publishStatus", "playing", "purchaseState", 1, "tradePrice", 0,
                "play_urls", Arrays.asList(row("code_id", "ld", "rtmp_url", "rtmp://127.0.0.1/live/L2_ld"),
                        row("code_id", "hd", "rtmp_url", "rtmp://127.0.0.1/live/L2_hd"))));
        VideoTestSupport.grantWatchRights("L2");

        room = open(LiveVideoPlayActivity_.class, new Intent().putExtra("id", "L2"));
        AliyunVodPlayerView player = room.findViewById(R.id.aliyunVodPlayerView);

        await(() -> player.isPlaying());
        // live_address is read straight from the activity's field, which holds the address the
        // player was given.
        assertEquals("rtmp://127.0.0.1/live/L2_hd", room.live_address); // the room's default quality
    }

    @Test
    public void aGiftIsPaidFromTheCoinsAndAShortBalanceLeadsToTopUp() throws Exception {
        StandInServer.table("lives").add(row("id", "L1", "bizType", "livetv", "title", "肿瘤免疫治疗进展",
                "playbackStatus", 0, "publishStatus", "preparing", "purchaseState", 1, "tradePrice", 0));
        VideoTestSupport.grantWatchRights("L1");
        VideoTestSupport.signIn("42", "13800000042", null); // wallets belong to numeric user ids
        // The map is kept so the test can read the balance the send writes back. A balance of 300
        // shows as 3.0, so the sheet shows the balance divided by 100.
        Map<String, Object> wallet = row("userId", "42", "balance", 300);
        StandInServer.table("yiyaoren.wallets").add(wallet);
        room = open(LiveVideoPlayActivity_.class, new Intent().putExtra("id", "L1"));
        await(() -> room.findViewById(R.id.mRecyclerView) != null); // the chat, which holds the gift sheet

        room.findViewById(R.id.iv_gift).performClick();
        // The gift sheet opens as a popup, so it is taken as the application's latest popup right
        // after the click.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        await(() -> findText(sheet, "3.0") != null);
        sheet.findViewById(R.id.tv_send).performClick(); // the first gift, 2 coins
        await(() -> findText(sheet, "1.0") != null);
        // Compared as 100L because the balance is asserted as a Long: 300 − 200 = 100, which the
        // sheet shows as 1.0.
        assertEquals(100L, wallet.get("balance"));
        // The reward records the live L1 as the business, the sender 42 as the source, and total
        // 200 for the 2-coin gift.
        assertEquals(row("_id", "r1", "businessId", "L1", "businessType", "livetv", "sourceId", "42", "total", 200L,
                "remark", "老师讲得太好了，赞一个！"), StandInServer.table("rewards").get(0));

        room.findViewById(R.id.iv_gift).performClick();
        // With 100 left, the 200 gift can no longer be paid.
        sheet.findViewById(R.id.tv_send).performClick();
        // Waiting until the latest popup is no longer the gift sheet shows that a different popup,
        // the top-up, has opened.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != sheet);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The failed send leaves the wallet untouched at 100.
        assertEquals(100L, wallet.get("balance"));
    }

    @Test
    public void theWatchAndBuyTabListsTheLivesGoods() throws Exception {
        StandInServer.table("lives").add(row("id", "L3", "bizType", "livetv", "title", "肺癌靶向治疗",
                "playbackStatus", 0, "publishStatus", "preparing", "purchaseState", 1, "tradePrice", 0,
                "recommend", Arrays.asList(row("forward_to_title", "靶向用药十讲", "price", 990, "phaseNumber", 10))));
        VideoTestSupport.grantWatchRights("L3");
        room = open(LiveVideoPlayActivity_.class, new Intent().putExtra("id", "L3"));
        ViewPager pager = room.findViewById(R.id.vp_content);
        // The pager's adapter is set only after the room has loaded, and getCount needs it on the
        // next line.
        await(() -> pager.getAdapter() != null);

        pager.setCurrentItem(pager.getAdapter().getCount() - 1); // 边看边买, the last tab
        await(() -> findText(pager, "靶向用药十讲") != null);
    }

    @Test
    public void eachSentMessageAddsOneToTheRoomsMessageCount() throws Exception {
        StandInServer.table("lives").add(row("id", "L4", "bizType", "livetv", "title", "抗凝治疗答疑",
                "playbackStatus", 0, "publishStatus", "preparing", "purchaseState", 1, "tradePrice", 0));
        VideoTestSupport.grantWatchRights("L4");
        StandInServer.table("live_messages").add(row("_id", "m1", "livetv_id", "L4", "msg_type", 1, "status", 1,
                "content", "欢迎提问", "user", row("user_id", "u7", "user_nickname", "王医生")));
        room = open(LiveVideoPlayActivity_.class, new Intent().putExtra("id", "L4"));
        await(() -> findText(room.findViewById(R.id.mRecyclerView), "欢迎提问") != null);
        View chatList = room.findViewById(R.id.mRecyclerView);
        TextView count = room.findViewById(R.id.tv_live_msg);
        // The count starts at 1 for the single seeded message, giving a baseline before any send.
        await(() -> "1".contentEquals(count.getText()));

        EditText chat = room.findViewById(R.id.et_chat);
        chat.setText("华法林怎么调量？");
        chat.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The count reads 2 only after one send adds to the seeded message's 1.
        await(() -> findText(chatList, "华法林怎么调量？") != null && "2".contentEquals(count.getText()));
        Thread.sleep(1000); // the room takes one message a second (SysUtils.isFastClick, on the wall clock)
        chat.setText("要查INR吗？");
        chat.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> findText(chatList, "要查INR吗？") != null);
        // Checked on its own after the message shows, because the count may update later than the
        // list.
        await(() -> "3".contentEquals(count.getText()));
        Thread.sleep(1000); // the guard's clock outlives the test: the next test's first message may go at once
    }
}
