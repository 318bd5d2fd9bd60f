package com.ixvetix.jieyao_study.tools.player.mp3_player_widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The audio detail screen's seek bar: progress is the play position, secondary progress what is
 * buffered, both on the track's duration as max.
 */
public class PlayerSeekBar extends AppCompatSeekBar {

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
