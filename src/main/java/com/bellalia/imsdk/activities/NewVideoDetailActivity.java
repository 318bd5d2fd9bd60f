/*
 * Shows an archive video's preview frame with a play button that opens VideoFullScreenActivity for
 * a result. The playback position is passed into that activity and read back when it returns
 * RESULT_OK, so each launch receives the last position reported.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bellalia.common.utils.CommonUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 档案模块版的视频播放activity(播放视频)
 */
public class NewVideoDetailActivity extends ArchiveItemDetailActivity {

    private static final int REQUEST_CODE_VIDEO = 1;

    private ImageView mPlay;
    private ImageView video_play;
    /**
     * Last playback position returned by the full-screen player; it is 0 before any result
     * arrives.
     */
    private long mPosition = 0;


    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.im_archive_content_video_detail;
    }

    @Override
    protected void onContentViewLoaded(View contentView) {
        video_play = (ImageView) contentView.findViewById(R.id.video_play);
        // The preview image comes from CommonUtils.getFirstPlay applied to the inherited item's
        // url.
        ImageLoader.getInstance().displayImage(CommonUtils.getFirstPlay(mItem.url), video_play, ImUtils.getNormalImageOptions());
        mPlay = (ImageView) contentView.findViewById(R.id.play);
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewVideoDetailActivity.this,
                        VideoFullScreenActivity.class);
                intent.putExtra("videoUrl", mItem.url);
                intent.putExtra("position", mPosition);
                // The request code lets onActivityResult tell this result apart from others.
                startActivityForResult(intent, REQUEST_CODE_VIDEO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VIDEO) {
            if (resultCode == RESULT_OK && data != null) {
                // Only an OK result with data updates the position, and a result without the extra
                // resets it to 0.
                mPosition = data.getLongExtra("position", 0);
            }
        }
    }
}
