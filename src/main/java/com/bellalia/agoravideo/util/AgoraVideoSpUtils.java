/*
 * Stores the user's last microphone and camera mute choices, audio scenario and join path in one
 * private preferences file, read back with defaults when never saved.
 */
package com.bellalia.agoravideo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellalia.imsdk.ImSdk;

/** The user's last mic/camera switches, audio scenario and the way they last joined a meeting. */
public class AgoraVideoSpUtils {
    private static final String NAME = "agora_video_sp";

    private static SharedPreferences sp() {
        // Looks the file up through the IM SDK's context on every call, so that context must be
        // set before any of these run.
        return ImSdk.getInstance().context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveAudioMute(boolean mute) {
        // apply() writes to disk in the background; a read right after already sees the new value.
        sp().edit().putBoolean("audio_mute", mute).apply();
    }

    public static boolean getAudioMuted() {
        return sp().getBoolean("audio_mute", false);
    }

    public static void saveVideoMute(boolean mute) {
        sp().edit().putBoolean("video_mute", mute).apply();
    }

    public static boolean getVideoMuted() {
        return sp().getBoolean("video_mute", false);
    }

    public static void saveAudioScenario(int scenario) {
        sp().edit().putInt("audio_scenario", scenario).apply();
    }

    public static int getAudioScenario() {
        return sp().getInt("audio_scenario", 0);
    }

    public static void saveRecordJoinPath(int path) {
        sp().edit().putInt("record_join_path", path).apply();
    }

    public static int getRecordJoinPath() {
        return sp().getInt("record_join_path", 0);
    }
}
