/*
 * Robolectric tests of ImPolling.pollNow, which pulls a chat group and its messages from the
 * server into the local ChatGroupDao and ChatMessageDao and then reports the groups through the
 * OnImSdkListener set in setUp. The told list gathers every reported group, so waiting until it is
 * non-empty marks the end of a round. Each test clears it before a second round so that only that
 * round's report is checked. The first test checks that a later round adds only the new message.
 * The second checks that a round whose message request fails leaves the stored group timestamp
 * where it was, so the following round still fetches the message.
 */
package com.bellalia.imsdk;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.net.ImPolling;
import com.bellalia.imsdk.out.OnImSdkListener;
import com.bellalia.imsdk.utils.ImSpUtils;
import com.ixvetix.standin.ImRoutes;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImPollingTest extends ImTestSupport {
    /**
     * Every group passed to onGroupList across a round; cleared between rounds so the next waitFor
     * sees only that round's report.
     */
    private final List<ChatGroupPo> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Set after ImTestSupport.startIm has signed ME in, because JUnit runs superclass @Before
        // methods first; stopIm sets the listener back to null.
        ImSdk.getInstance().setImSdkListener(new OnImSdkListener() {
            @Override
            public void onGroupList(List<ChatGroupPo> listGroup) {
                // Appends rather than replaces, so several reports within one round all count.
                told.addAll(listGroup);
            }
        });
    }

    @Test
    public void pollingStoresNewMessagesAndTellsTheApp() throws Exception {
        ImTestSupport.friendGroup("g1");
        ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "你好");
        ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "在吗");

        // The round finishes asynchronously, and waitFor drives the main looper for up to 10 s
        // until the listener has been called.
        ImPolling.getInstance().pollNow();
        ImTestSupport.waitFor(() -> !told.isEmpty());

        ChatGroupPo group = new ChatGroupDao().queryForId("g1");
        // Both seeded messages come from FRIEND and none has been opened, so the group ends with
        // an unread count of 2.
        assertEquals(2, group.unreadCount);
        List<ChatMessagePo> msgs = new ChatMessageDao().listMsg("g1");
        assertEquals(2, msgs.size());
        // listMsg gives messages in send order, so index 1 is the later of the two.
        assertEquals("在吗", msgs.get(1).content);

        // a second round brings only what is new, once
        told.clear();
        // A third message on the server; 3 stored messages rather than 5 after this round shows
        // the first two were not stored again.
        ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "第三条");
        ImPolling.getInstance().pollNow();
        ImTestSupport.waitFor(() -> !told.isEmpty());
        assertEquals(3, new ChatMessageDao().listMsg("g1").size());
        // Exactly one group reported, and it is g1.
        assertTrue(told.size() == 1 && "g1".equals(told.get(0).groupId));
    }

    @Test
    public void aRoundWhoseMessagesFailKeepsTheStampForTheNext() throws Exception {
        ImTestSupport.friendGroup("g1");
        ImRoutes.addMessage("g1", ImTestSupport.FRIEND, "朋友", "你好");
        // Timestamp before the round, compared once the round is over.
        long before = ImSpUtils.getGroupTs();
        // From now on every message-list request answers with a failure, while the group list is
        // still served, so the listener is still called.
        StandInServer.route("/im/msg/list", req -> StandInServer.fail(0, "服务繁忙"));
        ImPolling.getInstance().pollNow();
        ImTestSupport.waitFor(() -> !told.isEmpty());
        // An unchanged timestamp means the next round asks again from the same point and can still
        // pick up the message.
        assertEquals(before, ImSpUtils.getGroupTs());

        // the request works again: the next round brings the group's message
        told.clear();
        // Puts ImRoutes' handlers back, so the message list answers normally again.
        ImRoutes.register();
        ImPolling.getInstance().pollNow();
        ImTestSupport.waitFor(() -> !told.isEmpty());
        // The message the failed round missed is now stored, once.
        assertEquals(1, new ChatMessageDao().listMsg("g1").size());
    }
}
