/*
 * Shows one image, loading the address from the intent's "url" extra into the iv_card view of the
 * card layout through ImageUtils.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.ui.BaseActivity;
import com.ixvetix.study.ImageUtils;

public class GalleryImagePreviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_person_info);
        ImageUtils.showImage(this, getIntent().getStringExtra("url"), (ImageView) findViewById(R.id.iv_card));
    }
}
