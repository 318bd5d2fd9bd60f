/*
 * Builds a centred dialog at a fixed share of the screen width, showing an optional icon, title,
 * score and message, with optional confirm, cancel and close controls. Callers configure Builder
 * through chained setters and then call create, which inflates survey_health_plan_items_dialog,
 * fills and reveals only the parts whose values were set, and sizes the window to 80% of the
 * display width. Confirm and cancel taps go to the CustomClickEvent given to the Builder, while
 * the close icon dismisses the dialog directly. The constructor is private, so Builder.create is
 * the only way to get an instance.
 */
package com.bellalia.surveylibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.surveylibrary.R;

public class HealthPlanItemsDialog extends Dialog {

    private HealthPlanItemsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * onClick is called for the confirm button and onDismiss for the cancel button; neither tap
     * closes the dialog by itself, so the implementer decides when to dismiss.
     */
    public interface CustomClickEvent {
        void onClick(HealthPlanItemsDialog dialog);

        void onDismiss(HealthPlanItemsDialog dialog);
    }


    public static class Builder implements View.OnClickListener {
        private Context context;
        private String message;
        /**
         * 正面
         */
        private String positive;
        /**
         * 负面
         */
        private String negative;
        private String score;
        private String title;
        /**
         * Set by create and read by the button and close handlers, so create must run before any
         * tap is handled.
         */
        private HealthPlanItemsDialog dialog;
        /**
         * May be null, in which case confirm and cancel taps do nothing.
         */
        private CustomClickEvent clickEvent;
        /**
         * 布局
         */
        private View contentView;
        /**
         * 是否显示关闭按钮
         */
        private boolean closeImgShow;
        /**
         * 图标
         */
        private int item_img;

        public Builder(Context context, CustomClickEvent click) {
            this.context = context;
            this.clickEvent = click;
        }

        public String getScore() {
            return score;
        }

        public Builder setScore(String score) {
            this.score = score;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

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
         * Both message setters write the same field, so whichever runs last decides the text
         * shown.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCloseImgShow(boolean closeImgShow) {
            this.closeImgShow = closeImgShow;
            return this;
        }

        public Builder setItemImg(int item_img) {
            this.item_img = item_img;
            return this;
        }

        /**
         * Each call builds a new dialog and stores it in the dialog field, so the handlers act on
         * the most recent one; tapping outside does not close it.
         */
        public HealthPlanItemsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new HealthPlanItemsDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.survey_health_plan_items_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //图标
            if (item_img != 0) {
                // Only a non-zero resource id is applied; otherwise the layout's own image stays.
                ImageView itemImg = layout.findViewById(R.id.item_img);
                itemImg.setImageResource(item_img);
            }

            ((TextView) layout.findViewById(R.id.content)).setText(message);
            // set the confirm button
            if (positive != null && !positive.isEmpty()) {
                // The confirm button is filled, shown and wired only for a non-empty positive
                // text; otherwise it keeps the visibility set in the layout.
                TextView sureView = layout.findViewById(R.id.sure);
                sureView.setText(positive);
                sureView.setVisibility(View.VISIBLE);
                sureView.setOnClickListener(this);
            }
            // set the cancel button
            if (negative != null && !negative.isEmpty()) {
                // The cancel button also reveals the cancel_div view next to it.
                TextView cancelView = layout.findViewById(R.id.cancel);
                cancelView.setText(negative);
                cancelView.setVisibility(View.VISIBLE);

                layout.findViewById(R.id.cancel_div).setVisibility(View.VISIBLE);
                cancelView.setOnClickListener(this);

            }
            //标题
            if (title != null && !title.isEmpty()) {
                ((TextView) layout.findViewById(R.id.title)).setText(title);
                ((TextView) layout.findViewById(R.id.title)).setVisibility(View.VISIBLE);
            }

            //积分
            if (score != null && !score.isEmpty()) {
                ((TextView) layout.findViewById(R.id.text_score)).setText("+" + score);
                ((TextView) layout.findViewById(R.id.text_score)).setVisibility(View.VISIBLE);
            }
            // The close icon dismisses the dialog without calling either CustomClickEvent method.
            if (closeImgShow) {
                ImageView closeImg = layout.findViewById(R.id.close_img);
                closeImg.setVisibility(View.VISIBLE);
                closeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
            }

            // Window sizing runs after the content is added, on the dialog created above.
            setDialogAttribute();
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // The Builder is the listener for both buttons, so the view id decides which callback
            // runs.
            int id = v.getId();
            if (id == R.id.sure) {
                if (clickEvent != null) {
                    clickEvent.onClick(dialog);
                }
            } else if (id == R.id.cancel) {
                if (clickEvent != null) {
                    clickEvent.onDismiss(dialog);
                }
            }
        }


        /**
         * Casts the context to Activity to read the display size, so the Builder needs an
         * Activity. The width is 80% of the display, so a display 1080 pixels wide gives a dialog
         * 864 pixels wide, and the height wraps the content.
         */
        private void setDialogAttribute() {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Point size = new Point();
            display.getSize(size);
            lp.width = (int) (size.x * 0.8F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
