/*
 * Shows a list of archive files handed in through the launching intent and lets the user open one.
 * onCreate builds the adapter and the shared image options, then fills the list. Rows read those
 * options when they render, so they must exist before the list is filled. Each row shows a remote
 * thumbnail when the file's suffix maps to an image MIME type and a file-type icon otherwise.
 * Tapping a row opens the archive detail screen.
 */
package com.bellalia.agoravideo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.R;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.imsdk.activities.ImBaseActivity;
import com.bellalia.imsdk.archive.ArchiveUtils;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.utils.NewAppArchiveUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 会议室文件列表
 */

public class VMeetingDocListActivity extends ImBaseActivity implements View.OnClickListener {
    /**
     * Request code passed to the detail screen so a result coming back from it can be matched.
     */
    private static final int REQ_CODE_ARCHIVE_DETAIL = 1001;
    private ViewHolder mHolder;
    private ListView lvDoc;
    private DocAdapter mAdapter;


    /**
     * Display options shared by every row's image load; set once in onCreate.
     */
    private DisplayImageOptions opts;

    /**
     * 获取单例的vChatManager对象
     */
    private AgoraVChatManager vChatManager = AgoraVChatManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmeeting_doc_list);

        mHolder = ViewHolder.get(mThis, findViewById(R.id.root_layout));

        lvDoc = (ListView) mHolder.getView(R.id.lv_doc);
        mAdapter = new DocAdapter(mThis);
        lvDoc.setAdapter(mAdapter);


        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888. Images are cached in
        // memory and on disk. Resetting the view before loading keeps a recycled row from briefly
        // showing the previous file's image. The file_image placeholder covers both an empty URI
        // and a failed load.
        opts = new DisplayImageOptions.Builder().
                bitmapConfig(Bitmap.Config.RGB_565).
                cacheInMemory(true).
                cacheOnDisc(true).
                resetViewBeforeLoading(true).
                showImageForEmptyUri(R.drawable.file_image).
                showImageOnFail(R.drawable.file_image).
                build();

        // The file list arrives serialized under the key "classId" and is cast back to a list of
        // ArchiveItem.
        List<ArchiveItem> list = (List<ArchiveItem>) getIntent().getSerializableExtra("classId");

        // Runs after opts is built, so any row rendered from this data already has image options.
        mAdapter.update(list);
    }


    /**
     * DocAdapter适配器
     */
    private class DocAdapter extends CommonAdapterV2<ArchiveItem> {
        public DocAdapter(Context mThis) {
            super(mThis);
        }

        @Override
        public View getView(int i, View itemView, ViewGroup viewGroup) {
            // Reuses the recycled row view when one is given and inflates the row layout
            // otherwise.
            ViewHolder itemHolder = ViewHolder.get(mThis, itemView, viewGroup, R.layout.vmeeting_item_meeting_file, i);
            final ArchiveItem item = getItem(i);
            itemHolder.setText(R.id.tv_name, item.name);
            itemHolder.setText(R.id.tv_info, item.getSizeStr());
            ImageView ivPic = (ImageView) itemHolder.getView(R.id.iv_pic);
            // The MIME type comes from the suffix and can be null, so it is null-checked before
            // the prefix test. For example, "image/png" takes the remote-load branch, while a null
            // or "application/..." type gets the icon for its suffix.
            String contentType = StringUtils.getMimeType(item.suffix);
            if (contentType != null && contentType.startsWith("image")) {
                ImageLoader.getInstance().displayImage(item.url + "?imageView2/3/h/100/w/100", ivPic, opts);
            } else {
                ivPic.setImageResource(ArchiveUtils.getFileIcon(item.suffix));
            }

            // The listener is reattached on every bind so that a recycled row opens the item it
            // now shows, which is captured as final.
            itemHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets hideMoreAction on the item before it is passed to the detail screen
                    // with request code 1001 and the tag "myFiles".
                    item.hideMoreAction = true;
                    NewAppArchiveUtils.goArchiveDetailActivity(mThis, REQ_CODE_ARCHIVE_DETAIL, item, "myFiles");
                }
            });

            return itemHolder.getConvertView();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
        }
    }
}
