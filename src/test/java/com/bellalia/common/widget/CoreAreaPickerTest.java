/*
 * Tests CommonSelectAreaDialog's two-wheel province and city picker against rows placed in
 * StandInServer's core.areas table. Rows with pcode 0 are provinces, and rows whose pcode equals a
 * province code are that province's cities. CommonInstance.provinceList is a static cache of what
 * the dialog has loaded, so setUp and tearDown clear it to force a fresh load. The tests show the
 * dialog and wait on the looper until the wheels or the cache fill. They then press OK and check
 * either what the address listener received or that the dialog stayed open.
 */
package com.bellalia.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bellalia.common.CommonInstance;
import com.bellalia.common.R;
import com.bellalia.common.widget.dialog.CommonSelectAreaDialog;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreAreaPickerTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Clearing the cache makes the dialog fetch from the server instead of reusing provinces
        // from an earlier test.
        CommonInstance.provinceList = null;
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        CommonInstance.provinceList = null;
    }

    /**
     * Adds one row with its code, name and parent code. The server is expected to answer the
     * dialog's area requests from this table.
     */
    private static void area(int code, String name, int pcode) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("name", name);
        m.put("pcode", pcode);
        StandInServer.table("core.areas").add(m);
    }

    /**
     * Pumps the main looper in 10 ms steps, up to 500 times, then fails if the condition still
     * does not hold.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** Provinces, then the cities of the province turned to, come from the server; OK hands the names on. */
    @Test
    public void picksAProvinceAndCityLoadedFromTheServer() throws Exception {
        area(11, "北京", 0);
        area(31, "上海", 0);
        // 1101 has pcode 11 and 3101 has pcode 31, so each province has exactly one city.
        area(1101, "东城区", 11);
        area(3101, "浦东新区", 31);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CommonSelectAreaDialog dialog = new CommonSelectAreaDialog(activity, 0);
        final String[] picked = new String[2];
        dialog.setOnAddressListener((province, city) -> {
            picked[0] = province;
            picked[1] = city;
        });
        dialog.show();
        // One item in the city wheel means the first province's cities have arrived as well as the
        // province list.
        await(() -> dialog.getCityWv().getViewAdapter() != null
                && dialog.getCityWv().getViewAdapter().getItemsCount() == 1);
        assertEquals(2, dialog.getProvinceWv().getViewAdapter().getItemsCount());

        // Turning to index 1, 上海, loads its cities into provinceList[1]. The extra idle lets any
        // work posted by that load run before OK is pressed.
        dialog.getProvinceWv().setCurrentItem(1);
        await(() -> CommonInstance.provinceList[1].getChildren() != null);
        shadowOf(Looper.getMainLooper()).idle();

        // With the city wheel at index 0, the listener is expected to get 上海 and 浦东新区, and the
        // dialog closes.
        dialog.findViewById(R.id.sure_txt).performClick();
        assertEquals("上海", picked[0]);
        assertEquals("浦东新区", picked[1]);
        assertFalse(dialog.isShowing());
    }

    /** OK on a province that has no cities leaves the dialog open. */
    @Test
    public void okOnAProvinceWithoutCitiesKeepsTheDialogOpen() throws Exception {
        // Only a province row is added, so 北京 has no city rows to choose.
        area(11, "北京", 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CommonSelectAreaDialog dialog = new CommonSelectAreaDialog(activity, 0);
        dialog.show();
        await(() -> CommonInstance.provinceList != null && CommonInstance.provinceList[0].getChildren() != null);
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.sure_txt).performClick();
        // The dialog stays showing; no listener was set in this test.
        assertTrue(dialog.isShowing());
    }
}
