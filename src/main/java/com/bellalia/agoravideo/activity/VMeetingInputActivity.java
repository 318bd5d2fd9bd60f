/*
 * Opens a text editor prefilled from the EXTRA_TEXT extra. onRightClick returns the edited text
 * under EXTRA_RETURN_RESULT with RESULT_OK and closes, so callers must start it for a result.
 */
package com.bellalia.agoravideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellalia.agoravideo.R;
import com.bellalia.imsdk.activities.ImBaseActivity;

public class VMeetingInputActivity extends ImBaseActivity implements View.OnClickListener {

    EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_input);
        et = (EditText) findViewById(R.id.edit_text);
        // A missing extra gives null, which leaves the field empty.
        et.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Override
    public void onRightClick(View view) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, et.getText().toString()));
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
