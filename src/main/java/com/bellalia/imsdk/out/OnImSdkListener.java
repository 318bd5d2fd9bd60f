package com.bellalia.imsdk.out;

import android.app.Activity;
import android.content.Context;

import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.EventPL;
import com.bellalia.imsdk.entity.ForwardMsgInfo;

import java.util.List;
import java.util.Map;

/** What the SDK tells the app and asks of it. The app extends it (AppImListener). */
public class OnImSdkListener {

    /** The polling brought a changed group list. */
    public void onGroupList(List<ChatGroupPo> listGroup) {
    }

    /** The server sent an event (a group deleted, a friend added ...). */
    public void onEvent(EventPL event) {
    }

    /** A push over the socket. */
    public void onSocketNotify(Map<String, Object> msg) {
    }

    public void goTargetGroup(Context context, String gid) {
    }

    public void goTargetMsg(Context activity, ChatMessagePo message) {
    }

    public ImMsgHandler makeMsgHandler(Activity context, MsgUiModel model) {
        return new ImMsgHandler(context, model);
    }

    /** The groups a message may be forwarded to. */
    public List<ChatGroupPo> makeForwardGroupList(ChatGroupDao dao) {
        return dao.queryInBizTypeExcept(null, null);
    }

    public List<ChatGroupPo> makeForwardtoChatGroup(ChatGroupDao dao) {
        return makeForwardGroupList(dao);
    }

    public List<ChatGroupPo> makeForwardtoDoctorPatientChatGroup(ChatGroupDao dao) {
        return makeForwardGroupList(dao);
    }

    public List<ChatGroupPo> makeForwardtoPatient(ChatGroupDao dao) {
        return makeForwardGroupList(dao);
    }

    /** True when the app forwards the message itself. */
    public boolean onForwardMessage(Activity ac, ForwardMsgInfo info) {
        return false;
    }

    public void onQrResult(String qrResult) {
    }
}
