/*
 * Tests `LandExplainAdapter` inside a fresh `RecyclerView` that becomes a real
 * `ClassRoomActivity`'s content. The adapter gets four messages of types 0, 1, 5 and 2 (text,
 * voice, reply and media), so positions 0 to 3 follow that order. After each change, `lay()`
 * forces a measure and layout so view holders exist and show the adapter's latest binding. The
 * listener appends a label to `taps` on each callback, so the click test can check both which
 * callbacks fire and their order.
 */
package com.bellalia.microschool.ui.classroom.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.microschool.R;
import com.bellalia.microschool.data.db.ReplyMessage;
import com.bellalia.microschool.data.db.VoiceMessage;
import com.bellalia.microschool.data.db.WXTMessage;
import com.bellalia.microschool.data.db.WXTMessageContent;
import com.bellalia.microschool.ui.classroom.ClassRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The classroom's landscape explanation list: each message type gets its row; taps reach the host. */
@RunWith(RobolectricTestRunner.class)
public class PayClassroomExplainTest {
    private ActivityController<ClassRoomActivity> controller;
    private RecyclerView list;
    private LandExplainAdapter adapter;
    /**
     * Records one string per listener callback, in the order the callbacks arrive.
     */
    private final List<String> taps = new ArrayList<>();
    /**
     * JUnit makes a new test instance for each test, so these messages, including the read state
     * of `voice`, start fresh in every test.
     */
    private final WXTMessage text = message(0, "大家好", null), voice = message(1, null, null),
            reply = message(5, "好的", "张老师"), media = message(2, null, null);

    @Before
    public void setUp() {
        // `setup()` takes the activity through create, start and resume before the list is
        // attached.
        controller = Robolectric.buildActivity(ClassRoomActivity.class).setup();
        list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        adapter = new LandExplainAdapter(controller.get(), -1);
        adapter.setOnItemClickListener(new LandExplainAdapter.OnItemClickListener() {
            public void onPlayClick(int p) { taps.add("play " + p); }
            // The identity check proves the adapter passes back the same message object it was
            // given.
            public void onMediaClick(WXTMessage m) { taps.add(m == media ? "media" : "other media"); }
            public void onItemOtherClick(WXTMessage m) { taps.add("row"); }
        });
        list.setAdapter(adapter);
        // Attaching the list to the activity's window lets measuring, layout and clicks behave as
        // they would on screen.
        controller.get().setContentView(list);
        adapter.setWxtMessages(new ArrayList<>(Arrays.asList(text, voice, reply, media)));
        // Without a layout pass the `RecyclerView` has no children, and
        // `findViewHolderForAdapterPosition` returns null.
        lay();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void eachTypeGetsItsRowAndTheVoiceRowFollowsPlayback() {
        assertEquals("大家好", this.<TextView>view(0, R.id.landscape_explain_item_tv_text).getText().toString());
        // The reply row prefixes "回复 " to the name set through `setSourceUserName`.
        assertEquals("回复 张老师", this.<TextView>view(2, R.id.landscape_explain_item_tv_reply_source).getText().toString());
        assertEquals("好的", this.<TextView>view(2, R.id.landscape_explain_item_tv_reply).getText().toString());
        assertEquals("【图片】", this.<TextView>view(3, R.id.tv_media_type).getText().toString());

        // Before playback, the voice row at position 1 shows its red spot and the play icon.
        assertEquals(View.VISIBLE, view(1, R.id.landscape_explain_item_red_spot).getVisibility());
        assertEquals(R.drawable.course_voice_play_icon, icon());
        // `setPlayStart(1)` switches to the pause icon, hides the spot and marks the message read.
        // `setPlayEnd(1)` restores the play icon, but the spot stays hidden because the message is
        // now read.
        adapter.setPlayStart(1);
        lay();
        assertEquals(R.drawable.course_voice_pause_icon, icon());
        assertEquals(View.INVISIBLE, view(1, R.id.landscape_explain_item_red_spot).getVisibility());
        assertTrue(voice.getHasRead());
        adapter.setPlayEnd(1);
        lay();
        assertEquals(R.drawable.course_voice_play_icon, icon());
        assertEquals(View.INVISIBLE, view(1, R.id.landscape_explain_item_red_spot).getVisibility());
    }

    @Test
    public void tapsReachTheHost() {
        // The click order here fixes the expected order of `taps`: media, then play with its
        // position, then the whole row.
        view(3, R.id.landscape_explain_item_tv_check).performClick();
        view(1, R.id.landscape_explain_item_iv_play).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Arrays.asList("media", "play 1", "row"), taps);
    }

    /**
     * Every message gets a `VoiceMessage`, so binding code that reads it never meets null, even
     * for text or media rows. A `ReplyMessage` is attached only when `replyTo` is given.
     */
    private static WXTMessage message(int type, String text, String replyTo) {
        WXTMessageContent content = new WXTMessageContent();
        content.setMessageType(type);
        content.setTextMessage(text);
        content.setVoiceMessage(new VoiceMessage());
        if (replyTo != null) {
            ReplyMessage r = new ReplyMessage();
            r.setSourceUserName(replyTo);
            content.setReplyMessage(r);
        }
        WXTMessage m = new WXTMessage();
        m.setSendUserId("u1");
        m.setWxtMessageContent(content);
        return m;
    }

    /**
     * Measures exactly at a landscape size of 1280 by 720 and lays out at that size, so the list
     * creates and binds holders for the rows that fit.
     */
    private void lay() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int position, int id) {
        return (T) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Robolectric's drawable shadow reports the resource id the icon was built from, so assertions
     * compare directly with `R.drawable` ids.
     */
    private int icon() {
        return shadowOf(this.<ImageView>view(1, R.id.landscape_explain_item_iv_play).getDrawable()).getCreatedFromResId();
    }
}
