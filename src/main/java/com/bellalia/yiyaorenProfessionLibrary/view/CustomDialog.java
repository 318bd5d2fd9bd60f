/*
 * A dialog that can only be built through its nested Builder. The Builder collects a title,
 * message, button labels and a callback. create inflates comm_dialog and shows the title and each
 * button only when its label is non-empty, then sizes the window to 80% of screen width, centered.
 * The Builder is itself the button click listener: "sure" calls onClick and "cancel" calls
 * onDismiss, each receiving the created dialog. The Builder never closes the dialog, so the
 * callback must.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;

public class CustomDialog extends Dialog {

    /**
     * Private, so instances only come from Builder.create.
     */
    private CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Both methods are called by the Builder only in response to the sure or cancel button, not on
     * other ways the dialog closes.
     */
    public interface CustomClickEvent {

        void onClick(CustomDialog customDialog);

        void onDismiss(CustomDialog customDialog);

    }

    public static class Builder implements View.OnClickListener {
        private Context context;
        private String title;//显示标题
        private String message;//显示消息
        private String positive;// 确定按钮
        private String negative;// 取消按钮
        private CustomClickEvent clickEvent;// 按钮事件回调
        /**
         * Set by create and passed to the callback on clicks. Calling create again replaces it, so
         * later clicks report the newest dialog.
         */
        private CustomDialog dialog;// 对话框对象
        private View contentView;// 自定义内容视图

        /**
         * event may be null, in which case button taps do nothing.
         */
        public Builder(Context context, CustomClickEvent event) {
            this.context = context;
            this.clickEvent = event;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositive(String positive) {
            this.positive = positive;
            return this;
        }

        public Builder setNegative(String negative) {
            this.negative = negative;
            return this;
        }


        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the content view.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Tapping outside does not close the dialog. The back key still cancels it, since the
            // dialog is cancelable by default.
            dialog = new CustomDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.comm_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the message
            ((TextView) layout.findViewById(R.id.content)).setText(message);
            // set the confirm button
            if (positive != null && !positive.isEmpty()) {
                ((TextView) layout.findViewById(R.id.sure)).setText(positive);
                ((TextView) layout.findViewById(R.id.sure)).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.sure)).setOnClickListener(this);
            }
            // set the cancel button
            if (negative != null && !negative.isEmpty()) {
                ((TextView) layout.findViewById(R.id.cancel)).setText(negative);
                ((TextView)layout.findViewById(R.id.cancel)).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.cancel)).setOnClickListener(this);
            }
            // set the title
            if(title != null && !title.isEmpty()){
                ((TextView) layout.findViewById(R.id.title)).setText(title);
                ((TextView) layout.findViewById(R.id.title)).setVisibility(View.VISIBLE);
            }
            // Runs after the content is added. It requires the Builder's context to be an
            // Activity, otherwise the cast throws ClassCastException.
            setDialogAttribute();
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // Routes by view id. Buttons left hidden because their label was empty never receive
            // this listener.
            if (v.getId() == R.id.sure) {
                if (clickEvent != null) {
                    clickEvent.onClick(dialog);
                }
            } else if (v.getId() == R.id.cancel) {
                if (clickEvent != null) {
                    clickEvent.onDismiss(dialog);
                }
            }
        }

        private void setDialogAttribute() {
            Display display = ((Activity) context).getWindowManager()
                    .getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            Point size = new Point();
            display.getSize(size);
            // 80% of the display width; for example, 1080 px gives 864 px.
            lp.width = (int) (size.x * 0.8F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
