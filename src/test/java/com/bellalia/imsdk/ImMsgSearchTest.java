/*
 * Checks in-chat search. Two messages from FRIEND are added to g1, a poll stores them in the local
 * ChatMessageDao, and MsgSearchActivity opens for g1. Setting the search text is all the test does
 * before waiting for the result list.
 */
package com.bellalia.imsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bellalia.imsdk.activities.MsgSearchActivity;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.net.ImPolling;
import com.ixvetix.standin.ImRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImMsgSearchTest extends ImTestSupport {

    @Test
    public void searchFindsTheGroupsMessagesWithTheWord() throws Exception {
        ImTestSupport.friendGroup("g1");
        ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "明天几点复诊");
        ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "记得带病历");
        ImPolling.getInstance().pollNow();
        // The search screen is opened only once both messages are stored locally.
        ImTestSupport.waitFor(() -> new ChatMessageDao().listMsg("g1").size() == 2);

        MsgSearchActivity ui = Robolectric.buildActivity(MsgSearchActivity.class,
                new Intent().putExtra("intent_extra_group_id", "g1")).setup().get();
        ((EditText) ui.findViewById(R.id.et_search)).setText("复诊");
        ListView list = ui.findViewById(R.id.list_view);
        ImTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // The list items are ChatMessagePo objects, and content holds the full message text, not
        // just the matched word.
        assertEquals("明天几点复诊", ((ChatMessagePo) list.getAdapter().getItem(0)).content);
    }
}
