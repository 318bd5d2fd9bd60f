package com.bellalia.imsdk.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.imsdk.R;

/** The detail screen of a document (neither picture nor video): its icon and name above the download and open actions. */
public class NewFileDetailActivity extends ArchiveItemDetailActivity {

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.im_archive_content_file_detail;
    }

    @Override
    protected void onContentViewLoaded(View contentView) {
        ((ImageView) contentView.findViewById(R.id.im_file_icon)).setImageResource(mItem.getSuffixIcon());
        ((TextView) contentView.findViewById(R.id.im_file_name)).setText(mItem.name);
    }
}
