/*
 * Displays a centered success toast built from the seekbar toast layout, inflated once at
 * construction. showToast sets the text and an optional icon, shows the toast, then hides the
 * content after one second through a shared handler. That handler lets a newer call cancel an
 * older call's pending hide.
 */
package com.bellalia.common.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalia.common.R;

public class TPromptSuccess extends Toast {
    /**
     * Bound to the Looper of the thread that constructs the toast, which must therefore have one.
     */
    private Handler handler = new Handler();
    private RelativeLayout rl_root;
    private ImageView iv_icon;
    private TextView chapterNameTV;
    private Context mContext;

    public TPromptSuccess(Context context) {
        super(context);
        this.mContext=context;
        initView();
    }

    protected void initView() {
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.book_reading_seekbar_toast, null);
        rl_root = (RelativeLayout) layout.findViewById(R.id.rl_root);
        chapterNameTV = (TextView) layout.findViewById(R.id.chapterName);
        iv_icon = (ImageView) layout.findViewById(R.id.iv_icon);

        setGravity(Gravity.CENTER, 0, 0);
        setDuration(LENGTH_LONG);
        setView(layout);
    }

    public void showToast(String str) {
        showToast(0, str);
    }

    public void showToast(int iconRes, String str) {
        if (chapterNameTV != null) {
            // An iconRes of 0 leaves the current icon untouched instead of clearing it.
            if (iconRes != 0){
                iv_icon.setImageResource(iconRes);
            }
            chapterNameTV.setText(str);
            rl_root.setVisibility(View.VISIBLE);
            show();
            // Removing every queued callback ensures only the latest call's one-second hide is
            // pending.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The window stays up for LENGTH_LONG; this step only blanks its content.
                    rl_root.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }
    }
}
