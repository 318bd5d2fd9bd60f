// Stand-in for baoyz ActionSheet: the bottom sheet shared by ActionSheet and VaribleActionSheet,
// a dialog at the bottom of the window with one button per title and a cancel button.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class SheetDialog {

    interface Callback {
        void onButton(int index);

        void onCancelButton();
    }

    private SheetDialog() {
    }

    static Dialog build(Context context, String cancelTitle, List<String> titles, boolean cancelableOnTouchOutside,
                        Callback callback) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fill(dialog, cancelTitle, titles, callback);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** Sets the dialog's buttons (again). */
    static void fill(Dialog dialog, String cancelTitle, List<String> titles, final Callback callback) {
        Context context = dialog.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView b = button(context, titles.get(i), 0xff007aff, density);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onButton(index);
                }
            });
            root.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        TextView cancel = button(context, cancelTitle == null ? "取消" : cancelTitle, 0xffff3b30, density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancelButton();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = pad;
        root.addView(cancel, lp);
        dialog.setContentView(root);
    }

    /**
     * Colours, text size and padding are fixed here. The baoyz library's sheet reads them from its
     * actionSheetStyle theme attributes, so a theme that restyles the sheet has no effect on this
     * stub.
     */
    private static TextView button(Context context, String text, int color, float density) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(16);
        b.setGravity(Gravity.CENTER);
        b.setBackgroundColor(0xfff7f7f7);
        return b;
    }
}
