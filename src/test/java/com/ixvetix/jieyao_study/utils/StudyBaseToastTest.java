/*
 * Checks CustomToast, which keeps one toast in its static mToast and shows it through the static
 * show(). The first test shows a string resource and reads it from toast_tv in the latest shown
 * toast. The second clears the static by reflection so that getNewInstance really builds the
 * toast, and then checks that building it shows nothing.
 */
package com.ixvetix.jieyao_study.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvetix.jieyao_study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The custom toast shows the message it is given, and only when asked. */
@RunWith(RobolectricTestRunner.class)
public class StudyBaseToastTest {

    @Test
    public void theToastShowsTheMessageItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // show() is static and uses the toast made here, so this call must come first.
        CustomToast.getNewInstance(activity);

        CustomToast.show(R.string.cancel, Toast.LENGTH_SHORT);

        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals(activity.getString(R.string.cancel), text.getText().toString());
    }

    @Test
    public void creatingTheToastShowsNothing() throws Exception {
        Field made = CustomToast.class.getDeclaredField("mToast"); // made once per process
        made.setAccessible(true);
        // Nulling the static makes this test create the toast afresh, whatever earlier tests left
        // in it.
        made.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CustomToast.getNewInstance(activity);

        assertEquals(0, ShadowToast.shownToastCount());
    }
}
