/*
 * Robolectric test of the tracking debug panel. It opens the panel over a plain activity and fires
 * the app's activity-start callback. It then checks that the panel lists one row for that start,
 * that the clear button empties the list, and that once the panel is closed a further start
 * records nothing. The shared path list is cleared first so earlier runs cannot change the counts.
 */
package bellalia.aspectjx.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dclog.DcLogAppLike;
import com.bellalia.dclog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import bellalia.aspectjx.debug.ui.TrackDebugEnter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreTrackDebugPanelTest {

    /**
     * Measures and lays out at 480x800 so the RecyclerView creates its row views and getChildAt(0)
     * returns a row.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView rcv = root.findViewById(id);
        rcv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 480, 800);
        return rcv;
    }

    /** While the panel is open, a screen start hooked by the tracking is listed; clear empties the list. */
    @Test
    public void panelListsTheHookedScreenStarts() {
        // The path list is static and shared across tests, so leftovers would break the count of
        // 1.
        TrackDebug.Companion.getPathList().clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrackDebugEnter panel = new TrackDebugEnter();
        panel.show(activity);

        new DcLogAppLike().getCallBack().onActivityStarted(activity);
        // Runs the posted work that updates the panel's list.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView paths = laidOut(panel.itemView, R.id.rcvPaths);
        assertEquals(1, paths.getAdapter().getItemCount());
        String row = ((TextView) paths.getChildAt(0)).getText().toString();
        // The row must end with the hooked onStart call followed by the activity class name with
        // "_Appear".
        assertTrue(row, row.endsWith(".onStart()\n" + Activity.class.getName() + "_Appear"));

        panel.itemView.findViewById(R.id.tvClear).performClick();
        assertEquals(0, paths.getAdapter().getItemCount());

        // After exist closes the panel, a new activity start must leave the shared path list
        // empty.
        panel.exist();
        new DcLogAppLike().getCallBack().onActivityStarted(activity);
        assertEquals(0, TrackDebug.Companion.getPathList().size());
    }
}
