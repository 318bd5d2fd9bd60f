/*
 * Drives the gallery picker end to end under Robolectric. A local ContentProvider is registered
 * under the "media" authority and answers every query with two image paths. open() launches the
 * picker the way a caller would, and each test taps grid cells and reads back the "allPath" string
 * array the picker sets as its result. open() and tearDown() share the controller in gallery, so
 * each opened picker is taken through pause, stop and destroy after its test.
 */
package com.bellalia.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.bellalia.imsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImGalleryTest {
    /** The device's image store, holding two pictures. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored, so any projection, selection or sort order gets the same two
         * rows in this order: position 0 is b.jpg and position 1 is a.jpg.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            c.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private ActivityController<CustomGalleryActivity> gallery;

    @Before
    public void setUp() {
        // "media" is the authority that MediaStore URIs use, so the picker's image queries resolve
        // to Media.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void tearDown() {
        // gallery is null when a test never called open(). JUnit builds a fresh instance for each
        // test, so a controller from an earlier test is never seen here.
        if (gallery != null) gallery.pause().stop().destroy();
    }

    /**
     * openUi is called from a throwaway caller so the test gets the exact Intent, extras included,
     * that the picker would receive. That Intent then builds the real activity, and 10006 is only
     * the request code passed along.
     */
    private CustomGalleryActivity open(boolean multiple) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CustomGalleryActivity.openUi(caller, multiple, 10006);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        gallery = Robolectric.buildActivity(CustomGalleryActivity.class, started).setup();
        return gallery.get();
    }

    @Test
    public void tapOnePictureHandsBackItsPath() {
        CustomGalleryActivity ui = open(false);
        GridView grid = ui.findViewById(R.id.gallery_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second provider row, a.jpg. In single-pick mode one tap is enough to
        // finish with RESULT_OK.
        grid.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertArrayEquals(new String[]{"/sdcard/DCIM/a.jpg"}, shadowOf(ui).getResultIntent().getStringArrayExtra("allPath"));
    }

    @Test
    public void multiplePickUnmarksOnSecondTapAndReturnsOnDone() {
        CustomGalleryActivity ui = open(true);
        GridView grid = ui.findViewById(R.id.gallery_grid);
        // The taps go to b, then a, then b again. The second tap on position 0 clears its mark,
        // which leaves only a.jpg, and the picker stays open until gallery_ok is pressed.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        assertFalse(ui.isFinishing());
        ui.findViewById(R.id.gallery_ok).performClick();
        assertArrayEquals(new String[]{"/sdcard/DCIM/a.jpg"}, shadowOf(ui).getResultIntent().getStringArrayExtra("allPath"));
    }
}
