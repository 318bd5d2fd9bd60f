/*
 * Full-screen viewer for one outline image, loaded from the "url" intent extra, that closes when
 * the image is tapped.
 */
package com.ixvetix.jieyao_study.moudle.ui.course.course_intro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

public class OutlineImageActivity extends Mp3BaseActivity {


    /**
     * Title reported through getPageName.
     */
    private static final String PAGE_NAME = "课程大纲";
    ImageView mPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mPhotoView is assigned only in initFindView, so that hook must have run within
        // super.onCreate, or this line throws NullPointerException.
        ImageUtils.showImage(OutlineImageActivity.this,getIntent().getStringExtra("url"),mPhotoView);

        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutlineImageActivity.this.finish();
            }
        });

    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_outline_image);
    }

    @Override
    protected void initFindView() {
        mPhotoView = findViewById(R.id.photo_view);

    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
