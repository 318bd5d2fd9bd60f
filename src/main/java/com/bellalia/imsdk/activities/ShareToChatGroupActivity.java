/*
 * Lists chat groups and, once the user picks one and confirms in a dialog, shares content into it,
 * with the intent's "type" extra choosing both which groups are listed and how the share is
 * carried out. InitTask loads the groups in the background through ImObserverManager.imSdkListener
 * and fills mList, which ChatGroupAdapter displays. The confirm button then does one of several
 * things: it uploads and sends a local image through MessageSenderV2, calls a server share
 * endpoint through QuiclyHttpUtils, forwards msgInfo through ImRequestManager, or hands the group
 * id back as the activity result. Most successful paths show a toast and finish. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, so a SendImgEvent can trigger
 * another image send.
 */
package com.bellalia.imsdk.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.async.SimpleResultListener;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.FileUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.ChatGroupAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.ChatMessageV2;
import com.bellalia.imsdk.entity.ForwardMsgInfo;
import com.bellalia.imsdk.entity.ShareCardResponse;
import com.bellalia.imsdk.entity.ShareGroupResponse;
import com.bellalia.imsdk.entity.event.SendImgEvent;
import com.bellalia.imsdk.net.MessageSenderV2;
import com.bellalia.imsdk.net.UploadEngine7Niu;
import com.bellalia.imsdk.out.ImObserverManager;
import com.bellalia.imsdk.service.ImRequestManager;
import com.bellalia.imsdk.utils.ImSpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MessageSendCallbackV2 so that image sends started by sendImg report back to
 * sendSuccessed and sendFailed, which close the upload dialog.
 */
public class ShareToChatGroupActivity extends ImBaseActivity implements View.OnClickListener,
        MessageSenderV2.MessageSendCallbackV2 {
    public static final String TAG = "ShareToChatGroupActivity";
    /**
     * Public so that callers can pass these values as the "type" extra; the other type values are
     * private constants below.
     */
    public static final String TYPE_SHARE_BUSINESS_LIVE_CARD = "type_share_business_live_card";
    public static final String KEY_CLASS_SCHEDULE_CERT_FORWARD = "key_class_schedule_cert_forward";
    /**
     * Shared with mAdapter by reference. It is filled once by InitTask, and list positions from
     * the click listener index straight into it.
     */
    private List<ChatGroupPo> mList = new ArrayList<>();
    private ChatGroupAdapter mAdapter;
    private MessageSenderV2 mMessageSender;
    private MessageDialog messageDialog;
    /**
     * Message to forward. It is used only when msgType matches none of the branches in the confirm
     * handler.
     */
    private ForwardMsgInfo msgInfo;

    /**
     * Local path of the picture sent for "type_post_img" and by SendImgEvent. It comes from the
     * "share_pic" key of params and stays null when params is null.
     */
    private String sharePic;
    /**
     * Picks the group loader in InitTask, the action in the confirm dialog and the URL
     * placeholders filled in getMsgData.
     */
    private String msgType;
    /**
     * Payload for the share; which keys are read (id, url, couponId, meetingId, fromImGroupId,
     * unionId, doctorId, type, share_pic) depends on msgType.
     */
    private Map<String, String> params;

    /**
     * Compared against msgType; in getMsgData each of these picks which placeholders in the
     * supplied URL are replaced.
     */
    private final String TYPE_CASE_MSG = "type_case_msg";
    private final String TYPE_EREAD_CONTENT = "type_eread_content";
    private final String TYPE_EREAD_PROMOTION = "type_eread_promotion";
    private final String TYPE_SPECIAL_TOPIC = "type_special_topic";
    private final String TYPE_PATH_MSG = "type_path_msg";
    private final String TYPE_POST_MSG = "type_post_msg";
    private final String UNION_TYPE_POST_MSG = "union_type_post_msg";
    private final String TYPE_QC_MSG = "type_qc_msg";
    private final String TYPE_TO_GROUP_CHAT = "type_to_group_chat";
    private final String TYPE_SHARE_MEET_CARD = "type_share_meet_card";
    private final String TYPE_SHARE_PATIENT_MEET_CARD = "type_share_patient_meet_card";
    private final String TYPE_SHARE_GROUP_WEB = "type_share_group_web";
    private final String TYPE_SHARE_COUPON = "type_share_coupon_to_group_chat";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_to_vchat_menber_activity);
        // A missing extra leaves msgInfo null, which routes the confirm handler to getMsgData
        // instead of forwardMsg.
        msgInfo = (ForwardMsgInfo) getIntent().getSerializableExtra("msgInfo");
        msgType = getIntent().getStringExtra("type");
        // Unchecked cast from Serializable: the extra must be a Map of strings or absent, because
        // any other type throws ClassCastException here.
        params = (Map<String, String>) getIntent().getSerializableExtra("params");
        if (params != null) {
            sharePic = params.get("share_pic");

        }
        // The adapter keeps this same list, so adding to mList and calling notifyDataSetChanged is
        // enough to refresh the view.
        mAdapter = new ChatGroupAdapter(this, mList);
        ListView lv = (ListView) findViewById(R.id.list_view);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(itemClickListener);

        findViewById(R.id.back_btn).setOnClickListener(this);
        // Runs asynchronously; its onPostExecute fills the list on the main thread after onCreate
        // has returned.
        new InitTask().execute();

        // The sender comes from getInstance, and this activity becomes its callback listener,
        // which is why the send callbacks close mDialog.
        initMessageSender();

        EventBus.getDefault().register(this);

        // The empty view is added to the ListView's parent so that it is shown while mList has no
        // items, including before InitTask finishes.
        LayoutInflater inflater = LayoutInflater.from(this);
        View emptyLayout = inflater.inflate(R.layout.im_listview_empty, null);
        emptyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) lv.getParent()).addView(emptyLayout);
        lv.setEmptyView(emptyLayout);
    }

    private void initMessageSender() {
        mMessageSender = MessageSenderV2.getInstance(this);
        mMessageSender.setMessageSendCallbackListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    /**
     * Chooses which groups can be shared to from msgType and hands them to the adapter.
     */
    private class InitTask extends AsyncTask<Void, Void, List<ChatGroupPo>> {
        @Override
        protected List<ChatGroupPo> doInBackground(Void... params) {
            ChatGroupDao cgDao = new ChatGroupDao();
            if (!TextUtils.isEmpty(msgType)) {
                // Four types list groups from makeForwardtoChatGroup, while coupon and union-post
                // shares use makeForwardtoDoctorPatientChatGroup. Any other type, or a null or
                // empty one, falls through to makeForwardtoPatient. For example,
                // "type_share_group_web" takes the first branch and "type_case_msg" takes the
                // last.
                if (msgType.equals(TYPE_TO_GROUP_CHAT) || msgType.equals(TYPE_SHARE_MEET_CARD) || msgType.equals(TYPE_SHARE_GROUP_WEB)|| msgType.equals(TYPE_SHARE_PATIENT_MEET_CARD)) {
                    return ImObserverManager.imSdkListener.makeForwardtoChatGroup(cgDao);
                }else if (msgType.equals(TYPE_SHARE_COUPON) || msgType.equals(UNION_TYPE_POST_MSG)){
                    return ImObserverManager.imSdkListener.makeForwardtoDoctorPatientChatGroup(cgDao);
                }
            }
            return ImObserverManager.imSdkListener.makeForwardtoPatient(cgDao);
        }

        @Override
        protected void onPostExecute(List<ChatGroupPo> groups) {
            // Appends rather than replaces; the task is started only once, from onCreate.
            mList.addAll(groups);
            mAdapter.notifyDataSetChanged();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores rapid repeat taps so that only one confirm dialog is opened per quick burst
            // of clicks.
            if (CommonUtils.isFastClick()) {
                return;
            }
            ChatGroupPo group = mList.get(position);
            showMessageDialog(group);
        }
    };

    private void showMessageDialog(final ChatGroupPo group) {
        // Closes any earlier confirm dialog so that only one is visible and messageDialog always
        // refers to the latest one.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = new MessageDialog(this, getString(R.string.im_chat_forward_to, group.name));
        messageDialog.setBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches are tested in order and the first match wins. "type_post_img" sends
                // only when sharePic is non-empty; otherwise it falls through and, with msgInfo
                // null, reaches getMsgData, which finds no placeholder branch for that type and
                // sends nothing.
                if (!TextUtils.isEmpty(msgType) && msgType.equals("type_post_img") && !TextUtils.isEmpty(sharePic)) {
                    sendImg(group.groupId, new File(sharePic));
                } else if (!TextUtils.isEmpty(msgType) && msgType.equals(TYPE_QC_MSG)) {
                    // The QC type goes through getMsgData to fill course placeholders; the
                    // certificate type below also goes there but is sent as an image.
                    getMsgData(group.groupId, params);
                } else if (!TextUtils.isEmpty(msgType) && msgType.equals(KEY_CLASS_SCHEDULE_CERT_FORWARD)) {
                    getMsgData(group.groupId, params);
                } else if (!TextUtils.isEmpty(msgType) && msgType.equals(TYPE_SHARE_BUSINESS_LIVE_CARD)) {
                    forwardBusinessLiveCard(group.groupId, params);
                }else if (!TextUtils.isEmpty(msgType) && msgType.equals(TYPE_SHARE_MEET_CARD)) {
                    // Checked here so the toast appears before forwardMeetCard runs;
                    // forwardMeetCard repeats the same check.
                    if (TextUtils.isEmpty(group.groupId) || params == null) {
                        ToastUtil.showToast(mThis, getString(R.string.im_chat_param_empty));
                    } else {
                        forwardMeetCard(group.groupId, params);
                    }
                } else if (!TextUtils.isEmpty(msgType) && msgType.equals(TYPE_SHARE_PATIENT_MEET_CARD)) {
                    if (TextUtils.isEmpty(group.groupId) || params == null) {
                        ToastUtil.showToast(mThis, getString(R.string.im_chat_param_empty));
                    } else {
                        forwardPatientMeetCard(group.groupId, params);
                    }
                } else if (!TextUtils.isEmpty(msgType) && msgType.equals(TYPE_SHARE_GROUP_WEB)) {
                    // Sends nothing here: the chosen group id goes back to the caller under
                    // "groupId", and the caller performs the share.
                    Intent data = new Intent();
                    data.putExtra("groupId", group.groupId);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (!TextUtils.isEmpty(msgType) && msgType.equals(TYPE_TO_GROUP_CHAT)) {
                    forwardToGroupChat(group.groupId, params);
                }else if (!TextUtils.isEmpty(msgType) && msgType.equals(TYPE_SHARE_COUPON)) {
                    forwardCouponCard(group.groupId, params);
                } else if (msgInfo == null) {
                    if (!TextUtils.isEmpty(msgType)) {
                        getMsgData(group.groupId, params);
                    }
                } else {
                    // Reached only when msgType matches none of the branches above and msgInfo is
                    // present.
                    forwardMsg(group.groupId);
                }
            }
        });
        messageDialog.show();
    }

    /**
     * Tip dialog with a single confirm button; forwardMeetCard uses it when the server accepts the
     * request but refuses the share.
     */
    private void showTipDialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mThis, null);
        CustomDialog dialog = builder.setMessage(msg)
                .setPositive(getString(R.string.im_got_it))
                .create();
        dialog.show();
    }

    /**
     * Shares a coupon to the group with a GET request carrying imGroupId and, when present,
     * couponId.
     */
    private void forwardCouponCard(String groupId, Map<String, String> params) {
        if (TextUtils.isEmpty(groupId) || params == null) {
            ToastUtil.showToast(mThis, getString(R.string.im_chat_param_empty));
            return;
        }

        final ProgressDialog progressDialog = ProgressDialogUtil.init(this);
        ProgressDialogUtil.show(progressDialog, getString(R.string.im_chat_forwarding));

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("imGroupId", groupId);
        if (!TextUtils.isEmpty(params.get("couponId"))) {
            requestMap.put("couponId", params.get("couponId"));
        }
        QuiclyHttpUtils.createMap(requestMap).get().request("discount-coupon/coupon/shareCoupon2ImGroup", BaseResponse.class, new QuiclyHttpUtils.Callback<BaseResponse>() {

            @Override
            public void call(boolean success, BaseResponse data, String msg) {
                // Dismissed before the result is checked, so neither outcome leaves the spinner on
                // screen.
                ProgressDialogUtil.dismiss(progressDialog);
                if (!success) {
                    ToastUtil.showToast(mThis, getString(R.string.im_chat_request_network_data_failed));
                    return;
                }
                showForwardSuccess();
            }
        });
    }

    @Override
    public void sendSuccessed(ChatMessagePo msgPo, String groupId, String msgId, long msgTime) {
        ProgressDialogUtil.dismiss(mDialog);
        msgPo.requestState = 1;
        msgPo.onlySent = 1;
        msgPo.msgId = msgId;
        showShareToast(getString(R.string.im_chat_share_success));
    }

    @Override
    public void sendFailed(ChatMessagePo msgPo, int errorCode, String errorMsg) {
        ProgressDialogUtil.dismiss(mDialog);
        msgPo.requestState = 2;
        showShareToast(getString(R.string.im_chat_share_fail));
    }

    /**
     * Builds an image message for the group from a local file. It returns silently when the group
     * id is empty or the file does not exist.
     */
    private void sendImg(String groupId, File mFile) {
        if (TextUtils.isEmpty(groupId) || !mFile.exists()) {
            return;
        }
        String title = mFile.getAbsolutePath();
        long size = mFile.length();
        // The file is decoded only to read its width and height for the message parameters.
        Bitmap bitmap = BitmapFactory.decodeFile(title);
        ChatMessagePo mMsg = new ChatMessagePo();
        // 2 = image message
        mMsg.type = 2;
        // The file path is stored under the new client id, so the path can be found again from the
        // message.
        mMsg.clientMsgId = UUID.randomUUID().toString();
        ImSpUtils.setMsgFilePath(mMsg.clientMsgId, title);

        ChatMessageV2.ImageMsgParam param = new ChatMessageV2.ImageMsgParam();
        param.name = FileUtils.getFileNameWithEx(title);
        param.size = String.valueOf(size);
        param.width = bitmap.getWidth();
        param.height = bitmap.getHeight();
        // Image size, name and dimensions travel as a JSON string in the message's param field.
        mMsg.param = JSON.toJSONString(param);

        mMsg.fromUserId = ImSdk.getInstance().userId;
        mMsg.groupId = groupId;
        if (TextUtils.isEmpty(mMsg.clientMsgId)) {
            mMsg.clientMsgId = UUID.randomUUID().toString();
        }
        mMsg.status = 0;
        mMsg.requestState = 0;
        // messages carrying a file are uploaded before being sent
        if (mMsg.type == 2 || mMsg.type == 3 || mMsg.type == 6
                || mMsg.subType == 2 || mMsg.subType == 3) {
            if (!mMsg.isUploaded()) {
                // Shows the base dialog mDialog. It is dismissed in sendSuccessed or sendFailed
                // once the upload finishes and the message is sent, or in onFileUploadFailure.
                ProgressDialogUtil.show(mDialog);
                // The upload result arrives at observer7Niu, which either sends the message or
                // reports the failure.
                UploadEngine7Niu.uploadFile(mMsg, observer7Niu, null);
            }
            else {
                mMessageSender.sendMessage(mMsg, null);
            }
        }
        else {
            mMessageSender.sendMessage(mMsg, null);
        }
    }

    /**
     * Bridges the upload to the send step: a finished upload is handed to mMessageSender, and a
     * failed one ends the attempt with a toast while the activity stays open.
     */
    private UploadEngine7Niu.FileUploadObserver7Niu observer7Niu = new UploadEngine7Niu.FileUploadObserver7Niu() {
        @Override
        public void onFileUploadSuccess(ChatMessagePo param) {
            // Marks the message before sending it, so the sender gets a message whose file upload
            // is already done.
            param.requestState = 4;
            mMessageSender.sendMessage(param);
        }

        @Override
        public void onFileUploadFailure(ChatMessagePo param) {
            // requestState 5 marks a failed upload. The dialog is dismissed here, since no send
            // callback follows.
            param.requestState = 5;
            ProgressDialogUtil.dismiss(mDialog);
            ToastUtil.showToast(mThis, getString(R.string.im_chat_share_fail));
        }
    };

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate, so a destroyed activity no longer receives
        // SendImgEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Forwards an existing message through ImRequestManager. On success it toasts and finishes; on
     * error it shows the error text and closes mDialog, and the activity stays open.
     */
    private void forwardMsg(String groupId) {
        SimpleResultListener listener = new SimpleResultListener() {
            @Override
            public void onSuccess() {
                showForwardSuccess();
            }

            @Override
            public void onError(String errorInfo) {
                ToastUtil.showToast(mThis, errorInfo);
                mDialog.dismiss();
            }
        };
        ImRequestManager.forwardMsg(msgInfo, groupId, 0, listener);
    }

    /**
     * Shares by calling a GET URL built from the "url" template in params: the "id" value and the
     * group id replace the placeholders for this msgType. For example, type_case_msg with url
     * "a/{diseaseId}/{sessionGroupId}", id "7" and group "g1" requests "a/7/g1". For the
     * placeholder types, "id" must be non-null, because String.replace throws NullPointerException
     * on a null replacement.
     */
    public void getMsgData(String groupId, Map<String, String> params) {
        if (TextUtils.isEmpty(groupId) || params == null) {
            ToastUtil.showToast(mThis, getString(R.string.im_chat_param_empty));
            return;
        }
        String id = params.get("id");
        String url = params.get("url");
        if (TextUtils.isEmpty(url)) {//没有url时直接返回
            return;
        }
        String getUrl = null;

        // For this type the URL is an image address sent as is, with no placeholders filled and no
        // spinner shown.
        if (KEY_CLASS_SCHEDULE_CERT_FORWARD.equals(msgType)) {
            sendImageFromNet(groupId, url);
            return;
        } else if (TYPE_CASE_MSG.equals(msgType)) {
            getUrl = url.replace("{diseaseId}", id).replace("{sessionGroupId}", groupId);
        } else if (TYPE_EREAD_CONTENT.equals(msgType)) {
            // Content fills {type} with "2", promotion below with "1", and special topic again
            // with "2".
            getUrl = url.replace("{type}", "2").replace("{id}", id).replace("{sessionGroupId}", groupId);
        } else if (TYPE_EREAD_PROMOTION.equals(msgType)) {
            getUrl = url.replace("{type}", "1").replace("{id}", id).replace("{sessionGroupId}", groupId);
        } else if (TYPE_SPECIAL_TOPIC.equals(msgType)) {
            getUrl = url.replace("{type}", "2").replace("{id}", id).replace("{sessionGroupId}", groupId);
        } else if (TYPE_PATH_MSG.equals(msgType)) {
            getUrl = url.replace("{disgnosisId}", id).replace("{sessionGroupId}", groupId);
        } else if (TYPE_POST_MSG.equals(msgType)) {
            getUrl = url.replace("{questionId}", id).replace("{sessionGroupId}", groupId);
        }else if (UNION_TYPE_POST_MSG.equals(msgType)) {
            // Union posts use {postId} and {gid} instead of the {sessionGroupId} placeholder used
            // by the other types.
            getUrl = url.replace("{postId}", id).replace("{gid}", groupId);
        }else if (TYPE_QC_MSG.equals(msgType)) {
            getUrl = url.replace("{courseId}", id).replace("{sessionGroupId}", groupId);
        }
        // A type with no branch above leaves getUrl null, so the method returns without a request
        // or any feedback.
        if (TextUtils.isEmpty(getUrl)) {
            return;
        }
        final ProgressDialog progressDialog = ProgressDialogUtil.init(this);
        ProgressDialogUtil.show(progressDialog, getString(R.string.im_chat_forwarding));

        QuiclyHttpUtils.createMap().get().request(getUrl, ShareGroupResponse.class, new QuiclyHttpUtils.Callback<ShareGroupResponse>() {
            @Override
            public void call(boolean requestSuccess, ShareGroupResponse data, String msg) {
                ProgressDialogUtil.dismiss(progressDialog);
                if (requestSuccess) {
                    // A non-empty heatingValue shows the custom toast with that amount; otherwise
                    // the plain success toast appears. The activity finishes either way.
                    if (data != null && data.data != null && !TextUtils.isEmpty(data.data.heatingValue)) {
                        showToast(data.data.heatingValue);
                    } else {
                        ToastUtil.showToast(mThis, getString(R.string.im_chat_forward_success));
                    }
                    finish();
                } else {
                    // The server's own result message is shown when there is one; otherwise the
                    // generic network failure text appears.
                    if (data == null || TextUtils.isEmpty(data.getResultMsg())) {
                        ToastUtil.showToast(mThis, getString(R.string.im_chat_request_network_data_failed));
                    } else {
                        ToastUtil.showToast(mThis, data.getResultMsg());
                    }
                }
            }
        });
    }

    /**
     * Shares union or doctor info to the group with a POST request. unionId and doctorId are sent
     * only when non-empty, while "type" is always put, even if params has no such key.
     */
    public void forwardToGroupChat(String groupId, Map<String, String> params) {
        if (TextUtils.isEmpty(groupId) || params == null) {
            ToastUtil.showToast(mThis, getString(R.string.im_chat_param_empty));
            return;
        }

        final ProgressDialog progressDialog = ProgressDialogUtil.init(this);
        ProgressDialogUtil.show(progressDialog, getString(R.string.im_chat_forwarding));

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("gid", groupId);
        if (!TextUtils.isEmpty(params.get("unionId"))) {
            requestMap.put("unionId", params.get("unionId"));
        }
        if (!TextUtils.isEmpty(params.get("doctorId"))) {
            requestMap.put("doctorId", params.get("doctorId"));
        }
        requestMap.put("type", params.get("type"));
        QuiclyHttpUtils.createMap(requestMap).post().request("doctor-union/unions/sendUnionOrDoctorInfo", BaseResponse.class, new QuiclyHttpUtils.Callback<BaseResponse>() {

            @Override
            public void call(boolean success, BaseResponse data, String msg) {
                ProgressDialogUtil.dismiss(progressDialog);
                if (!success) {
                    ToastUtil.showToast(mThis, getString(R.string.im_chat_request_network_data_failed));
                    return;
                }
                showForwardSuccess();
            }
        });
    }

    /**
     * Uses the same endpoint and parameters as forwardPatientMeetCard. Success toasts and
     * finishes; failure shows the server message.
     */
    public void forwardBusinessLiveCard(String groupId, Map<String, String> params) {
        if (TextUtils.isEmpty(groupId) || params == null) {
            ToastUtil.showToast(mThis, getString(R.string.im_chat_param_empty));
            return;
        }

        final ProgressDialog progressDialog = ProgressDialogUtil.init(this);
        ProgressDialogUtil.show(progressDialog, getString(R.string.im_chat_forwarding));

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("imGroupId", groupId);
        if (!TextUtils.isEmpty(params.get("meetingId"))) {
            requestMap.put("meetingId", params.get("meetingId"));
        }
        QuiclyHttpUtils.createMap(requestMap).get().request("patient-meeting/meeting/shareCard", ShareCardResponse.class, new QuiclyHttpUtils.Callback<ShareCardResponse>() {

            @Override
            public void call(boolean success, ShareCardResponse data, String msg) {
                ProgressDialogUtil.dismiss(progressDialog);
                if (success) {
                    showForwardSuccess();
                } else {
                    ToastUtil.showToast(mThis, shareCardFailureMsg(data));
                }
            }
        });
    }

    /**
     * Unlike the other card shares, it also passes an optional fromImGroupId and checks the inner
     * result of a successful response: if the server says the share was not done, a tip dialog
     * shows its message and the activity stays open.
     */
    public void forwardMeetCard(String groupId, Map<String, String> params) {
        if (TextUtils.isEmpty(groupId) || params == null) {
            ToastUtil.showToast(mThis, getString(R.string.im_chat_param_empty));
            return;
        }

        final ProgressDialog progressDialog = ProgressDialogUtil.init(this);
        ProgressDialogUtil.show(progressDialog, getString(R.string.im_chat_forwarding));

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("imGroupId", groupId);
        if (!TextUtils.isEmpty(params.get("meetingId"))) {
            requestMap.put("meetingId", params.get("meetingId"));
        }

        if (!TextUtils.isEmpty(params.get("fromImGroupId"))) {
            requestMap.put("fromImGroupId", params.get("fromImGroupId"));
        }

        QuiclyHttpUtils.createMap(requestMap).get().request("im-live/live/shareCard", ShareCardResponse.class, new QuiclyHttpUtils.Callback<ShareCardResponse>() {

            @Override
            public void call(boolean success, ShareCardResponse data, String msg) {
                ProgressDialogUtil.dismiss(progressDialog);
                if (success) {
                    // A successful request can still carry a refused share in its data, so both
                    // levels are checked before success is reported.
                    if (!data.getData().isSuccess()) {
                        showTipDialog(data.getData().getResultMsg());
                    } else {
                        showForwardSuccess();
                    }
                } else {
                    ToastUtil.showToast(mThis, shareCardFailureMsg(data));
                }
            }
        });
    }

    /**
     * Shares a patient meeting card with imGroupId and an optional meetingId; only the request's
     * own success flag decides the outcome.
     */
    private void forwardPatientMeetCard(String groupId, Map<String, String> params) {
        if (TextUtils.isEmpty(groupId) || params == null) {
            ToastUtil.showToast(mThis, getString(R.string.im_chat_param_empty));
            return;
        }

        final ProgressDialog progressDialog = ProgressDialogUtil.init(this);
        ProgressDialogUtil.show(progressDialog, getString(R.string.im_chat_forwarding));

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("imGroupId", groupId);
        if (!TextUtils.isEmpty(params.get("meetingId"))) {
            requestMap.put("meetingId", params.get("meetingId"));
        }
        QuiclyHttpUtils.createMap(requestMap).get().request("patient-meeting/meeting/shareCard", ShareCardResponse.class, new QuiclyHttpUtils.Callback<ShareCardResponse>() {

            @Override
            public void call(boolean success, ShareCardResponse data, String msg) {
                ProgressDialogUtil.dismiss(progressDialog);
                if (success) {
                    showForwardSuccess();
                } else {
                    ToastUtil.showToast(mThis, shareCardFailureMsg(data));
                }
            }
        });
    }

    /** The text shown when a share-card request fails: the answer's message, or the generic one with no answer. */
    private String shareCardFailureMsg(ShareCardResponse data) {
        // Falls back to the generic network text only when the response object is null.
        return data == null ? getString(R.string.im_chat_request_network_data_failed) : data.getResultMsg();
    }

    /**
     * Sends an image that already has a URL straight to the group through ImRequestManager, with
     * the fixed numeric arguments shown. It uses its own callback, so success toasts and finishes
     * and failure only toasts, with the activity staying open.
     */
    private void sendImageFromNet(final String groupId, String Url) {
        ImRequestManager.sendImage(Url, "", 0L, 636, 1020, groupId, new MessageSenderV2.MessageSendCallbackV2() {
            @Override
            public void sendSuccessed(ChatMessagePo msgPo, String groupId, String msgId, long msgTime) {
                showForwardSuccess();
            }

            @Override
            public void sendFailed(ChatMessagePo msgPo, int errorCode, String errorMsg) {
                ToastUtil.showToast(mThis, getString(R.string.im_chat_request_network_data_failed));
            }
        },"");
    }


    /**
     * Centred long toast built from im_toast_tip. It pairs a fixed success text with the amount
     * prefixed by "+", so "5" shows as "+5".
     */
    private void showToast(String str) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.im_toast_tip, null);
        TextView msgText = (TextView) layout.findViewById(R.id.msgText);
        TextView amountText = (TextView) layout.findViewById(R.id.amountText);
        msgText.setText(getString(R.string.im_forward_success_heat_power));
        amountText.setText("+" + str);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Delivered on the main thread. It sends the stored sharePic to the event's group, so sharePic
     * must be non-null here, because new File throws NullPointerException on a null path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendImgEvent event) {
        sendImg(event.groupId, new File(sharePic));
    }

    /**
     * Common success ending for server and forward shares: toast, then close the activity.
     */
    private void showForwardSuccess() {
        ToastUtil.showToast(mThis, getString(R.string.im_chat_forward_success));
        finish();
    }

    /**
     * Used by the send callbacks so that both the success and failure toasts close the activity.
     */
    private void showShareToast(String toast) {
        ToastUtil.showToast(mThis, toast);
        finish();
    }
}
