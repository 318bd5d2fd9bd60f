/*
 * Loops a sound on a chosen audio stream, such as a ringtone, until it is stopped. play tears down
 * the previous MediaPlayer before building a new one, so an instance holds at most one player.
 */
package com.bellalia.common.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays a sound over and over (a ringing call) on the given audio stream until stopped.
 */
public class SoundPlayer {

    private final Context context;
    private final int streamType;
    private MediaPlayer player;

    public SoundPlayer(Context context) {
        this(context, AudioManager.STREAM_MUSIC);
    }

    public SoundPlayer(Context context, int streamType) {
        // The application context is kept when one exists, so the player does not keep an activity
        // alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.streamType = streamType;
    }

    /** Starts looping the sound at uri, replacing the one playing. */
    public void play(Uri uri) {
        stop();
        release();
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(streamType);
            player.setDataSource(context, uri);
            player.setLooping(true);
            // prepare is synchronous, so it blocks the calling thread until the source is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-built player is released and the field set to null, which
            // leaves the instance idle.
            release();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stop alone keeps the player; release frees it and sets the field to null, so calling it
     * twice does nothing.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
