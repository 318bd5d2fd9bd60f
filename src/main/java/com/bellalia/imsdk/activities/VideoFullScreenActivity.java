package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bellalia.imsdk.R;

/**
 * Plays a chat or archive video full screen: "videoUrl" is what it plays, from "position" (or
 * "time") in ms. Going back hands the position reached to the caller as "position".
 */
public class VideoFullScreenActivity extends ImBaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isPortrait = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_video_fullscreen);
        videoView = findViewById(R.id.im_video_view);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("videoUrl");
        long start = getIntent().getLongExtra("position", getIntent().getLongExtra("time", 0));
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.seekTo((int) start);
            videoView.start();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("position", (long) videoView.getCurrentPosition()));
        super.onBackPressed();
    }
}
