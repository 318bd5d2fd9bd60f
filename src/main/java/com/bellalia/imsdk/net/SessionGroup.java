/*
 * Builds form parameters for group actions on the IM server and hands them to
 * ImRequestManager.post, at the address PollingURLs.group gives for each action. Most methods pass
 * the caller's listener straight through, so it receives the answer's data text or the error on
 * the main thread. The create, addUser, info and apply actions go through groupCall instead, which
 * parses the answer into a GroupInfo2Bean.Data and reports it, tagged with a code, to both
 * callbacks set on this object. Those callbacks are read when an answer arrives, not when the call
 * is made, so they must be set before that answer comes back.
 */
package com.bellalia.imsdk.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.service.ImRequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group administration on the IM server: create, members, managers, speakers, muting, notices,
 * join requests. Each call posts to PollingURLs.group(action); the group calls (create, info,
 * apply) answer through SessionGroupCallback, the rest through the given listener.
 */
public class SessionGroup {
    protected Context context;
    /**
     * Receives the parsed group from groupCall together with the code of the call that produced
     * it; while null, this receiver misses the answer.
     */
    private SessionGroupCallback callback;
    /**
     * Gets the same answers and failures as callback, right after it; either one may be unset.
     */
    private SessionGroupCallbackNew callbackNew;

    /** code 1: group info got, 2: info failed, 3: group created, 4: members added, 5: applied. */
    public interface SessionGroupCallback {
        void onGroupInfo(GroupInfo2Bean.Data data, int code);

        void onGroupInfoFailed(String err);
    }

    public interface SessionGroupCallbackNew {
        void onGroupInfo(ChatGroupPo po, int code);

        void onGroupInfoFailed(String msg);
    }

    public SessionGroup(Context context) {
        this.context = context;
    }

    public void setCallback(SessionGroupCallback callback) {
        this.callback = callback;
    }

    public void setCallbackNew(SessionGroupCallbackNew callbackNew) {
        this.callbackNew = callbackNew;
    }

    /**
     * Turns ids into one comma-separated value, e.g. ["u1","u2"] gives "u1,u2"; a null or empty
     * list gives "", and each id is appended as it is.
     */
    private static String join(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (String id : ids) {
                if (sb.length() > 0) sb.append(',');
                sb.append(id);
            }
        }
        return sb.toString();
    }

    /**
     * Every action shares this path; ImRequestManager.post adds the token and the current user id
     * unless params already holds those keys.
     */
    private void post(String action, Map<String, String> params, SimpleResultListenerV2 listener) {
        ImRequestManager.post(PollingURLs.group(action), params, listener);
    }

    /**
     * Reads kv as key, value pairs: params("a","1","b",null) gives {a=1, b=""}; a trailing key
     * without a value is left out, and a key given twice keeps its later value.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return map;
    }

    /** Asks for a group; the answer goes to the callback with the given code (1 got, 3 created ...). */
    private void groupCall(String action, Map<String, String> params, final int code) {
        // The listener reads callback and callbackNew only when the answer arrives, so replacing
        // them in between sends the answer to the new ones.
        post(action, params, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                // A good answer with no data reaches the callbacks as a null group, still with its
                // code; the data arrives as JSON text from ImRequestManager.
                GroupInfo2Bean.Data d = data == null ? null : JSON.parseObject(data, GroupInfo2Bean.Data.class);
                if (d != null) {
                    // The answer may name the id gid or groupId; each missing one is copied from
                    // the other, and gname is filled from name when absent, e.g.
                    // {"groupId":"g1","name":"A"} ends with gid "g1" and gname "A".
                    if (d.gid == null) d.gid = d.groupId;
                    if (d.groupId == null) d.groupId = d.gid;
                    if (d.gname == null) d.gname = d.name;
                }
                // Both receivers get the same object, so a change one makes to it is seen by the
                // other.
                if (callback != null) callback.onGroupInfo(d, code);
                if (callbackNew != null) callbackNew.onGroupInfo(d, code);
            }

            @Override
            public void onError(String msg) {
                // Failures carry the server's resultMsg or the network message but no code, so a
                // receiver cannot tell which of the four calls failed.
                if (callback != null) callback.onGroupInfoFailed(msg);
                if (callbackNew != null) callbackNew.onGroupInfoFailed(msg);
            }
        });
    }

    public void createGroup(List<String> userIds, String bizType) {
        // The creator is the logged-in user from ImSdk; the answer arrives with code 3.
        groupCall("create", params("userIds", join(userIds), "bizType", bizType, "creator", ImSdk.getInstance().userId), 3);
    }

    /**
     * Same request and code as createGroup.
     */
    public void createGroupChat(List<String> userIds, String bizType) {
        createGroup(userIds, bizType);
    }

    public void addGroupUser(List<String> userIds, String groupId) {
        // The answer arrives with code 4 and is parsed as a group like the other groupCall
        // answers.
        groupCall("addUser", params("userIds", join(userIds), "groupId", groupId), 4);
    }

    public void getGroupInfoNew(String groupId) {
        // Code 1 marks an info answer.
        groupCall("info", params("groupId", groupId), 1);
    }

    /** Asks to join groupId with a reason. */
    public void applyUserselfToAddGroup(String groupId, String reason) {
        // Code 5; a null reason is sent as "".
        groupCall("apply", params("groupId", groupId, "reason", reason), 5);
    }

    public void getUsersByPage(String groupId, String joinTime, String role, String lastUserId, int limit, SimpleResultListenerV2 listener) {
        // Paging values go as given: null joinTime, role or lastUserId become "", and limit is
        // sent as decimal text.
        post("users", params("groupId", groupId, "joinTime", joinTime, "role", role, "lastUserId", lastUserId,
                "limit", String.valueOf(limit)), listener);
    }

    public void getGroupUser(String groupId, String userId, SimpleResultListenerV2 listener) {
        // The member goes under memberId because post fills userId with the caller.
        post("user", params("groupId", groupId, "memberId", userId), listener);
    }

    public void addManager(List<String> ids, String groupId, SimpleResultListenerV2 listener) {
        post("addManager", params("groupId", groupId, "userIds", join(ids)), listener);
    }

    public void delManager(List<String> managerIds, String groupId, SimpleResultListenerV2 listener) {
        post("delManager", params("groupId", groupId, "userIds", join(managerIds)), listener);
    }

    public void transferOwner(String userId, String groupId, SimpleResultListenerV2 listener) {
        // The new owner is sent under userId, so post finds that key set and does not add the
        // current user's id.
        post("transfer", params("groupId", groupId, "userId", userId), listener);
    }

    public void addGroupSpeaker(List<String> ids, String groupId, SimpleResultListenerV2 listener) {
        post("addSpeaker", params("groupId", groupId, "userIds", join(ids)), listener);
    }

    public void removeGroupSpeaker(List<String> ids, String groupId, SimpleResultListenerV2 listener) {
        post("removeSpeaker", params("groupId", groupId, "userIds", join(ids)), listener);
    }

    /** The speakers' profiles; ids is their ids joined with "|". */
    public void getSpeakerList(String ids, String groupId, SimpleResultListenerV2 listener) {
        // Unlike the other list calls, ids is sent as given, without join.
        post("speakers", params("groupId", groupId, "userIds", ids), listener);
    }

    /** Mutes (banned) or frees the whole group. */
    public void setBanned(boolean banned, String groupId, SimpleResultListenerV2 listener) {
        // The switch goes as "1" for banned and "0" otherwise; setPersonalBanned uses the same
        // encoding.
        post("banned", params("groupId", groupId, "banned", banned ? "1" : "0"), listener);
    }

    public void getBannedUsers(String groupId, SimpleResultListenerV2 listener) {
        post("bannedUsers", params("groupId", groupId), listener);
    }

    /** Mutes one member for minutes (or frees them). */
    public void setPersonalBanned(String groupId, String userId, boolean banned, String minutes, SimpleResultListenerV2 listener) {
        // minutes goes as given text, "" when null, even when banned is false.
        post("personalBanned", params("groupId", groupId, "memberId", userId, "banned", banned ? "1" : "0",
                "minutes", minutes), listener);
    }

    public void setPersonalGroupName(String groupId, String name, SimpleResultListenerV2 listener) {
        post("personalName", params("groupId", groupId, "name", name), listener);
    }

    public void updateGroupIntroduce(String groupId, String introduce, SimpleResultListenerV2 listener) {
        post("introduce", params("groupId", groupId, "introduce", introduce), listener);
    }

    /** Publishes a notice. */
    public void issue(String groupId, String title, String content, SimpleResultListenerV2 listener) {
        post("notice/add", params("groupId", groupId, "title", title, "content", content), listener);
    }

    /** The notices of a group before ts. */
    public void getList(String groupId, String ts, SimpleResultListenerV2 listener) {
        post("notice/list", params("groupId", groupId, "ts", ts), listener);
    }

    /** Deletes a notice. */
    public void delete(String noticeId, SimpleResultListenerV2 listener) {
        post("notice/delete", params("noticeId", noticeId), listener);
    }

    public void getInviteList(String ts, SimpleResultListenerV2 listener) {
        post("invite/list", params("ts", ts), listener);
    }

    public void getInviteInfo(String inviteId, SimpleResultListenerV2 listener) {
        post("invite/info", params("inviteId", inviteId), listener);
    }

    public void agreedAddToGroup(String inviteId, SimpleResultListenerV2 listener) {
        post("invite/agree", params("inviteId", inviteId), listener);
    }

    public void refuseAddToGroup(String inviteId, SimpleResultListenerV2 listener) {
        post("invite/refuse", params("inviteId", inviteId), listener);
    }

    public void ignoreAddToGroup(String inviteId, SimpleResultListenerV2 listener) {
        post("invite/ignore", params("inviteId", inviteId), listener);
    }

    public void setJoinGroupCheckMode(int mode, String groupId, SimpleResultListenerV2 listener) {
        // mode is sent as decimal text, like open, status and imType in the calls below.
        post("checkMode", params("groupId", groupId, "mode", String.valueOf(mode)), listener);
    }

    public void groupManagerFunc(int open, String key, String groupId, SimpleResultListenerV2 listener) {
        post("managerFunc", params("groupId", groupId, "key", key, "open", String.valueOf(open)), listener);
    }

    public void getIMGroupFunction(String type, String bizType, SimpleResultListenerV2 listener) {
        post("function", params("type", type, "bizType", bizType), listener);
    }

    public void getIMGroupManagerFunction(String type, String bizType, SimpleResultListenerV2 listener) {
        post("managerFunction", params("type", type, "bizType", bizType), listener);
    }

    public void setImButton(int status, String groupId, int imType, SimpleResultListenerV2 listener) {
        post("imButton", params("groupId", groupId, "status", String.valueOf(status), "imType", String.valueOf(imType)), listener);
    }

    public void ysqAuthenInteractStatus(int status, String groupId, SimpleResultListenerV2 listener) {
        post("authInteract", params("groupId", groupId, "status", String.valueOf(status)), listener);
    }

    public void delCircleGroupUser(List<String> users, String groupId, SimpleResultListenerV2 listener) {
        // Member ids are joined with commas like the other list calls.
        post("delUser", params("groupId", groupId, "userIds", join(users)), listener);
    }

    public void quitCircleGroup(String groupId, SimpleResultListenerV2 listener) {
        post("quit", params("groupId", groupId), listener);
    }

    /** Who answered a message with an emoji, paged by ts. */
    public void replyUserList(String msgId, String ts, String pageSize, SimpleResultListenerV2 listener) {
        // ts and pageSize pass through as text; null becomes "".
        post("replyUsers", params("msgId", msgId, "ts", ts, "pageSize", pageSize), listener);
    }
}
