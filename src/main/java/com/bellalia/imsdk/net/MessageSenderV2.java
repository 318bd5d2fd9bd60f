/*
 * Each send saves the message to the local store before any network work, then posts its fields to
 * the send endpoint. The reply decides whether that same record is saved again as sent or as
 * failed. On success the group's last-message text and stamp are also updated for the session
 * list. A single lazily created instance and one default callback serve every caller.
 */
package com.bellalia.imsdk.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.ChatMessageDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.service.ImRequestManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends a message: keeps it locally at once (requestState 0), posts it to the IM server, then marks
 * it sent (1, with the server's msgId and time) or failed (2) and tells the callback.
 */
public class MessageSenderV2 {
    private static MessageSenderV2 instance;
    /**
     * The default callback is captured when a send starts. Replacing it later does not redirect
     * sends already in flight.
     */
    private MessageSendCallbackV2 callbackListener;

    public interface MessageSendCallbackV2 {
        void sendSuccessed(ChatMessagePo msgPo, String groupId, String msgId, long msgTime);

        void sendFailed(ChatMessagePo msgPo, int errorCode, String errorMsg);
    }

    /**
     * The context is not used. The first call creates the instance, and later calls return that
     * same one.
     */
    public static synchronized MessageSenderV2 getInstance(Context context) {
        if (instance == null) {
            instance = new MessageSenderV2();
        }
        return instance;
    }

    public void setMessageSendCallbackListener(MessageSendCallbackV2 listener) {
        this.callbackListener = listener;
    }

    public void sendMessage(ChatMessagePo po) {
        sendMessage(po, null);
    }

    /** Sends po; callback (else the listener set) hears the outcome. */
    public void sendMessage(final ChatMessagePo po, MessageSendCallbackV2 callback) {
        final MessageSendCallbackV2 cb = callback != null ? callback : callbackListener;
        // Only fields still null, or a sendTime of 0, are filled. A resend of the same po
        // therefore keeps its clientMsgId and first send time.
        if (po.clientMsgId == null) po.clientMsgId = UUID.randomUUID().toString();
        if (po.fromUserId == null) po.fromUserId = ImSdk.getInstance().userId;
        if (po.userName == null) po.userName = ImSdk.getInstance().userName;
        if (po.userPic == null) po.userPic = ImSdk.getInstance().userAvatar;
        if (po.sendTime == 0) po.sendTime = System.currentTimeMillis();
        final ChatMessageDao dao = new ChatMessageDao();
        dao.saveMsg(po);

        Map<String, String> params = new HashMap<>();
        params.put("groupId", po.groupId);
        params.put("clientMsgId", po.clientMsgId);
        params.put("type", String.valueOf(po.type));
        params.put("subType", String.valueOf(po.subType));
        params.put("content", po.content == null ? "" : po.content);
        params.put("param", po.param == null ? "" : po.param);
        params.put("secret", String.valueOf(po.secret));
        params.put("userName", po.userName == null ? "" : po.userName);
        ImRequestManager.post(PollingURLs.sendMsg(), params, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                JSONObject o = data == null ? null : JSON.parseObject(data);
                // A reply that is empty or cannot be parsed still counts as success; msgId is then
                // null and the local sendTime stays.
                po.msgId = o == null ? null : o.getString("msgId");
                // The server's time replaces the local one only when it is positive.
                if (o != null && o.getLongValue("sendTime") > 0) po.sendTime = o.getLongValue("sendTime");
                po.requestState = 1;
                po.onlySent = 1;
                dao.saveMsg(po);
                ChatGroupDao groupDao = new ChatGroupDao();
                ChatGroupPo group = groupDao.queryForId(po.groupId);
                if (group != null) {
                    // Text (type 1) shows its own content. Any other type shows its typeName in
                    // brackets, so a video (type 6) shows "[" + typeName(6) + "]".
                    group.lastMsgContent = po.type == 1 ? po.content : "[" + typeName(po.type) + "]";
                    group.updateStamp = po.sendTime;
                    groupDao.saveGroup(group);
                }
                if (cb != null) cb.sendSuccessed(po, po.groupId, po.msgId, po.sendTime);
            }

            @Override
            public void onError(String msg) {
                // The record stays in the store marked 2. The callback always gets error code -1
                // along with the server's message.
                po.requestState = 2;
                dao.saveMsg(po);
                if (cb != null) cb.sendFailed(po, -1, msg);
            }
        });
    }

    /** How the session list names a message that is not text. */
    public static String typeName(int type) {
        // Only types 2, 3, 6 and 9 have their own name; any other type, text included, gets the
        // generic default.
        switch (type) {
            case 2:
                return "图片";
            case 3:
                return "语音";
            case 6:
                return "视频";
            case 9:
                return "文件";
            default:
                return "消息";
        }
    }
}
