/*
 * Screen for writing a chat group's introduction text. Setup runs in order: build the views,
 * prefill any text passed by the caller, then attach the text watcher. The watcher keeps a
 * trimmed-length counter in step with edits and switches the complete button on and off. On
 * complete, the text is sent with SessionGroup.updateGroupIntroduce. On success, the stored
 * ChatGroupPo is updated, a GroupIntroduceEvent is posted and the screen closes.
 */
package com.bellalia.imsdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.event.GroupIntroduceEvent;
import com.bellalia.imsdk.net.SessionGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * @功能简介：添加群介绍
 */

public class AddGroupIntroduceActivity extends BellaLiaBaseActivity implements View.OnClickListener {

    private Button back_btn;
    private TextView tv_complete;

    private String mNoticeId = "";

    private EditText edit_txt;
    private String mContent;
    private String groupId;
    private ChatGroupPo chatGroupPo;
    private int userRole;
    protected TextView numTxt;
    protected TextView normTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_add_group_introduce);

        // Read once here; addIntroduce sends it to the server and uses it as the key for the local
        // group lookup.
        groupId = getIntent().getStringExtra("intent_extra_group_id");

        // initView must come first because initData writes into edit_txt and numTxt.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        if (getIntent().hasExtra("intent_extra_content")) {
            mContent = getIntent().getStringExtra("intent_extra_content");
            edit_txt.setText(mContent);
            // Called directly because the watcher is attached later in initListener, so this
            // setText fires no callback; for the same reason prefilled text leaves tv_complete
            // disabled until the user edits.
            setNumTxt(mContent);
        }
    }

    private void initView() {
        back_btn = (Button) getViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        tv_complete = (TextView) getViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);
        // Stays disabled until afterTextChanged sees at least one character.
        tv_complete.setEnabled(false);
        edit_txt = (EditText) getViewById(R.id.edit_txt);
        numTxt = (TextView) getViewById(R.id.num_txt);
        normTxt = (TextView) getViewById(R.id.norm_txt);

        // Puts 1000 into the layout's format string beside the live counter held in numTxt.
        normTxt.setText(String.format(getString(R.string.union_norm_num_style), 1000));
    }

    private void initListener() {
        edit_txt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                setNumTxt(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Uses the raw length, so text of only spaces still enables the button; the
                // stricter check is made in onClick.
                if (s.toString().length() > 0) {
                    tv_complete.setEnabled(true);
                    tv_complete.setTextColor(getResources().getColor(R.color.gray_444444));
                } else {
                    tv_complete.setEnabled(false);
                    tv_complete.setTextColor(getResources().getColor(R.color.gray_999999));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back_btn) {
            finish();// 左上角返回

        } else if (i == R.id.tv_complete) {// 完成
            // Needs non-blank text with a trimmed length of at least 5: "ab   " (trimmed "ab")
            // and "abcd" fail and show the toast.
            if (edit_txt.getText().toString().trim().length() >= 5) {
                addIntroduce();
            } else {
                ToastUtil.showToast(this, getString(R.string.error_group_introduce_count));
            }

        }
    }

    /**
     * Sends the request with the trimmed text; the local database and the event change only in
     * onSuccess, after the server accepts it.
     */
    public void addIntroduce() {
        SessionGroup group = new SessionGroup(this);
        SimpleResultListenerV2 simpleResultListener = new SimpleResultListenerV2(){
            @Override
            public void onSuccess(String respons) {
                ToastUtil.showToast(mThis, getString(R.string.send_group_introduce_success));
                ChatGroupDao dao = new ChatGroupDao();
                chatGroupPo = dao.queryForId(groupId);
                // The stored and posted value is trimmed, as is the text the request below sent.
                chatGroupPo.introduce = edit_txt.getText().toString().trim();
                dao.saveGroup(chatGroupPo);

                // Subscribers on the default EventBus receive the new introduction.
                EventBus.getDefault().post(new GroupIntroduceEvent(edit_txt.getText().toString().trim()));
                // Goes through the override so the soft keyboard is also hidden as the screen
                // closes.
                onBackPressed();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
            }
        };
        group.updateGroupIntroduce(groupId, edit_txt.getText().toString().trim(), simpleResultListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftKeyboard(this);
    }


    /**
     * Does nothing when no view has focus, since hiding needs that view's window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Exit confirmation: the first button dismisses and leaves through onBackPressed, and the
     * second only dismisses so editing can go on.
     */
    public void backDialog() {
        final MessageDialog dialog = new MessageDialog(this, getString(R.string.im_btn_exit), getString(R.string.im_btn_continue_edit),
                getString(R.string.im_btn_exit_edit));
        dialog.setBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.setBtn2ClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Publish confirmation: the first button dismisses and calls addIntroduce without the
     * 5-character check from onClick, and the second only dismisses.
     */
    public void publishDialog() {
        final MessageDialog dialog = new MessageDialog(this, getString(R.string.im_btn_publish), getString(R.string.im_btn_cancel),
                getString(R.string.im_btn_publish_introduce));
        dialog.setBtn1ClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addIntroduce();
            }
        });
        dialog.setBtn2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setNumTxt(String s) {
        // The counter shows the trimmed length, so "  abc " shows 3 in red; from 5 upward it turns
        // gray.
        int leng = s.trim().length();
        numTxt.setText(String.valueOf(leng));
        int color;
        if (leng < 5) {
            color = getResources().getColor(R.color.red);
        } else {
            color = getResources().getColor(R.color.gray_999999);
        }
        numTxt.setTextColor(color);
    }

}
