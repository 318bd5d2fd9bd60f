/*
 * Keeps a clear icon and an action button in step with a phone-number field. On each text change
 * it shows the icon only while there is text, and it enables the button only when
 * PhoneNuUtils.isMobile accepts the whole current text.
 */
package com.ixvetix.jieyao_study.utils.mobile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MobileTextWatcher implements TextWatcher {

    private ImageView imageViewClear;
    private TextView textViewButton;

    public MobileTextWatcher(ImageView imageViewClear, TextView textViewButton) {
        this.imageViewClear = imageViewClear;
        this.textViewButton = textViewButton;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String mobile = s.toString();
        // INVISIBLE rather than GONE keeps the icon's space reserved, so the field does not shift
        // as text appears or is cleared.
        if (TextUtils.isEmpty(mobile)) {
            imageViewClear.setVisibility(View.INVISIBLE);
        } else {
            imageViewClear.setVisibility(View.VISIBLE);
        }

        // The check runs on every keystroke, so the button turns off as soon as an edit makes the
        // number invalid.
        boolean ischeck = PhoneNuUtils.isMobile(mobile);
        if (ischeck) {
            textViewButton.setEnabled(true);
        } else {
            textViewButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
