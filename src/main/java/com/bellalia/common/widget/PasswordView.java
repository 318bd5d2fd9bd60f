/*
 * Lays out a single-line EditText, which takes the spare width, beside a tappable label that
 * switches the field between masked and plain text. Reading the text and watching it both go
 * through the inner EditText.
 */
package com.bellalia.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A password field with a switch beside it that shows or hides what was typed.
 */
public class PasswordView extends LinearLayout {

    private final EditText editText;
    private final TextView toggle;
    /**
     * True while the text is shown in plain form; setShown is the only method that writes it.
     */
    private boolean shown;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint("请输入新密码");
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        toggle = new TextView(context);
        toggle.setPadding(20, 10, 20, 10);
        toggle.setTextColor(0xFF3B7CF4);
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toggle.setOnClickListener(v -> setShown(!shown));
        // Applies the masked input type and the matching label together, so the field starts
        // hidden.
        setShown(false);
    }

    private void setShown(boolean shown) {
        this.shown = shown;
        // Both states stay text-class inputs, and only the variation changes, between a masked
        // password and a visible password.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (shown
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Puts the cursor back after the last character after each switch.
        editText.setSelection(editText.getText().length());
        toggle.setText(shown ? "隐藏" : "显示");
    }

    public EditText getEditView() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
