/*
 * Lets the user write share text for a link post, with an emoji panel, and either publish it as a
 * new post or save edits to an existing one. onCreate copies the link url, title, image and column
 * id from the intent. initView switches to edit mode when the "PostEditor" extra is 1, filling the
 * fields from a passed post detail. The publish button runs sendArticle, which checks the title,
 * then commit, which fills the shared PostSendBean from either the post detail or the intent
 * values and posts it as JSON. On success a sticky finish event is posted and the post's detail
 * screen replaces this one, while leaving edit mode asks for confirmation first.
 */
package com.bellalia.medicinemanpost.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.bellalia.itemprovider.bean.PostDetailsBean;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.httpbean.PostSendBean;
import com.bellalia.medicinemanpost.httpbean.PostSendResult;
import com.bellalia.itemprovider.tools.WeiBoContentTextUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.luck.picture.lib.myview.EBSendPostFinish;

import org.greenrobot.eventbus.EventBus;

public class MedicineSendShareActivity extends BellaLiaBaseActivity implements View.OnClickListener {

    private Button mHeaderBtnLeft;
    private TextView mHeaderTvTitle;
    private TextView mBtnRightMedic;
    private EditText edit_content;
    private EditText edit_title_url;
    private LinearLayout layout_operation;
    private ImageView btn_face;
    private ChatFaceView mChatFaceView;
    private String linkUrl = "";//分享链接
    private String linkTitle = "";//分享标题,
    private String linkImage = "";//分享图,
    private String columnId = "";//发送内容-专栏ID
    /**
     * Request body built up across initView, sendArticle and commit, then serialized with
     * fastjson. One instance is reused, so fields set earlier stay set unless later overwritten.
     */
    private PostSendBean mSendModel;
    /**
     * Post being edited, read from the "PostDetail" parcel only in edit mode. commit reads its id,
     * column, link and icon.
     */
    private PostDetailsBean mDetailsBean;
    private int postEditor;//1-编辑；0-发布
    /**
     * Set only when PostEditor is 1. It decides the endpoint, where commit takes its values, and
     * whether back asks for confirmation.
     */
    boolean isEdit;//是否是编辑

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_send_share);
        linkUrl = getIntent().getStringExtra("linkUrl");
        linkTitle = getIntent().getStringExtra("linkTitle");
        linkImage = getIntent().getStringExtra("linkImage");
        columnId = getIntent().getStringExtra("columnId");
        initView();
    }

    private void initView() {
        mSendModel = new PostSendBean();
        mSendModel.setColumnId(columnId);
        edit_content = (EditText) getViewById(R.id.edit_content);
        // 返回键，取消编辑
        mHeaderBtnLeft = (Button) findViewById(R.id.header_btn_left);
        mHeaderBtnLeft.setOnClickListener(MedicineSendShareActivity.this);
        btn_face = (ImageView) getViewById(R.id.btn_face);
        btn_face.setOnClickListener(MedicineSendShareActivity.this);


        mBtnRightMedic = (TextView) findViewById(R.id.btn_right_medic);
        mBtnRightMedic.setOnClickListener(MedicineSendShareActivity.this);

        edit_title_url = (EditText) getViewById(R.id.edit_title_url);
        if(!android.text.TextUtils.isEmpty(linkTitle)){
            edit_title_url.setText(linkTitle);
        }
        layout_operation = (LinearLayout) getViewById(R.id.layout_operation);


        mChatFaceView = (ChatFaceView) getViewById(R.id.chat_face_view);
        mChatFaceView.setEmotionClickListener(new ChatFaceView.EmotionClickListener() {
            @Override
            public void onNormalFaceClick(SpannableString faceString) {
                // Inserting is blocked once the text is longer than 136 characters. With 137
                // characters the toast appears and nothing is added, while at 136 a face is still
                // accepted.
                if (!TextUtils.isEmpty(edit_content.getText())
                        && edit_content.getText().length() > 136) {
                    ToastUtil.showToast(MedicineSendShareActivity.this, "字符不能超过140字");
                    return;
                }
                edit_content.getText().insert(edit_content.getSelectionStart(), faceString);
            }
            @Override
            public void onGifFaceClick(String filename) {

            }
        });
        mHeaderTvTitle = (TextView) findViewById(R.id.header_tv_title) ;
        postEditor = getIntent().getIntExtra("PostEditor",0);
        if(postEditor==1){
            mHeaderTvTitle.setText("编辑");
            // In edit mode the detail parcel must be present, since its share words and content
            // title are read right away.
            mDetailsBean = getIntent().getParcelableExtra("PostDetail");
            isEdit = true;
            // The id taken here is overwritten in commit by the detail's own id.
            mSendModel.setId(getIntent().getStringExtra("id"));
            // Stored share words are turned back into smiley spans so faces show as images while
            // editing.
            edit_content.setText(ExpressionParser.getInstance(this).addSmileySpans(mDetailsBean.getShareWords(),false));
            edit_title_url.setText(mDetailsBean.getContent().getTitle());
        }else{
            mHeaderTvTitle.setText("发帖");
            edit_title_url.setText(linkTitle);
        }
    }





    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击表情面板以外区域时隐藏表情面板
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!inRangeOfView(ev)) {
                mChatFaceView.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true when the touch falls inside the emoji panel's on-screen rectangle, edges
     * included. For a panel at (0, 1500) sized 1080 by 600, a touch at y 1400 is outside, so
     * dispatchTouchEvent hides the panel.
     */
    public boolean inRangeOfView(MotionEvent ev) {
        int[] location = new int[2];
        mChatFaceView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + mChatFaceView.getWidth()) || ev.getY() < y
                || ev.getY() > (y + mChatFaceView.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * 切换表情面板
     *
     * @param idDisplay 是否显示
     */
    private void changeChatFaceView(boolean idDisplay) {
        // 1 means the panel is not GONE, so INVISIBLE counts as shown. When the wanted state
        // already holds, the method returns without change.
        int keyboard = mChatFaceView.getVisibility() != View.GONE ? 1 : 0;

        if (keyboard == (idDisplay ? 1 : 0))
            return;
        if (idDisplay) {
            mChatFaceView.setVisibility(View.VISIBLE);
        } else {
            mChatFaceView.setVisibility(View.GONE);
        }
    }

    public void insertText(String text) {
        int index = edit_content.getSelectionStart();
        Editable edit = edit_content.getEditableText();
        // A cursor before the start or at the end appends. Otherwise the text goes in at the
        // cursor.
        if (index < 0 || index >= edit.length()) {
            edit.append(text);
        } else {
            edit.insert(index, text);
        }
        // The whole text is rebuilt by WeiBoContentTextUtil after inserting, which resets the
        // field, so the cursor is then moved to the end.
        edit_content.setText(WeiBoContentTextUtil.getEditContent(edit_content.getText().toString(), this));
        edit_content.setSelection(edit_content.getText().length());

    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_face) {
            // Tapping the face button only opens the panel. It is closed by touching outside it,
            // handled in dispatchTouchEvent.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
            changeChatFaceView(true);
        }else if(id == R.id.header_btn_left){//点击返回键
            CommonUtils.hideKeyboard(this);
            // Only edit mode asks before leaving. A new post is dropped without a prompt.
            if(isEdit){
                showConfirmDialog();
            }else{
                finish();
            }
        }else if((id == R.id.btn_right_medic)){//点击发布按钮
            sendArticle();
        }

    }

    /**
     * 显示确认对话框
     */
    public void showConfirmDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this, new CustomDialog.CustomClickEvent() {

            @Override
            public void onClick(CustomDialog dialog) {
                // onClick closes the dialog and leaves the screen, dropping the edits. onDismiss
                // only closes the dialog, so editing continues.
                dialog.dismiss();
                finish();
            }
            @Override
            public void onDismiss(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setMessage("您正在编辑中，退出编辑将不会保存此次修改")
                .setPositive("退出")
                .setNegative("继续编辑")
                .create()
                .show();
    }

    /**
     * 校验标题并提交帖子
     */
    private void sendArticle() {
        CommonUtils.hideKeyboard(this);
        String title = edit_title_url.getText().toString().trim();
        // The title is trimmed before checking, so a title of only spaces is rejected like an
        // empty one and focus moves to the title field.
        if (android.text.TextUtils.isEmpty(edit_title_url.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入标题");
            edit_title_url.requestFocus();
            return;
        }
        mSendModel.setTitle(android.text.TextUtils.isEmpty(title)?"":title);//帖子标题
        // Type and content type are fixed values sent with every share post, whether new or
        // edited.
        mSendModel.setType(2);
        mSendModel.setContentType(5);
        // 提交数据
        commit();
    }

    private void commit() {
        showDilog();
        // In edit mode the post's id, column, link and icon come from the detail parcel, not the
        // intent, so the edited post keeps its original link and column.
        if(isEdit){
            mSendModel.setId(mDetailsBean.getId());
            mSendModel.setColumnId(mDetailsBean.getColumnId());
            mSendModel.setContentUrl(mDetailsBean.getContent().getContentUrl());
            mSendModel.setShareIcon(mDetailsBean.getShareIcon());
        }else{
            mSendModel.setColumnId(columnId);
            mSendModel.setContentUrl(linkUrl);
            // A null or empty image extra is sent as an empty string.
            mSendModel.setShareIcon(android.text.TextUtils.isEmpty(linkImage)?"":linkImage);
        }
        // Share words are sent as the field's plain text, so faces inserted as spans go in their
        // text form.
        mSendModel.setShareWords(edit_content.getText().toString());
        RequestBean.Builder builder = null;
        // Edits go to the edit endpoint and new posts to the topic endpoint. Both send the same
        // serialized bean.
        if(isEdit){
            builder = new RequestBean.Builder()
                    .setMethod("POST")
                    .setUrl("yy-post/post/edit")
                    .putParamJson(JSON.toJSONString(mSendModel));
        }else{
            builder = new RequestBean.Builder()
                    .setMethod("POST")
                    .setUrl("yy-post/post/topic")
                    .putParamJson(JSON.toJSONString(mSendModel));
        }
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<PostSendResult>() {
            @Override
            public void onSuccessful(String url, ResponseBean<PostSendResult> bean) {
                //单请求成功
                dismissDialog();
                if (bean != null) {
                    if (bean.resultCode == 1) {
                        ToastUtil.showToast(MedicineSendShareActivity.this, isEdit?"编辑成功":"发布成功");
                        if(isEdit){
                            // The event is posted as sticky before the detail screen starts, so a
                            // subscriber that registers afterwards still receives it.
                            EventBus.getDefault().postSticky(new EBSendPostFinish(1));
                            Intent intent = new Intent(MedicineSendShareActivity.this, PostTextDetailsActivity.class);
                            // An edited post is opened by its existing id, while a new post uses
                            // the id returned in the response.
                            intent.putExtra("postId", mSendModel.getId());
                            intent.putExtra("accessType", 0);
                            intent.putExtra("dataType", 1);
                            // The column id passed on is the intent's value in both modes.
                            intent.putExtra("columnId", columnId);
                            startActivity(intent);
                            finish();
                        }else{
                            EventBus.getDefault().postSticky(new EBSendPostFinish(1));
                            Intent intent = new Intent(MedicineSendShareActivity.this, PostTextDetailsActivity.class);
                            intent.putExtra("postId", bean.data.getId());
                            intent.putExtra("accessType", 0);
                            intent.putExtra("dataType", 1);
                            intent.putExtra("columnId", columnId);
                            startActivity(intent);
                            finish();
                        }

                    }else{
                        //业务异常提示
                        ToastUtil.showToast(MedicineSendShareActivity.this, bean.resultMsg);
                    }
                }else{
                    // A null response still gets a failure toast, unlike a business error, which
                    // shows the server's message.
                    ToastUtil.showToast(MedicineSendShareActivity.this, "发送失败");
                }
            }
            @Override
            public void onFailure(int errorCode, String url, String error, ResponseBean<PostSendResult> bean) {
                //单请求失败
                dismissDialog();
                //网络或系统异常提示
                ToastUtil.showToast(MedicineSendShareActivity.this, error);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the default finish never runs. Edit mode
        // shows the confirmation dialog, and other cases finish directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按钮捕捉监听事件，但如果是编辑界面，则进行提示
            if(isEdit){
                showConfirmDialog();
            }else{
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
