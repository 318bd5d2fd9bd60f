/*
 * Builds a confirm dialog from a layout with a title, a message and two buttons. Builder collects
 * the texts and a CustomClickEvent, and create wires them into a new dialog on each call without
 * showing it. When an event is given, it decides about closing: the buttons call onClick or
 * onDismiss and do not dismiss. Without an event, either button just dismisses.
 */
package com.bellalia.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.R;

/**
 * A confirm dialog: title, message, a positive and (optionally) a negative button. The positive
 * button calls CustomClickEvent.onClick, the negative one onDismiss; the listener closes the dialog.
 */
public class CustomDialog extends Dialog {

    /**
     * Called from the positive and negative buttons; the dialog is passed in so the listener can
     * dismiss it.
     */
    public interface CustomClickEvent {
        void onClick(CustomDialog dialog);

        void onDismiss(CustomDialog dialog);
    }

    public CustomDialog(Context context) {
        super(context, R.style.core_common_dialog);
    }

    public static class Builder {
        private final Context context;
        private final CustomClickEvent event;
        private String title;
        private String message;
        private String positive;
        private String negative;

        /**
         * event may be null; then the buttons only close the dialog.
         */
        public Builder(Context context, CustomClickEvent event) {
            this.context = context;
            this.event = event;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Takes a string resource id and looks it up at once with the builder's context.
         */
        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setPositive(String positive) {
            this.positive = positive;
            return this;
        }

        public Builder setNegative(String negative) {
            this.negative = negative;
            return this;
        }

        public CustomDialog create() {
            // Each create gives a fresh dialog, so one builder can make several.
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(R.layout.core_common_custom_dialog);
            TextView tvTitle = dialog.findViewById(R.id.core_common_dialog_title);
            TextView tvMessage = dialog.findViewById(R.id.core_common_dialog_message);
            TextView tvPositive = dialog.findViewById(R.id.core_common_dialog_positive);
            TextView tvNegative = dialog.findViewById(R.id.core_common_dialog_negative);
            // A null or empty title hides the title view.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tvTitle.setText(title);
            tvMessage.setText(message);
            // Without positive text, the button shows the core_common_confirm string.
            tvPositive.setText(TextUtils.isEmpty(positive) ? context.getString(R.string.core_common_confirm) : positive);
            tvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event != null) event.onClick(dialog);
                    else dialog.dismiss();
                }
            });
            // Without negative text, that button is hidden and gets no click handler, which leaves
            // only the positive one.
            if (TextUtils.isEmpty(negative)) {
                tvNegative.setVisibility(View.GONE);
            } else {
                tvNegative.setText(negative);
                tvNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (event != null) event.onDismiss(dialog);
                        else dialog.dismiss();
                    }
                });
            }
            return dialog;
        }
    }
}
