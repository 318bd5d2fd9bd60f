package com.bellalia.mumcircle.activity;

import android.os.Bundle;

/**
 * A company's page, opened from the company row of the circle home with the company under
 * "DETAILCIRCLE": the circle detail in company mode (the company university entry, no join button).
 */
public class CompanyDetailActivity extends CircleMainDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read by initData, which super.onCreate runs.
        isCompany = true;
        super.onCreate(savedInstanceState);
    }
}
