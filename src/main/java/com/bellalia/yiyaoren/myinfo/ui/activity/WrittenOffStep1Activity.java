/*
 * Entry screen that sets its title from a string resource and routes two buttons through one click
 * listener. Back closes the screen, and the apply button opens WrittenOffStep2Activity while
 * leaving this screen on the back stack.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellalia.common.widget.DcBaseActivity;
import com.bellalia.yiyaoren.myinfo.R;

public class WrittenOffStep1Activity extends DcBaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_written_off_step1);
        initView();
    }

    private void initView() {
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.written));
        View backBtn = findViewById(R.id.back_btn);
        Button btnAppllyWrittenOff = findViewById(R.id.btn_apply_written_off);
        backBtn.setOnClickListener(this);
        btnAppllyWrittenOff.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the action; any other id is
        // ignored.
        int id = v.getId();
        if(id == R.id.back_btn){
            finish();
        }else if(id == R.id.btn_apply_written_off){
            startActivity(new Intent(this, WrittenOffStep2Activity.class));
        }
    }
}
