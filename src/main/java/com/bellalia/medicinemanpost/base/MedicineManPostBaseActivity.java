/*
 * Base activity that runs the parent setup and inflates a shared layout; the comment settings
 * screen calls setContentView again after super.onCreate, which replaces that layout.
 */
package com.bellalia.medicinemanpost.base;

import android.os.Bundle;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.medicinemanpost.R;

public class MedicineManPostBaseActivity extends BellaLiaBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_man_post_base);
        initView();
    }

    private void initView() {

    }
}
