/*
 * Builds a message dialog on top of BaseDialog with a confirm button and an optional cancel
 * button. Every constructor forwards to the six-argument one, which inflates its own message
 * layout and fills the inherited title, divider and button views. createContentView hands that
 * layout back to the base class. When built as non-cancelable, the Back and Search keys are
 * swallowed.
 */
package com.bellalia.yiyaorencommon.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.widget.dialog.BaseDialog;
import com.bellalia.dccommon.R;

public class LoginDialog extends BaseDialog {
    public TextView tv_message;
    private View contentView;
    private boolean canNotCancel = false;

    /**
     * Uses no title and the shared confirm and cancel strings, so both buttons show and the dialog
     * stays cancelable.
     */
    public LoginDialog(Context context, String message) {
        this(context, null, context.getString(R.string.common__confirm),
                context.getString(R.string.common__cancel), message,false);
    }

    /**
     * Cancel text is null here, so the second button is hidden and only a confirm button shows.
     */
    public LoginDialog(Context context, String title, String message) {
        this(context, title, context.getString(R.string.common__confirm), null, message,false);
    }

    public LoginDialog(Context context, String submitText, String cancelText, String message) {
        this(context, null, submitText, cancelText, message,false);
    }

    public LoginDialog(Context context, String title, String submitText, String cancelText, String message) {
        this(context, title, submitText, cancelText, message,false);
    }

    /**
     * Fills the dialog in a fixed order: the message layout, then the title, message, button
     * labels and colors. The last argument sets whether Back and Search are ignored.
     */
    public LoginDialog(Context context, String title, String submitText, String cancelText, String message, boolean cannotCancel) {
        super(context);
        canNotCancel = cannotCancel;
        // The layout is inflated here so tv_message exists before any setter below or any later
        // setMessage call.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_dialog_message, null);
        tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        // The divider stays hidden in every case. The title is hidden first and shown again only
        // when it is non-empty.
        view_line.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            setTitle(title);
        }
        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(submitText)) {
            setBtn1Text(submitText);
        }
        // A null or empty cancelText hides btn2. For example, "Cancel" shows btn2 with that label.
        if (TextUtils.isEmpty(cancelText)) {
            setBtn2Visible(false);
        } else {
            setBtn2Visible(true);
            setBtn2Text(cancelText);
        }

        // Both buttons get the same blue color, but only btn1, the submit button, is drawn in fake
        // bold.
        btn1.setTextColor(context.getResources()
                .getColor(com.bellalia.yiyaoren.yiyaorencommonlibrary.R.color.login_dialog_blue));
        btn1.getPaint().setFakeBoldText(true);
        btn2.setTextColor(context.getResources()
                .getColor(com.bellalia.yiyaoren.yiyaorencommonlibrary.R.color.login_dialog_blue));

    }

    @Override
    public View createContentView() {
        return contentView;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the base class never sees Back or Search while
        // canNotCancel is set.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) && canNotCancel) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置消息
     *
     * @param message
     */
    public void setMessage(String message) {
        // Sets the message as plain text, with no HTML parsing.
        setMessage(message, false);
    }

    /**
     * When clickable is true the text is parsed as HTML first. The public overload always passes
     * false.
     */
    private void setMessage(String message, boolean clickable) {
        if (clickable) {
            tv_message.setText(Html.fromHtml(message));
        } else {
            tv_message.setText(message);
        }
    }

}
