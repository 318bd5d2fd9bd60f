/*
 * Lets the user write a group notice and publish it after a confirmation step. onCreate builds the
 * views, reads the group id and any preset text from the intent, then watches the editor to switch
 * the complete button on or off. Tapping complete checks that the trimmed text is not empty, then
 * opens a publish dialog whose confirm button calls addNotice, which sends the text through
 * SessionGroup.issue. On success it shows a toast, posts a NoticePublishEvent on the default
 * EventBus and closes the screen. The back button opens an exit dialog instead of leaving at once.
 */
package com.bellalia.imsdk.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.bellalia.imsdk.entity.event.NoticePublishEvent;
import com.bellalia.imsdk.net.SessionGroup;

import org.greenrobot.eventbus.EventBus;

public class AddNoticeActivity extends BellaLiaBaseActivity implements View.OnClickListener {

    /**
     * Read from the intent extra and passed to issue as the group the notice is published to.
     */
    private String groupId;
    /**
     * Stays empty unless the intent carries the notice id extra.
     */
    private String mNoticeId = "";
    private String mContent;

    private EditText edit_txt;
    private Button back_btn;
    private TextView tv_complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_add_notice);

        // initView must run first because initData writes the preset content into edit_txt. The
        // watcher is added afterwards, so preset text does not fire it and the button stays
        // disabled until the text is edited.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        back_btn = getViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tv_complete = getViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);
        // Starts disabled because the editor is empty until text arrives.
        tv_complete.setEnabled(false);

        edit_txt = getViewById(R.id.edit_txt);

    }

    private void initData() {

        groupId = getIntent().getStringExtra("intent_extra_group_id");
        // The preset content is read and shown only when the notice id extra is present.
        if(getIntent().hasExtra("intent_extra_notice_id")){
            mNoticeId = getIntent().getStringExtra("intent_extra_notice_id");
            mContent = getIntent().getStringExtra("intent_extra_content");
            edit_txt.setText(mContent);
        }

    }

    private void initListener() {
        // Enable the complete button only while there is text to publish
        edit_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces count toward the length, so typing "  " (length 2) still enables the
                // button. That is why onClick checks the trimmed text again.
                if (editable.toString().length() > 0){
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
        int id = view.getId();
        if (id == R.id.back_btn) {
            backDialog();
        } else if (id == R.id.tv_complete) {
            // Whitespace-only text passes the watcher but is rejected here with a toast, and no
            // dialog opens.
            if (TextUtils.isEmpty(edit_txt.getText().toString().trim())) {
                ToastUtil.showToast(this, getString(R.string.im_error_content_empty));
            } else {
                publishDialog();
            }
        }
    }

    public void addNotice(){
        SessionGroup sessionGroup = new SessionGroup(this);
        SimpleResultListenerV2 simpleResultListenerV2 = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String str) {
                ToastUtil.showToast(mThis, getString(R.string.im_successful_announcement));
                EventBus.getDefault().post(new NoticePublishEvent());
                // Closes the screen through this class's override, which also hides the keyboard.
                onBackPressed();
            }

            @Override
            public void onError(String s) {
                // Shows the failure message and keeps the screen open, so the text remains for
                // another try.
                ToastUtil.showToast(mThis, s);
            }
        };
        // Sends the editor text untrimmed, with an empty string as the second argument.
        sessionGroup.issue(groupId,"", edit_txt.getText().toString(),simpleResultListenerV2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftKeyboard(this);
    }

    public static void hideSoftKeyboard(Activity activity) {
        // If no view has focus there is no window token to use, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void backDialog() {
        final MessageDialog messageDialog = new MessageDialog(this, getString(R.string.im_btn_exit), getString(R.string.im_btn_continue_edit), getString(R.string.im_btn_exit_edit));
        messageDialog.setBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before leaving, so it does not outlive the activity.
                messageDialog.dismiss();
                onBackPressed();
            }
        });
        messageDialog.setBtn2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog and leaves the typed text untouched.
                messageDialog.dismiss();
            }
        });

        messageDialog.show();
    }

    public void publishDialog() {
        final MessageDialog messageDialog = new MessageDialog(this, getString(R.string.im_btn_publish), getString(R.string.im_btn_cancel), getString(R.string.im_btn_publish_notice));
        messageDialog.setBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts. The result arrives later
                // through the listener in addNotice.
                messageDialog.dismiss();
                addNotice();
            }
        });
        messageDialog.setBtn2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

}
