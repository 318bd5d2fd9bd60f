/*
 * Drives MultiImageViewerActivity under Robolectric from its intent extras: a list of image URLs,
 * a start position and the KEY_EXTRA_CHECK_QR flag, which is false in both tests. The first test
 * checks that the page counter keeps in step with the pager and that the back button finishes the
 * screen. The second opens the viewer with no URLs and checks that choosing the first entry of the
 * menu sheet does not finish it.
 */
package com.bellalia.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.viewpager.widget.ViewPager;

import com.bellalia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreCommonImageViewerTest {

    /** The viewer pages through the given images from the given one and counts them one-based. */
    @Test
    public void showsPagesAndOneBasedIndex() {
        // Position 1 is zero-based, so the viewer should open on the second of the three URLs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageViewerActivity.class)
                .putStringArrayListExtra("imageUrls", new ArrayList<>(Arrays.asList(
                        "http://127.0.0.1:18765/a.jpg", "http://127.0.0.1:18765/b.jpg", "http://127.0.0.1:18765/c.jpg")))
                .putExtra("position", 1)
                .putExtra(MultiImageViewerActivity.KEY_EXTRA_CHECK_QR, false);
        ActivityController<MultiImageViewerActivity> controller =
                Robolectric.buildActivity(MultiImageViewerActivity.class, intent).setup();
        MultiImageViewerActivity activity = controller.get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        TextView current = activity.findViewById(R.id.currentPage);
        TextView total = activity.findViewById(R.id.totalCount);
        // The counter text is the pager index plus one: index 1 shows "2" of a total of "3".
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", current.getText().toString());
        assertEquals("3", total.getText().toString());

        // The counter follows the pager at once, with no looper idle in between.
        pager.setCurrentItem(2);
        assertEquals("3", current.getText().toString());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Saving from the menu of a viewer opened without images leaves the viewer open. */
    @Test
    public void savingWithNoImagesKeepsTheViewerOpen() {
        // No imageUrls or position extras are given, so the viewer starts with nothing to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageViewerActivity.class)
                .putExtra(MultiImageViewerActivity.KEY_EXTRA_CHECK_QR, false);
        MultiImageViewerActivity activity = Robolectric.buildActivity(MultiImageViewerActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_menu_image).performClick();
        // The looper is idled so that the sheet opened by the menu is showing before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the dialog's content view holds the sheet entries as children. Entry
        // 0 is expected to be the save entry labelled 保存到手机.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("保存到手机", ((TextView) sheet.getChildAt(0)).getText().toString());
        sheet.getChildAt(0).performClick();
        // Saving with no images must leave the viewer open.
        assertFalse(activity.isFinishing());
    }
}
