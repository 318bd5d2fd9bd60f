/*
 * Shows a list of video profiles and saves the chosen one. On creation it reports onCreate to a
 * start-time tracker through a static join point, inflates the layout and gives a RecyclerView
 * adapter the saved profile index. On finish it writes the adapter's current selection back under
 * the same preferences key.
 */
package io.agora.openvcall.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.agoravideo.R;
import com.bellalia.analysis.track.ActivityStartTimeTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AgoraSettingsActivity extends Activity {
    /**
     * Static description of onCreate, built once in the static initializer and combined with the
     * instance and argument on each onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private VideoProfileAdapter mVideoProfileAdapter;

    static {
        ajc$preClinit();
    }

    // join point used to track the start time of onCreate
    private static void ajc$preClinit() {
        Factory factory = new Factory("AgoraSettingsActivity.java", AgoraSettingsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "io.agora.openvcall.ui.AgoraSettingsActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 19);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // The tracker runs before super.onCreate, so the recorded point covers the framework setup
        // that follows.
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agora_settings);

        initUi();
    }

    private void initUi() {
        RecyclerView listView = (RecyclerView) findViewById(R.id.profiles);
        listView.setHasFixedSize(true);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to index 4 when no profile has been saved yet.
        int index = pref.getInt("pref_profile_index", 4);

        mVideoProfileAdapter = new VideoProfileAdapter(this, index);
        mVideoProfileAdapter.setHasStableIds(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(mVideoProfileAdapter);
    }

    @Override
    public void finish() {
        // Saving before super.finish means every close that goes through finish records the
        // current selection.
        doSaveProfile();
        super.finish();
    }

    private void doSaveProfile() {
        int index = mVideoProfileAdapter.getSelected();

        SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        pref.putInt("pref_profile_index", index);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // finish does not wait on I/O.
        pref.apply();
    }
}
