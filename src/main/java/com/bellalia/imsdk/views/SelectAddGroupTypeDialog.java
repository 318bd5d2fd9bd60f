/*
 * Builds one centred row per join option, two or, with senior audit, three. A tap is reported as
 * the row index plus a show value worked out once from the current way. The current way is matched
 * by comparing its text with each option's localized string, so current must be the display text,
 * not a code.
 */
package com.bellalia.imsdk.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.imsdk.R;

/**
 * Picks how people join the group: 0 anyone, 1 a manager agrees, 2 with registration information
 * (offered only where senior audit is open). The current way is marked; show is 2 when the
 * current way is the registration one (leaving it ends its form), else 1.
 */
public class SelectAddGroupTypeDialog extends Dialog {
    public interface OnDialogResultListener {
        void onDialogResult(int result, int show);
    }

    private final String current;
    private final boolean seniorAudit;
    private OnDialogResultListener listener;

    public SelectAddGroupTypeDialog(Context context, String current, boolean seniorAudit) {
        super(context);
        this.current = current;
        this.seniorAudit = seniorAudit;
    }

    public void setOnDialogResultListener(OnDialogResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int[] names = seniorAudit
                ? new int[]{R.string.im_allow_anyone_to_add_groups, R.string.im_audited_by_the_administrator, R.string.im_registration_information_required}
                : new int[]{R.string.im_allow_anyone_to_add_groups, R.string.im_audited_by_the_administrator};
        // For example, current equal to the registration text gives show 2 even when seniorAudit
        // is false and that row is not listed; any other text, or null, gives 1.
        final int show = getContext().getString(R.string.im_registration_information_required).equals(current) ? 2 : 1;
        for (int i = 0; i < names.length; i++) {
            final int result = i;
            TextView option = new TextView(getContext());
            String name = getContext().getString(names[i]);
            option.setText(name);
            option.setTextSize(16);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, 36, 0, 36);
            // The current row is drawn in blue and the others in dark grey; with no match every
            // row is grey.
            option.setTextColor(name.equals(current) ? Color.parseColor("#FF1E88E5") : Color.parseColor("#FF212121"));
            option.setOnClickListener(v -> {
                // The tap only reports the choice: the dialog is not dismissed here, and with no
                // listener set nothing happens.
                if (listener != null) listener.onDialogResult(result, show);
            });
            root.addView(option, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        setContentView(root);
    }
}
