/*
 * Lets the user compose a new post or edit an existing one, with text, emoji, images or a single
 * video, and sends it as a JSON POST request. onCreate reads the intent: PostEditor equal to 1
 * switches to edit mode with a PostDetail parcel, otherwise an unsent draft is restored from
 * per-user SharedPreferences and written back in onDestroy. The send button builds a fresh
 * PostSendBean, and sendPost picks a path: plain text goes straight to commit, local media is
 * uploaded first by upLoadData, and a video that is already remote reuses its old metadata. commit
 * fills the shared mSendModel, posts it to the edit or topic endpoint, and on success broadcasts a
 * sticky event and opens the post detail screen. A loading dialog covers the request, and
 * dismissing it cancels the request task.
 */
package com.bellalia.medicinemanpost.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ChatFaceView;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.itemprovider.bean.PostDetailsBean;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.httpbean.PostSendBean;
import com.bellalia.medicinemanpost.httpbean.PostSendResult;
import com.bellalia.net.DcNet;
import com.bellalia.net.HttpRequestTask;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.myview.CallBackSelectPicture;
import com.luck.picture.lib.myview.EBSendPostFinish;
import com.luck.picture.lib.myview.SelectPictureView;
import com.luck.picture.lib.tools.DcLocalPictureQiNiuUtils;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicinePostSendActivity extends BellaLiaBaseActivity implements View.OnClickListener {
    /**
     * Passed to returnPage when leaving edit mode, but returnPage ignores it and only finishes.
     */
    public static final int INTENT_SEND_RESULTCODE = 0x0004;
    private Button mHeaderBtnLeft;
    private TextView mHeaderTvTitle;
    private TextView mBtnRight;
    private SelectPictureView mPhotoAddView;
    private EditText mEditContent;
    private LinearLayout mLayoutOperation;
    private ImageView mBtnFace;
    private ChatFaceView mChatFaceView;
    /**
     * Holds the request most recently started by commit, so the dialog's dismiss listener can
     * cancel it.
     */
    HttpRequestTask mHttpRequestTask;
    /**
     * Built anew in onClick before every send, so fields from an earlier attempt do not carry
     * over.
     */
    private PostSendBean mSendModel;
    private String columnId;
    private PostDetailsBean mDetailsBean;
    /**
     * 1 means edit mode; it is 0 when the intent has no PostEditor extra.
     */
    private int postEditor;
    /**
     * Video metadata for the current send; created in sendPost, then read by upLoadData and
     * commit.
     */
    private PostSendBean.VideosBean mVideosBean;
    //-----------上次编辑信息保存
    String postTextTmp;
    /**
     * Assigned only in initSaveData, so it exists only in new-post mode, the only mode in which
     * onDestroy uses it.
     */
    SharedPreferences sharedPreferences;
    //-----------上次编辑信息保存
    List<LocalMedia> localMediaList;   //选择的图片对象
    private List<String> imageUrlList = new ArrayList<>();  //最终上传的图片列表
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_comment_send);
        localMediaList = new ArrayList<>();
        // isEdit must be settled before initView, because it chooses the title and whether the old
        // post is prefilled.
        postEditor = getIntent().getIntExtra("PostEditor", 0);
        if (postEditor == 1) {
            mDetailsBean = getIntent().getParcelableExtra("PostDetail");
            isEdit = true;

        }
        // Used as the target column for a new post and passed on to the detail screen in both
        // modes.
        columnId = getIntent().getStringExtra("columnId");
        initView();
        // initSaveData writes into mEditContent, so it has to run after initView has looked the
        // view up.
        if (!isEdit) {
            initSaveData();
        }
    }


    private void initSaveData() {
        // The file name carries the user id, so each user keeps a separate draft; for example,
        // user 42 reads "post_tmp42".
        sharedPreferences = getSharedPreferences("post_tmp" + DcUserDB.getUserId(), Context.MODE_PRIVATE);
        postTextTmp = sharedPreferences.getString("post_text", null);
        if (!TextUtils.isEmpty(postTextTmp)) {
            // Converts emoji tokens in the saved text into image spans before showing it.
            mEditContent.setText(ExpressionParser.getInstance(this).addSmileySpans(postTextTmp, false));
        }
    }

    private void initView() {
        mPhotoAddView = (SelectPictureView) findViewById(R.id.photo_add_view);
        mPhotoAddView.setCallBackSelectPicture(new CallBackSelectPicture() {
            @Override
            public void onCallBack(List<LocalMedia> localMedia) {
                // Clear then addAll replaces the list with the picker's full current selection
                // instead of appending to it.
                localMediaList.clear();
                localMediaList.addAll(localMedia);
            }
        });
        mHeaderBtnLeft = (Button) findViewById(R.id.header_btn_left);
        mHeaderBtnLeft.setOnClickListener(this);
        mHeaderTvTitle = (TextView) findViewById(R.id.header_tv_title);
        if (isEdit) {
            mHeaderTvTitle.setText("编辑");
        } else {
            mHeaderTvTitle.setText("发帖");
        }
        mBtnRight = (TextView) findViewById(R.id.btn_right_medic);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setOnClickListener(this);
        mEditContent = (EditText) findViewById(R.id.edit_content);
        mLayoutOperation = (LinearLayout) findViewById(R.id.layout_operation);
        mBtnFace = (ImageView) findViewById(R.id.btn_face);
        mChatFaceView = (ChatFaceView) findViewById(R.id.chat_face_view);
        mChatFaceView.setEmotionClickListener(new ChatFaceView.EmotionClickListener() {
            @Override
            public void onNormalFaceClick(SpannableString spannableString) {
                // Emoji are inserted at the cursor only while the text box has focus; otherwise
                // the click is ignored.
                if (mEditContent.hasFocus()) {
                    mEditContent.getText().insert(mEditContent.getSelectionStart(), spannableString);
                }
            }

            @Override
            public void onGifFaceClick(String gifName) {

            }
        });
        mBtnFace.setOnClickListener(this);
        mHeaderBtnLeft.setOnClickListener(this);
        //编辑帖子，显示发帖数据
        if (isEdit && mDetailsBean != null) {
            //文字编辑
            mEditContent.setText(ExpressionParser.getInstance(this).addSmileySpans(mDetailsBean.getContent().getText(), false));
            // Moves the cursor to the end. The length comes from a second spanned copy of the same
            // text.
            Selection.setSelection(mEditContent.getText(), ExpressionParser.getInstance(this).addSmileySpans(mDetailsBean.getContent().getText(), false).length());
            //取消编辑框的初始焦点
            mEditContent.clearFocus();
            // Content type 1 is text only, 2 is images and 3 is video, the same codes sendPost and
            // upLoadData write.
            switch (mDetailsBean.getContent().getContentType()) {
                case 1:
                    break;
                case 2:
                    if (mDetailsBean.getContent().getPics() != null) {
                        // The URLs of the existing images are handed to the picker view, and the
                        // items it returns seed localMediaList.
                        localMediaList.addAll(mPhotoAddView.setPictureUrl(mDetailsBean.getContent().getPics()));
                    }
                    break;
                case 3:
                    if (mDetailsBean.getContent().getVideos() != null) {
                        LocalMedia localMedia = new LocalMedia();
                        // The existing video is wrapped as a LocalMedia whose path is its remote
                        // URL; sendPost later sees the http path and skips the upload.
                        localMedia.setCutPath(mDetailsBean.getContent().getVideos().get(0).getFirstFrame());
                        localMedia.setPath(mDetailsBean.getContent().getVideos().get(0).getUrl());
                        localMedia.setMimeType(PictureMimeType.ofMP4());
                        localMediaList.addAll(mPhotoAddView.setDataUrl(localMedia));
                        // Caps the selection at one, because a post carries at most one video.
                        mPhotoAddView.setmaxSelectNum(1);
                    }
                    break;
            }

        }

        // mDialog is the base class's loading dialog. This listener also runs when the response
        // callbacks dismiss the dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mHttpRequestTask != null) {
                    mHttpRequestTask.cancel();

                } else {
                    KLog.i("===============请求为空====================");
                }
            }
        });
    }

    /**
     * 发送数据的处理
     */
    private void sendPost() {
        // Every branch ends in commit or upLoadData, whose callbacks dismiss this dialog.
        showDilog();
        if (localMediaList != null && localMediaList.size() > 0) {
            //如果图片不为空，仅仅支持一张视频
             mVideosBean = new PostSendBean.VideosBean();
            // Only the first item's MIME type is checked, so a selection that starts with a video
            // is sent as a video post.
            if (PictureMimeType.isHasVideo(localMediaList.get(0).getMimeType())) {
              //判断视频是不是网络视频
                if (PictureMimeType.isHasHttp(localMediaList.get(0).getPath())) {
                    //如果是网络视频，取出之前视频数据重新赋值再请求接口
                        PostDetailsBean.ContentBean.VideosBean videosBean=   mDetailsBean.getContent().getVideos().get(0);
                        mVideosBean.setFirstFrame(videosBean.getFirstFrame());
                        mVideosBean.setUrl(localMediaList.get(0).getPath());
                        mVideosBean.setLongTime(videosBean.getLongTime());
                        mVideosBean.setSize(videosBean.getSize());
                        mVideosBean.setSuffix(videosBean.getSuffix());
                    // In edit mode commit puts mVideosBean into the request; for a new post it is
                    // not attached.
                    mSendModel.setContentType(3);
                    commit();
                } else {
                    //是本地视频，先上传到七牛，获取七牛返回，再请求接口
                    saveVideoMsg(localMediaList.get(0).getPath());
                    upLoadData();
                }
            } else {
                //是图片，采用七牛上传
                upLoadData();
            }
        } else {
            //发送纯文本
            mSendModel.setContentType(1);
            commit();
        }
    }

    /**
     * 七牛上传目标图片
     */
    private void upLoadData() {
        // Uploads every selected item through the picker view; the callback gets the uploaded
        // items, whose paths are the remote URLs.
        mPhotoAddView.startUpLoadFile(new DcLocalPictureQiNiuUtils.QiNiuLocalMediaCallback() {
            @Override
            public void onSuccess(List<LocalMedia> urls) {
                KLog.i("=============上传成功回调===================" + urls.toString());

                // With an empty result list nothing is sent.
                if (urls.size() > 0) {
                    // Whether to send a video or images is decided by the local selection, not by
                    // the returned list.
                    if (PictureMimeType.isHasVideo(localMediaList.get(0).getMimeType())) {
                        mSendModel.setContentType(3);
                        mVideosBean.setUrl(urls.get(0).getPath());
                        // The first-frame URL is made from the uploaded video URL with a fixed
                        // query string appended.
                        mVideosBean.setFirstFrame(urls.get(0).getPath() + "?vframe/jpg/offset/0/rotate/auto");
                        List<PostSendBean.VideosBean> videoList = new ArrayList<>();
                        videoList.add(mVideosBean);
                        //视频的赋值
                        mSendModel.setVideos(videoList);
                    } else {
                        mSendModel.setContentType(2);
                        // Cleared first so a repeated send does not keep URLs from an earlier
                        // attempt.
                        imageUrlList.clear();
                        for (LocalMedia url : urls) {
                            imageUrlList.add(url.getPath());
                        }
                        mSendModel.setPics(imageUrlList);
                    }
                    commit();
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissDialog();
                ToastUtil.showToast(MedicinePostSendActivity.this, errorMsg);
            }
        });
    }

    private void saveVideoMsg(String url) {
        // The retriever is released in finally even if reading fails; a parse error then
        // propagates out of sendPost.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        int duration;
        try {
            retr.setDataSource(url);
            // METADATA_KEY_DURATION is given in milliseconds as a string, for example "15300" for
            // 15.3 seconds.
            duration = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mVideosBean.setLongTime(duration);
        // The suffix keeps its dot: "/sdcard/a.mp4" gives ".mp4".
        String suffix = url.substring(url.lastIndexOf("."));
        mVideosBean.setSuffix(suffix);
        try (FileInputStream fileInputStream = new FileInputStream(new File(url))) {
            // The byte count from available() is used as the file size; if the file cannot be
            // opened, size keeps its previous value.
            mVideosBean.setSize(fileInputStream.available());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void commit() {
        // In edit mode the id and column come from the original post, not from the intent's
        // columnId.
        if (isEdit) {
            mSendModel.setId(mDetailsBean.getId());
            mSendModel.setColumnId(mDetailsBean.getColumnId());
            List<PostSendBean.VideosBean> videoList = new ArrayList();
            // The video list is always set in edit mode; the check below removes it again for
            // types other than 3.
            videoList.add(mVideosBean);
            mSendModel.setVideos(videoList);
        } else {
            mSendModel.setColumnId(columnId);
        }
        mSendModel.setType(1);
        // toString on the editor text gives plain text; emoji spans go back to their underlying
        // text.
        mSendModel.setText(mEditContent.getText().toString());
        if (mSendModel.getContentType() != 3) {
            mSendModel.setVideos(null);
        }

        RequestBean.Builder requestBean;
        // The same JSON body goes to "edit" when editing and to "topic" for a new post.
        if (isEdit) {
            //编辑帖子
            requestBean = new RequestBean.Builder().setMethod("POST")
                    .setUrl("yy-post/post/edit")
                    .putParamJson(JSON.toJSONString(mSendModel));
        } else {
            //新建post
            requestBean = new RequestBean.Builder().setMethod("POST")
                    .setUrl("yy-post/post/topic")
                    .putParamJson(JSON.toJSONString(mSendModel));
        }

        // Stored so that dismissing the loading dialog can cancel it.
        mHttpRequestTask = DcNet.with(this).doAsynRequest(requestBean, new SimpleResponseCallback<PostSendResult>() {
            @Override
            public void onSuccessful(String info, ResponseBean<PostSendResult> response) {
                dismissDialog();
                if (response != null) {
                    // Only resultCode 1 counts as success; any other code shows the server's
                    // message.
                    if (response.resultCode == 1) {
                        ToastUtil.showToast(MedicinePostSendActivity.this, isEdit ? "编辑成功" : "发布成功");
                        // Sent as sticky, so subscribers that register later still receive it.
                        EventBus.getDefault().postSticky(new EBSendPostFinish(1));
                        finish();
                        Intent intent = new Intent(MedicinePostSendActivity.this, PostTextDetailsActivity.class);
                        if (isEdit) {
                            // An edit reuses the id that was sent; a new post uses the id the
                            // server returned.
                            intent.putExtra("postId", mSendModel.getId());
                        } else {
                            intent.putExtra("postId", response.data.getId());
                            // Clearing the text before onDestroy runs means an empty draft is
                            // saved, so a published post is not restored as a draft.
                            mEditContent.setText(null);
                        }
                        intent.putExtra("accessType", 0);
                        intent.putExtra("dataType", 1);
                        intent.putExtra("columnId", columnId);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(MedicinePostSendActivity.this, response.resultMsg);
                    }
                } else {
                    ToastUtil.showToast(MedicinePostSendActivity.this, "发送失败");
                }
            }

            @Override
            public void onFailure(int errCode, String info, String failMsg, ResponseBean<PostSendResult> response) {
                dismissDialog();
                ToastUtil.showToast(MedicinePostSendActivity.this, failMsg);
            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();
        // The emoji panel is hidden whenever the screen resumes or pauses, so it never reopens on
        // its own.
        boolean shouldGifShown = mChatFaceView.getVisibility() != View.GONE;
        if (shouldGifShown) {
            mChatFaceView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean shouldGifShown = mChatFaceView.getVisibility() != View.GONE;
        if (shouldGifShown) {
            mChatFaceView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_face) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the emoji panel opens, so the two are not shown
            // together.
            imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);
            changeChatFaceView(true);
        } else if (id == R.id.header_btn_left) {
            CommonUtils.hideKeyboard(this);
            // Leaving edit mode asks for confirmation first; leaving a new post finishes at once
            // and onDestroy keeps the draft.
            if (isEdit) {
                showConfirmDialog();
            } else {
                finish();
            }
        } else if (id == R.id.btn_right_medic) {
            // Trimmed, so text of only whitespace is rejected even when media is selected.
            if (TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
                ToastUtil.showToast(MedicinePostSendActivity.this, "请输入内容");
            } else {
                //编辑初始化对象
                CommonUtils.hideKeyboard(this);
                // A fresh bean per send attempt; sendPost and commit fill it in.
                mSendModel = new PostSendBean();
                sendPost();

            }
        }
    }

    public void showConfirmDialog() {
        new CustomDialog.Builder(this, new CustomDialog.CustomClickEvent() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
                // The positive button leaves without saving; the negative one only closes the
                // dialog.
                returnPage(INTENT_SEND_RESULTCODE);
            }

            @Override
            public void onDismiss(CustomDialog dialog) {
                dialog.dismiss();
            }
        }).setMessage("您正在编辑中，退出编辑将不会保存此次修改")
                .setPositive("退出").setNegative("继续编辑").create().show();
    }

    /**
     * resultCode is not used; no result is set before finishing.
     */
    private void returnPage(int resultCode) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In new-post mode the current text is always written, even when empty, which clears an
        // older draft.
        if (!isEdit) {
            postTextTmp = mEditContent.getText().toString();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("post_text", postTextTmp);
            // commit() writes synchronously, so the draft is on disk before this method returns.
            edit.commit();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch down outside the emoji panel hides it; the event is passed on either way.
            if (!inRangeOfView(ev)) {
                //点击表情面板以外的区域时隐藏表情面板
                mChatFaceView.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean inRangeOfView(MotionEvent ev) {
        int[] location = new int[2];
        mChatFaceView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The bounds are inclusive: for a panel at y=1200 that is 600 high, y=1800 counts as
        // inside and 1801 as outside.
        if (ev.getX() < x
                || ev.getX() > (x + mChatFaceView.getWidth())
                || ev.getY() < y
                || ev.getY() > (y + mChatFaceView.getHeight())) {
            return false;
        } else {
            return true;
        }
    }

    private void changeChatFaceView(boolean gif) {
        // 是否要打开GIF，是否已经打开或者关闭了!
        boolean shouldGifShown = mChatFaceView.getVisibility() != View.GONE;
        // Returns at once when the panel is already in the requested state.
        if (shouldGifShown == gif) {
            return;
        }
        if (gif) {
            mChatFaceView.setVisibility(View.VISIBLE);
        } else {
            mChatFaceView.setVisibility(View.GONE);
        }
    }
}
