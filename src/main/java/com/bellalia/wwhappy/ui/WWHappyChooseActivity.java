/*
 * Shows the choose-activity screen from its layout; its only behaviour is that the back button in
 * that layout calls onBackPressed to close it.
 */
package com.bellalia.wwhappy.ui;

import android.os.Bundle;
import android.view.View;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.wwhappy.R;

public class WWHappyChooseActivity extends BellaLiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwh_activity_happy_choose);
        initView();
    }

    private void initView() {
        // The back_btn id must exist in wwh_activity_happy_choose, or findViewById returns null
        // and this call throws during onCreate.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
