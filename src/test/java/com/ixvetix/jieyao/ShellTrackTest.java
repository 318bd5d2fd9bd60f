/*
 * Builds the splash screen and polls StandInServer's core.tracks table for up to 10 s until a
 * track carries the expected message text. It then records BehaviorRecord.MINCOUNT performance
 * entries and waits until core.behaviors holds at least that many rows. StandInTestBase starts the
 * server, cancels leftover requests and stops it around the test.
 */
package com.ixvetix.jieyao;

import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import com.bellalia.analysis.PerformanceAnalysis;
import com.bellalia.dclog.BehaviorRecord;
import com.ixvetix.jieyao.ui.activity.SplashActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The app's tracking reaches the server: its events as it comes to the foreground, its behaviour records in batches. */
@RunWith(RobolectricTestRunner.class)
public class ShellTrackTest extends StandInTestBase {

    @Test
    public void trackingEventsAndBehaviourRecordsAreUploaded() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<Map<String, Object>> tracks = StandInServer.table("core.tracks");
        // waitFor runs the main looper in 50 ms steps, so the app's posted work and delayed starts
        // get to run while it polls.
        assertTrue(waitFor(() -> tracks.stream().anyMatch(t -> "激活app".equals(t.get("message"))), 10000));

        // One entry per count up to MINCOUNT; the load values 100, 101, … only make the entries
        // differ.
        for (int i = 0; i < BehaviorRecord.MINCOUNT; i++) {
            PerformanceAnalysis.record("time", "load", "splash", null, null, null, null, 100 + i, 0, 0);
        }
        assertTrue(waitFor(() -> StandInServer.table("core.behaviors").size() >= BehaviorRecord.MINCOUNT, 10000));
    }
}
