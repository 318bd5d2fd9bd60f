package com.bellalia.imsdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.EventPL;
import com.bellalia.imsdk.service.ImRequestManager;
import com.bellalia.imsdk.utils.ImSpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives by polling: while the app is in front (onResume .. onPause) it asks the IM server every
 * INTERVAL ms for the groups changed since the last stamp and the events, stores the groups, pulls
 * each changed group's new messages (getMessageV2), keeps the new stamp only if none of them failed,
 * then hands the events and the group list to the app's listener.
 */
public class ImPolling {
    public static final long INTERVAL = 5000;
    private static ImPolling instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private boolean busy;
    private boolean failed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            pollNow();
            if (running) handler.postDelayed(this, INTERVAL);
        }
    };

    public static synchronized ImPolling getInstance() {
        if (instance == null) {
            instance = new ImPolling();
        }
        return instance;
    }

    public void onResume() {
        if (running) return;
        running = true;
        handler.post(tick);
    }

    public void onPause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    /** A new user: nothing is in flight for the old one any more. */
    public void reset() {
        busy = false;
    }

    /** One round now. */
    public void pollNow() {
        if (busy || TextUtils.isEmpty(ImSdk.getInstance().userId) || ImSdk.getInstance().context == null) return;
        busy = true;
        failed = false;
        Map<String, String> params = new HashMap<>();
        params.put("ts", String.valueOf(ImSpUtils.getGroupTs()));
        ImRequestManager.post(PollingURLs.getGroupList(), params, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                JSONObject o = data == null ? null : JSON.parseObject(data);
                if (o == null) {
                    busy = false;
                    return;
                }
                List<ChatGroupPo> groups = o.getJSONArray("groups") == null ? new ArrayList<ChatGroupPo>()
                        : o.getJSONArray("groups").toJavaList(ChatGroupPo.class);
                List<EventPL> events = o.getJSONArray("events") == null ? new ArrayList<EventPL>()
                        : o.getJSONArray("events").toJavaList(EventPL.class);
                ChatGroupDao dao = new ChatGroupDao();
                for (ChatGroupPo g : groups) {
                    dao.saveGroup(g);
                }
                pullMessages(groups, 0, events, o.getLongValue("ts"));
            }

            @Override
            public void onError(String msg) {
                busy = false;
            }
        });
    }

    /** Pulls the new messages of groups[i..], then keeps the stamp ts if no pull failed and tells the listener. */
    private void pullMessages(final List<ChatGroupPo> groups, final int i, final List<EventPL> events, final long ts) {
        if (i >= groups.size()) {
            busy = false;
            if (!failed) ImSpUtils.setGroupTs(ts);
            for (EventPL e : events) {
                ImSdk.getInstance().getImSdkListener().onEvent(e);
            }
            if (!groups.isEmpty() || !events.isEmpty()) {
                ImSdk.getInstance().getImSdkListener().onGroupList(groups);
            }
            return;
        }
        fetchGroupMessages(groups.get(i).groupId, new Runnable() {
            @Override
            public void run() {
                pullMessages(groups, i + 1, events, ts);
            }
        }, new Runnable() {
            @Override
            public void run() {
                failed = true;
            }
        });
    }

    /** Stores the messages of groupId that came after the last one held here; runs failed (if any) on an error; then done. */
    public static void fetchGroupMessages(String groupId, final Runnable done, final Runnable failed) {
        final ChatMessageDao msgDao = new ChatMessageDao();
        String lastId = "";
        List<ChatMessagePo> held = msgDao.listMsg(groupId);
        for (int k = held.size() - 1; k >= 0; k--) {
            if (held.get(k).msgId != null) {
                lastId = held.get(k).msgId;
                break;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("type", "0");
        params.put("msgId", lastId);
        params.put("cnt", "200");
        ImRequestManager.post(PollingURLs.getMessageV2(), params, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                List<ChatMessagePo> msgs = data == null ? null : JSON.parseArray(data, ChatMessagePo.class);
                if (msgs != null) {
                    for (ChatMessagePo m : msgs) {
                        m.id = 0;
                        m.requestState = 1;
                        msgDao.saveMsg(m);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (failed != null) failed.run();
            }

            @Override
            public void onDone() {
                if (done != null) done.run();
            }
        });
    }
}
