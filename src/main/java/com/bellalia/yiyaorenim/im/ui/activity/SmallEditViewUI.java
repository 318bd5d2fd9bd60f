/*
 * Callers start it through openUI and read the result in onActivityResult under their own request
 * code; init fits the length limit to the field before the SDK editor sets itself up, and the
 * confirm click replaces the SDK's handling with a result back to the caller.
 */
package com.bellalia.yiyaorenim.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaorenim.R;

/**
 * The settings screens' name editor: the SDK's single-line editor with a length limit, whose
 * trimmed text goes back to the caller as key_text (RESULT_OK) instead of an EventBus event.
 */
public class SmallEditViewUI extends com.bellalia.imsdk.activities.SmallEditViewUI {
    public final static String key_max_length = "key_max_length";

    @Override
    protected void init() {
        // A missing or non-positive max adds no length filter; with 20, at most 20 characters can
        // be typed.
        int max = getIntent().getIntExtra(key_max_length, 0);
        if (max > 0) {
            ui_my_introduce_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
        super.init();
    }

    @Override
    protected void Override_onClick(View v) {
        text = getText();
        // An empty text shows a toast and keeps the screen open, so the caller never receives an
        // empty name.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(this, R.string.im_group_name_empty);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(key_text, text));
        finish();
    }

    public static void openUI(Activity activity, int maxLength, String title, String text, int inputType, int requestCode) {
        Intent intent = new Intent(activity, SmallEditViewUI.class);
        intent.putExtra(key_max_length, maxLength);
        intent.putExtra(key_title, title);
        intent.putExtra(key_text, text);
        intent.putExtra(key_inputtype, inputType);
        activity.startActivityForResult(intent, requestCode);
    }
}
