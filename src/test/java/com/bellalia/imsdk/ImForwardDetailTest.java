/*
 * Opens the forwarded chat record screen with a ChatMessagePo of type 24 whose param names the
 * bundled message ids. One test seeds two messages in group g1 and expects both to be listed with
 * a time range shown. The other passes a param without ids and expects an error toast and the
 * screen closing.
 */
package com.bellalia.imsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.imsdk.activities.ImForwardDetailActivity;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.ixvetix.standin.ImRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImForwardDetailTest extends ImTestSupport {

    /**
     * Builds the bundle message and starts the activity. Only msgId, type and param are set, so
     * the param string decides what the screen loads.
     */
    private ImForwardDetailActivity open(String param) {
        ChatMessagePo bundle = new ChatMessagePo();
        bundle.msgId = "b1";
        bundle.type = 24;
        bundle.param = param;
        return Robolectric.buildActivity(ImForwardDetailActivity.class, new Intent().putExtra("message_po", bundle)).setup().get();
    }

    @Test
    public void forwardedBundleShowsItsMessages() throws Exception {
        ImTestSupport.friendGroup("g1");
        String m1 = (String) ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "明天几点复诊").get("msgId");
        String m2 = (String) ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "上午九点").get("msgId");
        // msgIdList is a JSON array encoded as a string inside the JSON. With ids x and y the
        // param reads {"title":"聊天记录","bizParam":{"msgIdList":"[\"x\",\"y\"]"}}.
        ImForwardDetailActivity ui = open("{\"title\":\"聊天记录\",\"bizParam\":{\"msgIdList\":\"[\\\"" + m1 + "\\\",\\\"" + m2 + "\\\"]\"}}");
        ListView list = ui.findViewById(R.id.list_view);
        ImTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(((TextView) ui.findViewById(R.id.tv_time_range)).getText().length() > 0);
    }

    @Test
    public void bundleWithoutIdsClosesWithMessage() throws Exception {
        // There is no bizParam at all. The toast and the finish are checked right after setup with
        // no wait, so this path must complete while the activity is created.
        ImForwardDetailActivity ui = open("{\"title\":\"聊天记录\"}");
        assertEquals(ui.getString(R.string.im_data_exception), ShadowToast.getTextOfLatestToast());
        assertTrue(ui.isFinishing());
    }
}
