/*
 * Lets the user pick one of their chat groups as the target for forwarding or sharing content,
 * sends that content, and closes the screen once it succeeds. onCreate reads a forwarded message,
 * a type string and a params map from the intent. It loads the candidate groups in a background
 * task and wires the list and buttons. Tapping a group first checks whether the current user may
 * speak there, then shows a confirmation dialog. The dialog's button picks one send path from
 * msgType: text, local image upload, a GET request built from a URL template, a network image, or
 * forwarding msgInfo. The activity stays registered with EventBus from onCreate to onDestroy so
 * that a SendImgEvent can trigger an image send.
 */
package com.bellalia.imsdk.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.async.SimpleResultListener;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.media.utils.ToastUtils;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.FileUtils;
import com.bellalia.common.utils.JumpHelper;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.ChatGroupAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.ChatMessageV2;
import com.bellalia.imsdk.entity.ForwardMsgInfo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.entity.event.CreateChatEvent;
import com.bellalia.imsdk.entity.event.SendImgEvent;
import com.bellalia.imsdk.net.MessageSenderV2;
import com.bellalia.imsdk.net.UploadEngine7Niu;
import com.bellalia.imsdk.out.ImObserverManager;
import com.bellalia.imsdk.service.ImRequestManager;
import com.bellalia.imsdk.utils.ImSpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupActivity extends ImBaseActivity implements View.OnClickListener, MessageSenderV2.MessageSendCallbackV2 {

    public static final String TAG = "ChatGroupActivity";
    /**
     * Backs the adapter and is filled only in InitTask.onPostExecute, so a click position indexes
     * the same row the adapter shows.
     */
    private List<ChatGroupPo> mList = new ArrayList<>();
    private ChatGroupAdapter mAdapter;
    /**
     * Read from the "msgInfo" extra and possibly null; onClick replaces it with a fresh
     * ForwardMsgInfo when a type was passed.
     */
    private ForwardMsgInfo msgInfo;
    /**
     * Public so callers can pass it as the "type" extra; getMsgData routes this type to
     * sendImageFromNet instead of a URL request.
     */
    public static final String KEY_CLASS_SCHEDULE_CERT_FORWARD = "key_class_schedule_cert_forward";
    /**
     * These type values are compared with msgType in getMsgData, and each one selects which
     * placeholders are substituted into the URL template.
     */
    private final String TYPE_CASE_MSG = "type_case_msg";
    private final String TYPE_EREAD_CONTENT = "type_eread_content";
    private final String TYPE_EREAD_PROMOTION = "type_eread_promotion";
    private final String TYPE_SPECIAL_TOPIC = "type_special_topic";
    private final String TYPE_PATH_MSG = "type_path_msg";
    private final String TYPE_POST_MSG = "type_post_msg";
    private final String UNION_TYPE_POST_MSG = "union_type_post_msg";
    private final String TYPE_QC_MSG = "type_qc_msg";
    private final String TYPE_SEND_MSG = "type_send_msg";
    /**
     * Taken from the "type" extra; when it is empty and msgInfo is null, the dialog button does
     * nothing.
     */
    private String msgType;
    /**
     * Unchecked cast of a serializable extra; the keys read are "share_pic", "id" and "url".
     */
    private Map<String, String> params;
    /**
     * Local image path; when non-empty, the create-chat button posts the image-share event, and
     * the SendImgEvent handler builds a File from it.
     */
    private String sharePic;
    private MessageSenderV2 mMessageSender;
    private MessageDialog messageDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vchat_menber_activity);
        msgInfo = (ForwardMsgInfo) getIntent().getSerializableExtra("msgInfo");
        msgType = getIntent().getStringExtra("type");
        params = (Map<String, String>) getIntent().getSerializableExtra("params");
        if (params != null)
            sharePic = params.get("share_pic");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.im_choose_a_chat));

        mAdapter = new ChatGroupAdapter(this, mList);
        ListView lv_member_choose = findViewById(R.id.list_view);
        lv_member_choose.setAdapter(mAdapter);
        lv_member_choose.setOnItemClickListener(itemClickListener);
        findViewById(R.id.btn_confirm).setVisibility(View.GONE);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.create_chat).setOnClickListener(this);
        // The list starts empty and fills when the task finishes, so clicks before then have no
        // rows to hit.
        new InitTask().execute();
        initMessageSender();
        // Must be balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initMessageSender() {
        mMessageSender = MessageSenderV2.getInstance(this);
        // Points results of sends made through mMessageSender at this activity's sendSuccessed and
        // sendFailed.
        mMessageSender.setMessageSendCallbackListener(this);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Drops rapid repeat taps so one tap cannot open several dialogs or sends.
            if (CommonUtils.isFastClick())
                return;
            ChatGroupPo group = mList.get(position);
            if (checkUserCanSpeaker(group)) {
                showMessageDialog(group);
            } else {
                ToastUtils.showToast(mThis, getString(R.string.im_res_muting_try_again_later));
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) finish();
        else if (v.getId() == R.id.create_chat) {
            // With a share picture, posts a CreateChatEvent carrying a fixed string; with a type,
            // builds ForwardMsgInfo(2) holding params and type; otherwise posts the existing
            // msgInfo, which may be null.
            if (!TextUtils.isEmpty(sharePic)) EventBus.getDefault().post(new CreateChatEvent("wwhappy"));
            else {
                if (!TextUtils.isEmpty(msgType)) {
                    msgInfo = new ForwardMsgInfo(2);
                    msgInfo.params = this.params;
                    msgInfo.msg_type = msgType;
                    EventBus.getDefault().post(new CreateChatEvent(msgInfo));
                } else EventBus.getDefault().post(new CreateChatEvent(msgInfo));
            }
        }
    }


    /**
     * Only groups of type 8 are restricted, and every other type returns true. For type 8, status
     * position 2 must be 0, and a banned group admits only listed speakers or users with role 1 or
     * 2. A future bannedEndTime blocks everyone. Example: banned is true and the user has role 3
     * and is not a speaker, giving false. If the user is a speaker but bannedEndTime is an hour
     * ahead, the result is still false.
     */
    private boolean checkUserCanSpeaker(ChatGroupPo group) {
        boolean canSpeak;
        if (group.type == 8) {
            ChatGroupPo.ChatGroupManager manager = JSON.parseObject(group.manager, ChatGroupPo.ChatGroupManager.class);
            // A missing or unparsable manager JSON falls back to the default manager, so the
            // fields read below are never from null.
            if (manager == null) manager = ChatGroupPo.makeDefManager();
            //是否禁言
            boolean banned = manager.banned;
            //当前用户是否被禁言
            canSpeak = group != null && ChatGroupPo.getStateOnPos(group.status, 2) == 0;
            if (!canSpeak) return false;
            //职位
            List<GroupInfo2Bean.Data.UserInfo> userInfos = JSON.parseArray(group.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
            if (userInfos == null) userInfos = new ArrayList<>();
            boolean isManager = false;
            for (int i = 0; i < userInfos.size(); i++) {
                // Compares against JumpHelper.method.getUserId(); the first match with role 1 or 2
                // marks a manager and ends the scan.
                if (userInfos.get(i).id.equals(JumpHelper.method.getUserId())) {
                    int role = userInfos.get(i).role;
                    if (role == 1
                            || role == 2) {
                        isManager = true;
                        break;
                    }
                }
            }
            //是否是发言人
            List<String> speakers = null;
            boolean isSpeaker;
            // Speaker membership is checked against ImSdk's userId.
            if (manager.speakers != null) speakers = manager.speakers;
            isSpeaker = speakers != null && speakers.contains(ImSdk.getInstance().userId);
            if ((banned && !isSpeaker && !isManager)) canSpeak = false;
            //是否在禁言时间内
            if (group != null && group.bannedEndTime != null && group.bannedEndTime.getTime() != 0 && group.bannedEndTime.getTime() > System.currentTimeMillis())
                canSpeak = false;
        } else canSpeak = true;
        return canSpeak;
    }

    /**
     * 弹窗显示
     */
    private void showMessageDialog(final ChatGroupPo group) {
        // Only one confirmation dialog is kept; an open one is closed before its reference is
        // replaced.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = new MessageDialog(this, getString(R.string.im_chat_forward_to, group.name));
        messageDialog.setBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches are tried in order and the first match wins. The QC and class-schedule
                // branches both call getMsgData, which itself sends class-schedule content as a
                // network image. Text sending reads msgInfo.content, so it needs msgInfo.
                if (!TextUtils.isEmpty(msgType) && msgType.equals(TYPE_SEND_MSG)) {
                    ImRequestManager.sendText(msgInfo.content, group.groupId, new MessageSenderV2.MessageSendCallbackV2() {
                        @Override
                        public void sendSuccessed(ChatMessagePo message, String tempId, String id, long timestamp) {
                            showForwardSuccess();

                        }

                        @Override
                        public void sendFailed(ChatMessagePo message, int errCode, String res) {
                            ToastUtil.showToast(mThis, getString(R.string.im_chat_request_network_data_failed));
                        }
                    });
                } else if (!TextUtils.isEmpty(msgType) && msgType.equals("type_post_img") && !TextUtils.isEmpty(sharePic)) {
                    sendImg(group.groupId, new File(sharePic));
                } else if (!TextUtils.isEmpty(msgType) && msgType.equals(TYPE_QC_MSG)) {
                    getMsgData(group.groupId, params);
                } else if (!TextUtils.isEmpty(msgType) && msgType.equals(KEY_CLASS_SCHEDULE_CERT_FORWARD)) {
                    getMsgData(group.groupId, params);
                } else if (msgInfo == null) {
                    if (!TextUtils.isEmpty(msgType)) {
                        getMsgData(group.groupId, params);
                    }
                } else {
                    forwardMsg(group.groupId);
                }
            }
        });
        messageDialog.show();
    }

    //发送部分

    @Override
    public void sendSuccessed(ChatMessagePo message, String tempId, String id, long timestamp) {
        // Called for sends made through mMessageSender, such as the sendImg path. It marks the
        // message sent, stores the server id, and then toasts and finishes.
        ProgressDialogUtil.dismiss(mDialog);
        message.requestState = 1;
        message.onlySent = (1);
        message.msgId = id;
        showShareToast(getString(R.string.im_chat_share_success));

    }

    @Override
    public void sendFailed(ChatMessagePo message, int errCode, String res) {
        ProgressDialogUtil.dismiss(mDialog);
        // State 2 marks failure; the activity still toasts and finishes.
        message.requestState = 2;
        showShareToast(getString(R.string.im_chat_share_fail));
    }

    private class InitTask extends AsyncTask<Void, Void, List<ChatGroupPo>> {

        @Override
        protected List<ChatGroupPo> doInBackground(Void... params) {
            ChatGroupDao dao = new ChatGroupDao();
            // Runs off the main thread because the group list is built from the database through
            // imSdkListener.makeForwardGroupList.
            return ImObserverManager.imSdkListener.makeForwardGroupList(dao);
        }

        @Override
        protected void onPostExecute(List<ChatGroupPo> groups) {
            // Runs on the main thread, so the adapter is notified right after the list changes.
            mList.addAll(groups);
            mAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 转发消息
     */
    private void forwardMsg(String toGroupId) {
        // On success it toasts and finishes; on error it shows the returned error text and
        // dismisses mDialog.
        final SimpleResultListener mListener = new SimpleResultListener() {

            @Override
            public void onSuccess() {
                showForwardSuccess();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
                mDialog.dismiss();
            }
        };
        ImRequestManager.forwardMsg(msgInfo, toGroupId, 0, mListener);
    }


    public void getMsgData(final String group, Map<String, String> params) {
        // Needs both a group id and params; otherwise it shows a toast and returns before any
        // dialog is shown.
        if (TextUtils.isEmpty(group) || params == null) {
            ToastUtil.showToast(mThis, getString(R.string.im_chat_param_empty));
            return;
        }
        // Class-schedule content is sent as a network image without showing the dialog.
        if (KEY_CLASS_SCHEDULE_CERT_FORWARD.equals(msgType)) {
            sendImageFromNet(group, params.get("url"));
            return;
        }
        // Shown before routing; it is dismissed when no URL results or when the request returns.
        final ProgressDialog dialog = ProgressDialogUtil.init(this);
        ProgressDialogUtil.show(dialog, getString(R.string.im_chat_forwarding));
        String url = null;
        String idd = params.get("id");
        String urlTemp = params.get("url");
        // Example: template "a?d={diseaseId}&g={sessionGroupId}" with id "42" and group "g1"
        // becomes "a?d=42&g=g1".
        if (TYPE_CASE_MSG.equals(msgType)) {
            url = urlTemp.replace("{diseaseId}", idd).replace("{sessionGroupId}", group);
        } else if (TYPE_EREAD_CONTENT.equals(msgType)) {
            // Content and promotion share a template shape and differ only in {type}, which is 2
            // for content and 1 for promotion.
            url = urlTemp.replace("{type}", "2").replace("{id}", idd).replace("{sessionGroupId}", group);
        } else if (TYPE_EREAD_PROMOTION.equals(msgType)) {
            url = urlTemp.replace("{type}", "1").replace("{id}", idd).replace("{sessionGroupId}", group);
        } else if (TYPE_SPECIAL_TOPIC.equals(msgType)) {
            url = urlTemp.replace("{id}", idd).replace("{sessionGroupId}", group);
        } else if (TYPE_PATH_MSG.equals(msgType)) {
            url = urlTemp.replace("{disgnosisId}", idd).replace("{sessionGroupId}", group);
        } else if (TYPE_POST_MSG.equals(msgType)) {//动态
            url = urlTemp.replace("{questionId}", idd).replace("{sessionGroupId}", group);
        } else if (UNION_TYPE_POST_MSG.equals(msgType)) {
            // This type alone uses {postId} and {gid} instead of {sessionGroupId}.
            url = urlTemp.replace("{postId}", idd).replace("{gid}", group);
        } else if (TYPE_QC_MSG.equals(msgType)) {//质控
            url = urlTemp.replace("{courseId}", idd).replace("{sessionGroupId}", group);
        }
        // An unmatched msgType leaves url null, so the dialog closes silently with no request.
        if (TextUtils.isEmpty(url)) {
            ProgressDialogUtil.dismiss(dialog);
            return;
        }
        // Only the success flag is used; the response body is ignored.
        QuiclyHttpUtils.createMap().get().request(url, BaseResponse.class, new QuiclyHttpUtils.Callback<BaseResponse>() {
            @Override
            public void call(boolean succ, BaseResponse response, String msg) {
                ProgressDialogUtil.dismiss(dialog);
                if (succ) {
                    showForwardSuccess();
                } else {
                    showRequestNetDataFail();
                }
            }
        });
    }

    private void sendImageFromNet(String group, String urlTemp) {
        // Sends the URL itself as the image with the fixed values shown, so nothing is uploaded
        // locally.
        ImRequestManager.sendImage(urlTemp, "", 0L, 636, 1020, group, new MessageSenderV2.MessageSendCallbackV2() {
            @Override
            public void sendSuccessed(ChatMessagePo message, String tempId, String serverId, long timestamp) {
                showForwardSuccess();
            }

            @Override
            public void sendFailed(ChatMessagePo message, int errCode, String res) {
                showRequestNetDataFail();
            }
        }, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendImgEvent event) {
        // Sends to the event's group using sharePic, so sharePic must be set when this event
        // arrives.
        sendImg(event.groupId, new File(sharePic));
    }

    private void sendImg(String groupId, File imgFile) {
        // Returns silently when there is no group or the file is gone.
        if (TextUtils.isEmpty(groupId) || !imgFile.exists())
            return;
        String imgPath = imgFile.getAbsolutePath();
        long size = imgFile.length();
        // The bitmap is decoded only to read its width and height for the message parameters.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        ChatMessagePo po = new ChatMessagePo();
        po.type = 2;
        po.clientMsgId = UUID.randomUUID().toString();
        // Stores the path under the new clientMsgId so later upload and send steps can find the
        // file.
        ImSpUtils.setMsgFilePath(po.clientMsgId, imgPath);
        ChatMessageV2.ImageMsgParam param = new ChatMessageV2.ImageMsgParam();
        param.name = FileUtils.getFileNameWithEx(imgPath);
        param.size = "" + size;
        param.width = bitmap.getWidth();
        param.height = bitmap.getHeight();
        po.param = JSON.toJSONString(param);
        po.fromUserId = ImSdk.getInstance().userId;
        po.groupId = groupId;
        if (TextUtils.isEmpty(po.clientMsgId)) {
            po.clientMsgId = (UUID.randomUUID().toString());
        }
        po.status = 0;
        po.requestState = 0;
        // type is set to 2 above, so this branch is always taken here; the file is uploaded first
        // unless the message reports it is already uploaded.
        if (po.type == 3 || po.type == 2
                || po.type == 6 || po.subType == 2 || po.subType == 3) {//发送图片
            if (!po.isUploaded()) {
                ProgressDialogUtil.show(mDialog);
                // The upload result arrives in observer7Niu, which continues the send on success.
                UploadEngine7Niu.uploadFile(po, observer7Niu, null);
            } else {
                mMessageSender.sendMessage(po, null);
            }
        } else {
            mMessageSender.sendMessage(po, null);
        }
    }

    private UploadEngine7Niu.FileUploadObserver7Niu observer7Niu = new UploadEngine7Niu.FileUploadObserver7Niu() {
        @Override
        public void onFileUploadSuccess(ChatMessagePo message) {
            // State 4 marks the upload as done before the message is sent; its result reaches
            // sendSuccessed or sendFailed.
            message.requestState = 4;
            mMessageSender.sendMessage(message);
        }

        @Override
        public void onFileUploadFailure(ChatMessagePo message) {
            // Failure records state 5, closes the progress dialog and shows a toast; no send is made.
            message.requestState = 5;
            ProgressDialogUtil.dismiss(mDialog);
            showShareToast(getString(R.string.im_chat_share_fail));
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so that no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showRequestNetDataFail() {
        ToastUtil.showToast(mThis, getString(R.string.im_chat_request_network_data_failed));
    }

    /**
     * Every successful path ends here or in showShareToast, and both close the picker.
     */
    private void showForwardSuccess() {
        ToastUtil.showToast(mThis, getString(R.string.im_chat_forward_success));
        finish();
    }

    private void showShareToast(String msg) {
        ToastUtil.showToast(mThis, msg);
        finish();
    }
}
