/*
 * Owns at most one MediaPlayer at a time: play releases any earlier one before preparing the new
 * file synchronously, and completion, failure and stop all release it and clear the field.
 */
package com.bellalia.imsdk.utils.audio;

import android.media.MediaPlayer;

/** Plays a voice message file and tells when it ends or fails. */
public class VoicePlayer {
    private MediaPlayer player;
    private OnMediaStateChange listener;

    public interface OnMediaStateChange {
        void onFinishPlay(MediaPlayer mp);

        void onErrorPlay();

        void onSecondsChange(int s);
    }

    public void setOnMediaStateChangeListener(OnMediaStateChange listener) {
        this.listener = listener;
    }

    public void play(String path) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The listener gets the player before stop releases it, so the player is only
                    // usable inside the callback.
                    if (listener != null) listener.onFinishPlay(mp);
                    stop();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Releases a player that failed in setDataSource or prepare before the listener is
            // told.
            stop();
            if (listener != null) listener.onErrorPlay();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                // stop throws IllegalStateException on a player that never got prepared; it is
                // ignored so release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
