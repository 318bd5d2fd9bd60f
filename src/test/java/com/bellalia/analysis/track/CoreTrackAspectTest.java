/*
 * Calls the tracking aspects' advice directly with hand-built join points, then reads back what
 * TrackManager has queued. Static parts for Activity.onCreate, Activity.onDestroy and
 * OnClickListener.onClick are built once from one shared Factory. Each test wraps one of them in a
 * JoinPoint for a given target and arguments. The event queue is static state shared across tests,
 * so setUp drains it with a forced upload, and each test drains it again to inspect its own
 * events.
 */
package com.bellalia.analysis.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import bellalia.aspectjx.TrackManager;
import bellalia.aspectjx.track.ViewTrack;

/** The aspects get join points built the way the woven code builds them (Factory.makeJP). */
@RunWith(RobolectricTestRunner.class)
public class CoreTrackAspectTest {

    private static final Factory FACTORY = new Factory("CoreTrackAspectTest.java", CoreTrackAspectTest.class);
    /**
     * In makeMethodSig the first argument is the modifier bits ("4" is protected and "1" is
     * public, as in java.lang.reflect.Modifier), followed by name, declaring type, parameter
     * types, parameter names, exceptions and return type. The trailing int is the source line the
     * join point reports.
     */
    private static final JoinPoint.StaticPart ON_CREATE = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("4", "onCreate", "android.app.Activity", "android.os.Bundle", "savedInstanceState", "", "void"), 40);
    private static final JoinPoint.StaticPart ON_DESTROY = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("4", "onDestroy", "android.app.Activity", "", "", "", "void"), 50);
    private static final JoinPoint.StaticPart ON_CLICK = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("1", "onClick", "android.view.View$OnClickListener", "android.view.View", "v", "", "void"), 60);

    @Before
    public void setUp() {
        // The forced upload empties whatever earlier tests left queued, so the size checks below
        // count only this test's events.
        TrackManager.uploadTrackInfo(true);
    }

    @Test
    public void activityOpenAndCloseAreRecordedWithDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The activity is both this and target. The null Bundle is cast to Object so the
        // single-argument makeJP overload is chosen instead of a null args array.
        ActivityStartTimeTrack.aspectOf().onCreate(Factory.makeJP(ON_CREATE, activity, activity, (Object) null));
        ActivityStartTimeTrack.aspectOf().onDestroy(Factory.makeJP(ON_DESTROY, activity, activity));

        // The events come back in recording order, and each eventId is the declaring type plus the
        // method name and "()".
        List<TrackManager.Event> events = TrackManager.uploadTrackInfo(true);
        assertEquals(2, events.size());
        assertEquals("android.app.Activity.onCreate()", events.get(0).eventId);
        assertEquals("android.app.Activity.onDestroy()", events.get(1).eventId);
        // The onCreate advice runs first on the same activity, and the test expects the later
        // onDestroy event to carry a duration entry.
        assertTrue(events.get(1).params.containsKey("duration"));
    }

    @Test
    public void clickRecordsTheScreenAndView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        ViewTrack.aspectOf().onClick(Factory.makeJP(ON_CLICK, activity, activity, view));

        List<TrackManager.Event> events = TrackManager.uploadTrackInfo(true);
        assertEquals(1, events.size());
        // pageName is the activity's class name, and the view param is the simple class name of
        // the clicked View.
        assertEquals("android.app.Activity", events.get(0).pageName);
        assertEquals("View", events.get(0).params.get("view"));
    }

    @Test
    public void uploadWaitsForTenUnlessForced() {
        // Here the test object is the target and the view is null, so one event is queued. An
        // unforced upload returns nothing while fewer than ten are queued, and the forced upload
        // then returns that single event.
        ViewTrack.aspectOf().onClick(Factory.makeJP(ON_CLICK, this, this, (Object) null));
        assertTrue(TrackManager.uploadTrackInfo(false).isEmpty());
        assertEquals(1, TrackManager.uploadTrackInfo(true).size());
    }
}
