/*
 * Sets the layout and fills every view in the constructor, so the dialog is ready before it is
 * shown. The shorter constructors chain to the six-argument one and default cancelable to true.
 * The one-argument form also uses the confirm and cancel strings as button labels. Both buttons
 * start with a shared listener that only dismisses the dialog.
 */
package com.bellalia.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.R;

/** A message with an optional title and two buttons, btn1 (left) and btn2 (right). */
public class MessageDialog extends Dialog {
    public TextView btn1;
    public TextView btn2;

    public MessageDialog(Context context, String message) {
        // btn1 gets the confirm label and btn2 the cancel label.
        this(context, null, context.getString(R.string.core_common_confirm),
                context.getString(R.string.core_common_cancel), message, true);
    }

    /** No title: the two buttons and the message. */
    public MessageDialog(Context context, String btn1Text, String btn2Text, String message) {
        this(context, null, btn1Text, btn2Text, message, true);
    }

    public MessageDialog(Context context, String title, String btn1Text, String btn2Text, String message) {
        this(context, title, btn1Text, btn2Text, message, true);
    }

    public MessageDialog(Context context, String title, String btn1Text, String btn2Text, String message,
                         boolean cancelable) {
        super(context, R.style.core_common_dialog);
        setContentView(R.layout.core_common_custom_dialog);
        setCancelable(cancelable);
        TextView tvTitle = findViewById(R.id.core_common_dialog_title);
        TextView tvMessage = findViewById(R.id.core_common_dialog_message);
        // btn1 is the view with the negative id and btn2 the one with the positive id, whatever
        // text the caller gives them.
        btn1 = findViewById(R.id.core_common_dialog_negative);
        btn2 = findViewById(R.id.core_common_dialog_positive);
        // TextUtils.isEmpty is true for both null and "", so either one hides the title row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvMessage.setText(message);
        btn1.setText(btn1Text);
        btn2.setText(btn2Text);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        btn1.setOnClickListener(close);
        btn2.setOnClickListener(close);
    }

    public void setBtn1ClickListener(View.OnClickListener listener) {
        // Replaces the default close listener, so this button no longer dismisses the dialog by
        // itself; the new listener has to call dismiss when that is wanted.
        btn1.setOnClickListener(listener);
    }

    public void setBtn2ClickListener(View.OnClickListener listener) {
        btn2.setOnClickListener(listener);
    }
}
