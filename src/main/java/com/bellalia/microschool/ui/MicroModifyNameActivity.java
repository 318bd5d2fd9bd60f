/*
 * Lets the user edit one line of text for a caller that started it with jump. The extras set the
 * title, hint, starting text and length limit. On completion the trimmed text comes back as the
 * result, while back finishes with the default RESULT_CANCELED and no data.
 */
package com.bellalia.microschool.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.microschool.R;

/**
 * Edits one line of text (a lesson's theme...) under a title, with a hint and a length limit;
 * saving hands the text back to the caller as "content" under RESULT_OK.
 */
public class MicroModifyNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit;

    public static void jump(Activity activity, String title, String hint, String content, int maxLength, int requestCode) {
        Intent intent = new Intent(activity, MicroModifyNameActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("content", content);
        intent.putExtra("maxLength", maxLength);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxt_activity_modify_name);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title_text)).setText(intent.getStringExtra("title"));
        nameEdit = (EditText) findViewById(R.id.name_edit);
        // The limit defaults to 20 characters when the extra is missing. The filter also applies
        // to the starting text set below, so content longer than the limit shows cut off.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(intent.getIntExtra("maxLength", 20))});
        nameEdit.setHint(intent.getStringExtra("hint"));
        String content = intent.getStringExtra("content");
        if (content != null) {
            nameEdit.setText(content);
            // Places the cursor after the prefilled text, so typing continues from its end.
            nameEdit.setSelection(nameEdit.length());
        }
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.completeBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.completeBtn) {
            String content = nameEdit.getText().toString().trim();
            // Empty or all-space input is refused with the hint as the toast, so the caller never
            // gets a blank result. For example, "  " trims to "" and the screen stays open.
            if (content.isEmpty()) {
                ToastUtil.showToast(this, getIntent().getStringExtra("hint"));
                return;
            }
            Intent data = new Intent();
            data.putExtra("content", content);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
