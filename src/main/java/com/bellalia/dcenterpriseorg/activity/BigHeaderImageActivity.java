/*
 * Shows one person's head picture, cut round by ImageUtils, from the extra "heardUrl", and closes
 * on a tap.
 */
package com.bellalia.dcenterpriseorg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dccommonlib.app.BaseActivity;
import com.bellalia.dcenterpriseorg.R;

/** A person's head picture full screen (extra "heardUrl"); a tap closes it. */
public class BigHeaderImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_activity_big_header_image);
        ImageView image = findViewById(R.id.big_header_image);
        ImageUtils.showHeadPic(image, getIntent().getStringExtra("heardUrl"), this);
        // Only the image view gets a click listener here, so a tap elsewhere in the layout does
        // not close the screen.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
