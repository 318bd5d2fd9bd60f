/*
 * Screen for writing either a new comment or a reply, chosen by the "editType" intent extra, where
 * 1 means comment. The send button rejects blank text and then calls sendComments, which shows a
 * progress dialog, uploads any picked pictures first and then calls SendComment. SendComment posts
 * the comment bean or a reply bean as JSON. On success it parses the server's data, posts it as a
 * sticky EventBus event and closes the screen. Dismissing the dialog cancels the pending request,
 * and an emotion panel inserts faces into the text and hides when a touch lands outside it.
 */
package com.bellalia.medicinecomments.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ChatFaceView;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.medicinecomments.R;
import com.bellalia.medicinecomments.bean.CommentReply;
import com.bellalia.medicinecomments.bean.CommentSendBean;
import com.bellalia.medicinecomments.http.HttpUrl;
import com.bellalia.net.DcNet;
import com.bellalia.net.HttpRequestTask;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.entity.Author;
import com.bellalia.yiyaorencommon.entity.CommentData;
import com.bellalia.yiyaorencommon.utils.WjyDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.myview.CallBackSelectPicture;
import com.luck.picture.lib.myview.SelectPictureView;
import com.luck.picture.lib.tools.DcLocalPictureQiNiuUtils;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表评论、回复评论
 */

public class CommentSendActivity extends BaseMp3Activity implements View.OnClickListener {


    /**
     * 评论的类型
     */
    private int targetType;
    /**
     * targetId (string, optional): 目标Id
     */
    private String targetId;
    /**
     * Built in sendComments and read later by SendComment, possibly from the upload callback, so
     * it must outlive that call.
     */
    private CommentSendBean mSendBean;

    private EditText mEditContent;
    private LinearLayout mLayoutOperation;
    private ImageView mBtnFace;
    private ChatFaceView mChatFaceView;


    private TextView mBtnRight;
    private TextView mHeaderBtnLeft;
    private TextView mHeaderTvTitle;

    /**
     * 1：评论 其他：回复
     */
    private int editerType;
    /**
     * The reply target's name, shortened for the title bar.
     */
    private String toSuerName;
    private String commentId;
    private CommentReply mReply;
    /**
     * Progress dialog shown while sending; its dismiss listener cancels mHttpRequestTask.
     */
    public WjyDialog mDialog;
    /**
     * Handle for the latest request, kept so the dialog's dismiss listener can cancel it; null
     * until the first send.
     */
    HttpRequestTask mHttpRequestTask;
    private SelectPictureView mPhotoAddView;
    /**
     * Latest selection from the picture view's callback; null until the user picks, which
     * sendComments treats as no pictures.
     */
    List<LocalMedia> localMediaList;
    /**
     * Reused across sends and cleared before each fill, so a second upload does not keep earlier
     * URLs.
     */
    private List<String> imageUrlList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_send);
        // Created before initView, which attaches its dismiss listener; touching outside cannot
        // dismiss it, so a stray tap does not cancel the request.
        mDialog = new WjyDialog(this);
        mDialog.setCanceledOnTouchOutside(false);
        initView();


    }


    private void initView() {
        mPhotoAddView= (SelectPictureView)findViewById(R.id.photo_add_view);
        mPhotoAddView.setSelectMode(1);
        // The picker allows at most three pictures.
        mPhotoAddView.setmaxSelectNum(3);
        mPhotoAddView.setCallBackSelectPicture(new CallBackSelectPicture() {
            @Override
            public void onCallBack(List<LocalMedia> localMediaListResult) {
                // The callback replaces the stored list rather than appending to it.
                localMediaList=localMediaListResult;
            }
        });
        mPhotoAddView.setCameraShow(true);
        mHeaderBtnLeft = (TextView) findViewById(R.id.header_btn_left);
        mHeaderBtnLeft.setOnClickListener(this);
        mHeaderTvTitle = (TextView) findViewById(R.id.header_tv_title);
        mBtnRight = (TextView) findViewById(R.id.btn_right_medic);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setOnClickListener(this);
        mEditContent = (EditText) findViewById(R.id.edit_content);

        mLayoutOperation = (LinearLayout) findViewById(R.id.layout_operation);
        mBtnFace = (ImageView) findViewById(R.id.btn_face);
        mChatFaceView = (ChatFaceView) findViewById(R.id.chat_face_view);
        mChatFaceView.setEmotionClickListener(new ChatFaceView.EmotionClickListener() {
            @Override
            public void onGifFaceClick(String faceMark) {
            }

            @Override
            public void onNormalFaceClick(SpannableString manageStr) {
                // Faces are inserted only while the edit box has focus, at the start of the
                // current selection.
                if (mEditContent.hasFocus()) {
                    mEditContent.getText().insert(mEditContent.getSelectionStart(), manageStr);
                }
            }
        });
        mBtnFace.setOnClickListener(this);
        mHeaderBtnLeft.setOnClickListener(this);
        targetId = getIntent().getStringExtra("targetId");
        // A missing editType defaults to 0, which takes the reply branch.
        editerType = getIntent().getIntExtra("editType", 0);
        if (editerType == 1) {
            //发表评论
            mHeaderTvTitle.setText("写评论");
            // targetType is read only for comments and defaults to 1; in reply mode the field
            // stays 0.
            targetType = getIntent().getIntExtra("targetType", 1);
            mPhotoAddView.setVisibility(View.VISIBLE);
            mEditContent.setHint("请输入内容…");
        } else {
            //发表回复
            mEditContent.setHint("请输入回复…");
            toSuerName = getIntent().getStringExtra("tousename");
            commentId = getIntent().getStringExtra("commentId");

            mPhotoAddView.setVisibility(View.GONE);
            // E.g. a 12-character name becomes its first 10 characters plus "…".
            if (toSuerName.length() > 10) {
                toSuerName = toSuerName.substring(0, 10) + "…";
            }
            mHeaderTvTitle.setText("回复" + toSuerName);
        }
        // Runs on every dismissal, including those in the success and error callbacks, so cancel
        // is also called after a request has answered.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mHttpRequestTask != null)
                    mHttpRequestTask.cancel();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Re-applied on each window focus change to set the operation bar's bottom margin through
        // the base class.
        setMp3MarginBottom(mLayoutOperation);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 发送评论，有图片时先上传图片
     */
    private void sendComments() {
        // The dialog goes up before any upload, so it covers both the upload and the request; the
        // bean is rebuilt from the current text on each send.
        mDialog.show();
        mSendBean = new CommentSendBean();
        mSendBean.setTargetId(targetId);
        mSendBean.setTargetType(targetType);
        mSendBean.setText(mEditContent.getText().toString());
        // With pictures, SendComment runs only from the upload success callback; with none it runs
        // at once.
        if(localMediaList!=null&&localMediaList.size()>0){
            mPhotoAddView.startUpLoadFile(new DcLocalPictureQiNiuUtils.QiNiuLocalMediaCallback() {
                @Override
                public void onSuccess(List<LocalMedia> localMediaList) {
                    imageUrlList.clear();
                    for (LocalMedia local:localMediaList){
                        // Each returned item's path becomes a picture address in the request.
                        imageUrlList.add(local.getPath());
                    }
                    mSendBean.setPics(imageUrlList);
                    SendComment();
                }

                @Override
                public void onError(String errorMsg) {
                    // On upload failure no comment request is sent and the typed text stays.
                    mDialog.dismiss();
                    ToastUtil.showToast(CommentSendActivity.this, errorMsg);
                }
            });
        }else{
            SendComment();
        }
    }

    private void SendComment() {
        RequestBean.Builder builder=null;
        // Comment mode posts the whole send bean, including targetType and any pictures; reply
        // mode posts a fresh reply bean with only an id and the text.
        if (editerType == 1) {

            builder = new RequestBean.Builder()
                    .setMethod("POST")
                    .setUrl(HttpUrl.COMMENTS_SEND)
                    .putParamJson(JSON.toJSONString(mSendBean));
        } else {
            mReply = new CommentReply();
            mReply.setCommentId(targetId);
            mReply.setText(mEditContent.getText().toString());
            builder = new RequestBean.Builder()
                    .setMethod("POST")
                    .setUrl(HttpUrl.COMMENTS_REPLY)
                    .putParamJson(JSON.toJSONString(mReply));
        }
        // Every callback path dismisses the dialog first, so its dismiss listener fires before the
        // result is handled.
        mHttpRequestTask = DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<String>() {


            @Override
            public void onSuccessful(String s, ResponseBean<String> responseBean) {
                mDialog.dismiss();
                if (responseBean != null) {
                    // Only resultCode 1 counts as success; any other code shows the server's
                    // resultMsg and keeps the screen open for another try.
                    if (responseBean.resultCode == 1) {
                        ToastUtil.showToast(CommentSendActivity.this, "发布成功");
                        Author author = new Author();
                        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
                        author.setHeadPic(user.headPicFileName);
                        author.setId(user.userId);
                        author.setName(user.name);
                        author.setPosition(user.position);
                        author.setWorkUnit(user.workUnit);
                        // The data is parsed into the type matching the mode, CommentData for
                        // comments or ReplysBean for replies, and posted sticky so a subscriber
                        // that registers after this screen finishes still receives it.
                        if (editerType == 1) {
                            CommentData data = GsonUtil.getGson().fromJson(responseBean.data, CommentData.class);
                            EventBus.getDefault().postSticky(data);
                        } else {
                            CommentData.ReplysBean replysBean = GsonUtil.getGson().fromJson(responseBean.data, CommentData.ReplysBean.class);
                            EventBus.getDefault().postSticky(replysBean);
                        }
                        // The screen closes only after a successful post.
                        finish();
                    } else {
                        ToastUtil.showToast(CommentSendActivity.this, responseBean.resultMsg);
                    }
                } else {
                    ToastUtil.showToast(CommentSendActivity.this, "发送失败");
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<String> responseBean) {
                mDialog.dismiss();
                // The third string argument is shown as the failure message.
                ToastUtil.showToast(CommentSendActivity.this, s1);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The keyboard is hidden first so the emotion panel takes its place.
        if (id == R.id.btn_face) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);
            changeChatFaceView(true);
        } else if (id == R.id.header_btn_left) {
            CommonUtils.hideKeyboard(this);
            finish();
        } else if (id == R.id.btn_right_medic) {
            // Whitespace-only input is rejected, but the untrimmed text is what gets sent; e.g. "
            // hi " passes and keeps its spaces.
            if (TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
                ToastUtil.showToast(this, "请输入内容");
                return;
            } else {
                CommonUtils.hideKeyboard(this);
                sendComments();
                return;
            }
        }
    }

    /**
     * The positive action closes the screen through returnPage; the other callback only dismisses
     * the dialog.
     */
    public void showConfirmDialog() {
        new CustomDialog.Builder(this, new CustomDialog
                .CustomClickEvent() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
                returnPage();
            }

            @Override
            public void onDismiss(CustomDialog dialog) {
                dialog.dismiss();
            }
        }).setMessage("您正在编辑中，退出编辑将不会保存此次修改")
                .setPositive("退出")
                .setNegative("继续编辑")
                .create().show();
    }

    private void returnPage() {
        finish();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so one tap outside the panel hides it; the event is still
        // passed on, so the tap also reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!inRangeOfView(ev)) {
                mChatFaceView.setVisibility(View.GONE);

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares raw screen coordinates with the panel's on-screen bounds, and edges count as
     * inside; e.g. a panel at (0, 1500) sized 1080x600 contains a touch at rawY 2100 but not at
     * 2101.
     */
    public boolean inRangeOfView(MotionEvent ev) {
        int location[] = new int[2];
        mChatFaceView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        //判断触摸位置是否在表情面板的区域范围内
        if (ev.getRawX() < x || ev.getRawX() > (x + mChatFaceView.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y + mChatFaceView.getHeight())) {
            return false;
        }
        return true;
    }

    private void changeChatFaceView(boolean show) {
        // Returns early when visibility already matches the request, visible with show true or
        // gone with show false; INVISIBLE counts as visible here.
        if (mChatFaceView.getVisibility() != View.GONE == show) {
            return;
        }
        if (show) {
            mChatFaceView.setVisibility(View.VISIBLE);
        } else {

            mChatFaceView.setVisibility(View.GONE);
        }
    }


}
