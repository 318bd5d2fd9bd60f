/*
 * Wraps one EditText, set up for numeric password entry, in a LinearLayout. Callers reach the
 * field through getView to read or watch the code.
 */
package com.bellalia.openbridges.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The pay password field of the pay dialog: six hidden digits.
 */
public class VerificationPayView extends LinearLayout {
    private final EditText editText;

    public VerificationPayView(Context context) {
        this(context, null);
    }

    public VerificationPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter stops both typing and pasting once the field holds six characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editText.setHint("请输入支付密码");
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the inner field itself, so reads and text watchers act on what the user types.
     */
    public EditText getView() {
        return editText;
    }
}
