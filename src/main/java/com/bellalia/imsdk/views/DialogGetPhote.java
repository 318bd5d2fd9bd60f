/*
 * Shows a vertical list of three centred text rows built in code: album, camera and cancel. The
 * first two close the dialog and then call the matching OnClickListener method with the tapped
 * view. Cancel only closes it.
 */
package com.bellalia.imsdk.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.imsdk.R;

/** Asks where a new picture comes from: the album or the camera (or cancel). */
public class DialogGetPhote extends Dialog {
    public interface OnClickListener {
        void btnPhotoClick(View v);

        void btnCameraClick(View v);
    }

    private final OnClickListener listener;

    public DialogGetPhote(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(option(R.string.im_pick_from_album, v -> {
            // Dismissing first means the dialog is already closing when the listener starts the
            // picker or camera screen.
            dismiss();
            listener.btnPhotoClick(v);
        }));
        root.addView(option(R.string.im_take_photo, v -> {
            dismiss();
            listener.btnCameraClick(v);
        }));
        root.addView(option(R.string.im_btn_cancel, v -> dismiss()));
        setContentView(root);
    }

    private TextView option(int text, View.OnClickListener click) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextSize(16);
        t.setGravity(Gravity.CENTER);
        // The padding is in pixels, not dp, so the row height depends on screen density; each row
        // fills the width.
        t.setPadding(0, 36, 0, 36);
        t.setOnClickListener(click);
        t.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return t;
    }
}
