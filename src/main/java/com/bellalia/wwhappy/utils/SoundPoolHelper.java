/*
 * Static helpers around one SoundPool: create builds it, while play and release do nothing when
 * given a null pool, and play also does nothing for a null sound id, so callers need no checks of
 * their own.
 */
package com.bellalia.wwhappy.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;

/** The quiz's short sounds (an answer chosen, a red packet): made, played and released here. */
public class SoundPoolHelper {

    public static SoundPool create() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        return new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attributes).build();
    }

    public static void play(SoundPool pool, Integer soundId) {
        if (pool != null && soundId != null) {
            // Full left and right volume, priority 1, no loop, normal speed.
            pool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public static void release(SoundPool pool) {
        if (pool != null) {
            pool.release();
        }
    }
}
