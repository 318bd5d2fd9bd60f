/*
 * Opens a picture and a video from a forwarded chat record. fileMessage adds file messages to g1
 * through ImRoutes, the record screen lists them, and clicking a row's card starts the matching
 * detail activity. The test reads those Intents in order from the record screen's shadow and uses
 * them to build the detail screens. The video path goes on to the full-screen player, and a second
 * test rebuilds the image screen to check that its pages survive.
 */
package com.bellalia.imsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.bellalia.imsdk.activities.ImForwardDetailActivity;
import com.bellalia.imsdk.activities.NewImageDetailActivity;
import com.bellalia.imsdk.activities.NewVideoDetailActivity;
import com.bellalia.imsdk.activities.VideoFullScreenActivity;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.ixvetix.standin.ImRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A picture and a video sent in a chat open their detail screens (here from a forwarded chat record). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImMediaDetailTest extends ImTestSupport {

    private static String fileMessage(String name, String format) {
        Map<String, Object> m = ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "[文件]" + name);
        m.put("type", 9);
        m.put("param", "{\"key\":\"k-" + format + "\",\"uri\":\"http://127.0.0.1/im/files/" + name + "\",\"name\":\"" + name
                + "\",\"format\":\"" + format + "\",\"size\":\"2048\"}");
        return (String) m.get("msgId");
    }

    @Test
    public void pictureAndVideoOpenTheirDetailScreens() throws Exception {
        ImTestSupport.friendGroup("g1");
        String pic = fileMessage("化验单.jpg", "jpg");
        String video = fileMessage("复诊.mp4", "mp4");
        ChatMessagePo bundle = new ChatMessagePo();
        bundle.msgId = "b1";
        bundle.type = 24;
        // This is the same doubly encoded id list as in the forward detail test. Its order sets
        // the row order, so row 0 is the picture and row 1 is the video.
        bundle.param = "{\"title\":\"聊天记录\",\"bizParam\":{\"msgIdList\":\"[\\\"" + pic + "\\\",\\\"" + video + "\\\"]\"}}";
        ImForwardDetailActivity chat = Robolectric.buildActivity(ImForwardDetailActivity.class,
                new Intent().putExtra("message_po", bundle)).setup().get();
        ListView list = chat.findViewById(R.id.list_view);
        ImTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);

        // getView builds a fresh row view outside the ListView, and the test clicks that row's
        // card directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_card).performClick();
        // getNextStartedActivity removes the Intent it returns, so the later call after row 1 sees
        // only the video's Intent.
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(NewImageDetailActivity.class.getName(), open.getComponent().getClassName());
        NewImageDetailActivity image = Robolectric.buildActivity(NewImageDetailActivity.class, open).setup().get();
        // One picture in the record means the pager has one page.
        assertEquals(1, ((ViewPager) image.findViewById(R.id.vp)).getAdapter().getCount());

        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_card).performClick();
        open = shadowOf(chat).getNextStartedActivity();
        assertEquals(NewVideoDetailActivity.class.getName(), open.getComponent().getClassName());
        NewVideoDetailActivity player = Robolectric.buildActivity(NewVideoDetailActivity.class, open).setup().get();
        player.findViewById(R.id.play).performClick();
        Intent play = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoFullScreenActivity.class.getName(), play.getComponent().getClassName());
        // The player must receive the uri from the file message's param unchanged.
        assertEquals("http://127.0.0.1/im/files/复诊.mp4", play.getStringExtra("videoUrl"));
    }

    @Test
    public void pictureGalleryKeepsItsPicturesWhenRotated() throws Exception {
        ImTestSupport.friendGroup("g1");
        String pic = fileMessage("处方.jpg", "jpg");
        ChatMessagePo bundle = new ChatMessagePo();
        bundle.msgId = "b2";
        bundle.type = 24;
        bundle.param = "{\"title\":\"聊天记录\",\"bizParam\":{\"msgIdList\":\"[\\\"" + pic + "\\\"]\"}}";
        ImForwardDetailActivity chat = Robolectric.buildActivity(ImForwardDetailActivity.class,
                new Intent().putExtra("message_po", bundle)).setup().get();
        ListView list = chat.findViewById(R.id.list_view);
        ImTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_card).performClick();
        ActivityController<NewImageDetailActivity> image = Robolectric.buildActivity(NewImageDetailActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        // recreate runs the destroy-and-create cycle of a configuration change, and the pager must
        // still hold the one picture afterwards.
        image.recreate();
        assertEquals(1, ((ViewPager) image.get().findViewById(R.id.vp)).getAdapter().getCount());
    }
}
