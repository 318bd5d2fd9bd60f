/*
 * Builds chat requests for two channels, messages and talk messages: sending, paged lists, and
 * counts of new messages, plus v6 list and send variants. Each method fills a string map and runs
 * it through appendBaseParam. It then passes the conversation id separately to the matching HTTP
 * API method, and compose() sets the threads. The class is a lazily created singleton reached
 * through newInstance().
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;

public class ChatSubscribe extends BaseSubscribe {

    private ChatSubscribe() {
    }

    private static class SingletonHolder {
        public static ChatSubscribe instance = new ChatSubscribe();
    }

    /**
     * Returns the single instance held by SingletonHolder, created on the first call.
     */
    public static ChatSubscribe newInstance() {
        return ChatSubscribe.SingletonHolder.instance;
    }
    /**
     * 发送消息
     *
     */
    public Observable<HttpResult> sendMessage(String id,String user_id,String content) {
        HashMap<String, String> params = new HashMap<>();
        // appendBaseParam replaces this user_id with UserInfo's id unless the user is a guest, so
        // the argument only matters for guests.
        params.put("user_id",user_id);
        // content_type and source are both fixed at "0"; the v6 senders use source "3" instead.
        params.put("content_type","0");
        params.put("content",content);
        params.put("source","0");

        HashMap<String, String> hashMap = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().send_message(id,hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 消息列表
     *
     */
    public Observable<HttpResult> getMessageList(String id,String user_id,String load_type,String last_msg_id,String offset,String limit) {
        HashMap<String, String> params = new HashMap<>();
        // load_type, last_msg_id, offset and limit are forwarded as given, so the caller controls
        // paging entirely. A null argument is put into the map as a null value.
        params.put("user_id",user_id);
        params.put("load_type",load_type);
        params.put("last_msg_id",last_msg_id);
        params.put("offset",offset);
        params.put("limit",limit);

        HashMap<String, String> hashMap = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().message_list(id,hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 新消息的数量
     *
     */
    public Observable<HttpResult> getMessageNewCounts(String id,String last_msg_id) {
        HashMap<String, String> params = new HashMap<>();
        // Only last_msg_id is sent, plus user_id for non-guests.
        params.put("last_msg_id",last_msg_id);

        HashMap<String, String> hashMap = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().message_count(id,hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 发送消息
     *
     */
    public Observable<HttpResult> sendTalkMessage(String id,String user_id,String content) {
        // Same parameters as sendMessage, sent to the talk-message endpoint instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        params.put("content_type","0");
        params.put("content",content);
        params.put("source","0");

        HashMap<String, String> hashMap = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().send_talk_message(id,hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 消息列表
     *
     */
    public Observable<HttpResult> getTalkMessageList(String id,String user_id,String load_type,String last_msg_id,String offset,String limit) {
        // Mirrors getMessageList for the talk channel.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        params.put("load_type",load_type);
        params.put("last_msg_id",last_msg_id);
        params.put("offset",offset);
        params.put("limit",limit);

        HashMap<String, String> hashMap = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().talk_message_list(id,hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 新消息的数量
     *
     */
    public Observable<HttpResult> getTalkMessageNewCounts(String id,String last_msg_id) {
        // Talk-channel counterpart of getMessageNewCounts.
        HashMap<String, String> params = new HashMap<>();
        params.put("last_msg_id",last_msg_id);

        HashMap<String, String> hashMap = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().talk_message_count(id,hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }

    /**
     * v6接口 消息列表
     *
     */
    public Observable<HttpResult> getMessageListV6(String id,String user_id,String load_type,String last_msg_id,String offset,String limit) {
        // Same parameters as getMessageList; only the API method differs.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        params.put("load_type",load_type);
        params.put("last_msg_id",last_msg_id);
        params.put("offset",offset);
        params.put("limit",limit);

        HashMap<String, String> hashMap = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().message_list_v6(id,hashMap)
                .compose(BaseSubscribe.<HttpResult>compose());
    }
    /**
     * 发送消息 v6
     *
     */
    public Observable<HttpResult> sendMessageV6(String id,String user_id,String content, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        // The int type becomes the content_type string; for example, type 1 gives "1".
        params.put("content_type",""+type);
        params.put("content",content);
        params.put("source","3");

        HashMap<String, String> hashMap = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().send_message_V6(id,hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }

    /**
     * 发送图片消息 v6
     */
    public Observable<HttpResult> sendPicV6(String id, String user_id, String content) {
        // Equivalent to sendMessageV6 with type 1: same endpoint and source "3", with content_type
        // fixed at "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("content_type", "1");
        params.put("content", content);
        params.put("source", "3");

        HashMap<String, String> hashMap = appendBaseParam(params);
        return HttpMethods.getInstance().getHttpApi().send_message_V6(id, hashMap).compose(BaseSubscribe.<HttpResult>compose());
    }

}
