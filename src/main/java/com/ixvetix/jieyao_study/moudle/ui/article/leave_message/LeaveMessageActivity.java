/*
 * Screen where the user writes a comment on a course or news item, chosen by whether the
 * article_id or news_id intent extra is set. onCreate reads the extras and the local user,
 * attaches LeaveMessagePresenter and fills the editor with any text passed as msg. The send button
 * stays disabled until there is text, and it is disabled again while a course request is pending.
 * Pressing back returns the current text as msg with result code 100. A successful comment clears
 * the text before finishing with the same code.
 */
package com.ixvetix.jieyao_study.moudle.ui.article.leave_message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.leave_message.CommentBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;

public class LeaveMessageActivity extends BaseActivity implements ILeaveMessageView {

    EditText editTextLeaveMessage;//留言内容
    TextView textViewNotice;//当前字节数
    TextView textViewSend;//发送
    /**
     * Returned by getPageName. It stays empty unless article_id or news_id is set.
     */
    private String pageName = "";
    private LeaveMessagePresenter leaveMessagePresenter;//留言presenter
    private String article_id;//文章ID
    private String news_id;//资讯ID
    /**
     * object_id and object_type are passed unchanged into the course comment request.
     */
    private String object_id;//旧ID
    private String object_type;//旧类型
    private UserBean userBean;
    /**
     * Message text. It starts as the msg extra and is re-read from the editor before back, send
     * and news success.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The local user is read once at creation and sent with the course comment request.
        userBean = UserSubscribe.newInstance().getLocalUser();
        article_id = getIntent().getStringExtra("article_id");
        news_id = getIntent().getStringExtra("news_id");
        object_id = getIntent().getStringExtra("object_id");
        object_type = getIntent().getStringExtra("object_type");
        content = getIntent().getStringExtra("msg");
        leaveMessagePresenter = new LeaveMessagePresenter(this);
        // Attached before initUI and detached again in onDestroy, so presenter callbacks have a
        // view for the screen's lifetime.
        leaveMessagePresenter.attachView(this);
        // article_id takes priority. If both ids are present, the page counts as the course page,
        // which matches the branch order in sendMessage.
        if (!TextUtils.isEmpty(article_id)) {
            pageName = "\u8bfe\u7a0b\u5199\u7559\u8a00\u9875\u9762";
        } else if (!TextUtils.isEmpty(news_id)) {
            pageName = "\u8d44\u8baf\u5199\u7559\u8a00\u9875\u9762";
        }
        // Uses editTextLeaveMessage and textViewSend, so the views must already be found by
        // initFindView.
        initUI();
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_article_leave_message);
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected void initFindView() {
        editTextLeaveMessage = (EditText) findViewById(R.id.edittext_leave_message);
        textViewNotice = (TextView) findViewById(R.id.textview_message_cnt_notice);
        textViewSend = (TextView) findViewById(R.id.textview_send_code);
        textViewSend.setOnClickListener(this);
        findViewById(R.id.linearlayout_back).setOnClickListener(this);
    }

    private void initUI() {
        // A null msg extra leaves the editor empty. With preset text, the cursor moves to its end
        // and send is enabled here, because the TextWatcher is only added below and does not fire
        // for this text.
        editTextLeaveMessage.setText(content);
        if (!TextUtils.isEmpty(content)) {
            editTextLeaveMessage.setSelection(content.length());
            textViewSend.setEnabled(true);
        }
        editTextLeaveMessage.requestFocus();
        // The Handler is created on the main thread in onCreate, so the keyboard is shown there
        // 500 ms later.
        new Handler().postDelayed(() -> showSoftInputView(editTextLeaveMessage), 500);
        editTextLeaveMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the text length; for example, typing "abc" shows 3 in the
                // darker color. Clearing the field resets it to 0, turns it gray and disables
                // send.
                if (!TextUtils.isEmpty(editTextLeaveMessage.getText().toString())) {
                    textViewSend.setEnabled(true);
                    textViewNotice.setText(editTextLeaveMessage.getText().toString().length() + "");
                    textViewNotice.setTextColor(getResources().getColor(R.color.text_find_title_black));
                } else {
                    textViewNotice.setText("0");
                    textViewNotice.setTextColor(getResources().getColor(R.color.alivc_text_find_gray));
                    textViewSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 返回
     */
    public void back() {
        // Hands the unsent text back under msg with result code 100, which is the same code the
        // news success path uses.
        content = editTextLeaveMessage.getText().toString();
        Intent intent = new Intent();//创建Intent
        intent.putExtra("msg", content);
        setResult(100, intent);
        finish();
    }

    /**
     * 发送
     */
    public void sendMessage() {
        content = editTextLeaveMessage.getText().toString();
        // With article_id set, the course comment is posted together with the stored object_id and
        // object_type.
        if (!TextUtils.isEmpty(article_id)) {//课程
            leaveMessagePresenter.articles_comment(article_id, userBean, object_id, object_type, content);
        } else if (!TextUtils.isEmpty(news_id)) {//资讯
            UserBean userBean = this.userBean;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linearlayout_back) {
            back();
        } else if (id == R.id.textview_send_code) {
            // Disabled before the request so repeated taps cannot post the same comment twice;
            // both course callbacks enable it again.
            textViewSend.setEnabled(false);
            sendMessage();
        }
    }

    @Override
    public void articles_comment_success(CommentBean data) {
        // Clearing the editor before back() makes the returned msg empty.
        textViewSend.setEnabled(true);
        ToastUtil.showToast(this, getResources().getString(R.string.str_leave_msg_success));
        editTextLeaveMessage.setText("");
        back();
    }

    @Override
    public void articles_comment_fail(String msg) {
        // Send is enabled again for a retry, and the typed text is kept.
        textViewSend.setEnabled(true);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void news_comment_success(com.ixvetix.jieyao_study.api.bean.common.CommentBean data) {
        ToastUtil.showToast(this, getResources().getString(R.string.str_leave_msg_success));
        editTextLeaveMessage.setText("");
        content = editTextLeaveMessage.getText().toString();
        Intent intent = new Intent();//创建Intent
        // Unlike back(), this result also carries isSubmit true, and its msg is always empty.
        intent.putExtra("isSubmit", true);
        intent.putExtra("msg", content);
        setResult(100, intent);
        finish();
    }

    /**
     * 留言互动失败
     */
    @Override
    public void error(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, presenter callbacks find a null view and drop any late results.
        leaveMessagePresenter.detachView();
    }

    @Override
    public void initMp3() {

    }
}
