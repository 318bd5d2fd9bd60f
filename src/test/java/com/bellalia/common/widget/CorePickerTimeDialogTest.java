/*
 * Sets a start time three days ahead at 09:45 on PickerTimeDialog, presses its 确定 button without
 * turning any wheel, and checks that the listener receives exactly that time in milliseconds.
 */
package com.bellalia.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;

/** The meeting start time: the wheels show the meeting's time and confirm hands it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorePickerTimeDialogTest {

    @Test
    public void confirmHandsBackTheTimeSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickerTimeDialog dialog = new PickerTimeDialog(activity);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 3);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 45);
        // Zeroing seconds and milliseconds lets the exact equality below hold for a time set in
        // whole minutes.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        dialog.setTime(start.getTimeInMillis());
        long[] chosen = new long[1];
        dialog.setOnDateTimeSetListener((d, time) -> chosen[0] = time);
        dialog.show();
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its 确定 text in the window's view tree rather than by id,
        // and the first match is clicked.
        dialog.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // Since no wheel was moved, the time handed back must equal the one set.
        assertEquals(start.getTimeInMillis(), chosen[0]);
    }
}
