/*
 * Tests PopNewsChannelUtil, a popup holding a WheelView of channels. The popup's private view and
 * pop fields are read by reflection, and its rows are moved with synthetic touch drags. Confirm
 * hands the wheel's current item to the OK listener and closes the popup; cancel only closes it.
 */
package com.ixvetix.jieyao_study.widget.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao.views.wheel.WheelView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.widget.wheelview.ItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The channel wheel picker: dragging the wheel picks a channel, confirm hands it on. */
@RunWith(RobolectricTestRunner.class)
public class StudyBaseChannelPickerTest {

    /**
     * Reads a private field by name, so renaming view or pop in PopNewsChannelUtil breaks these
     * tests with NoSuchFieldException.
     */
    private static Object field(PopNewsChannelUtil pop, String name) throws Exception {
        Field f = PopNewsChannelUtil.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(pop);
    }

    private static void drag(WheelView wheel, int rows) {
        // Takes a row as a fifth of the wheel's height, at least 1 so a zero height still moves
        // the wheel. For example, a height of 500 gives row 100, and drag(wheel, 2) moves the
        // finger from y 500 to y 300.
        int row = Math.max(1, wheel.getHeight() / 5);
        long t = SystemClock.uptimeMillis();
        // Down, move and up at one x with a falling y move the finger upward, which scrolls toward
        // later channels.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
    }

    @Test
    public void draggingTheWheelChoosesTheChannelThatConfirmHandsOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopNewsChannelUtil picker = new PopNewsChannelUtil(activity);
        List<ItemBean> channels = Arrays.asList(new ItemBean("1", "推荐"), new ItemBean("2", "政策"),
                new ItemBean("3", "研发"), new ItemBean("4", "市场"));
        picker.setItems(channels);
        List<ItemBean> chosen = new ArrayList<>();
        picker.setOnClickOkListener(chosen::add);
        picker.show(activity.getWindow().getDecorView());
        View view = (View) field(picker, "view");
        WheelView wheel = view.findViewById(R.id.wv_channel);
        // Child 2 is read as the middle row, where the current channel is shown.
        assertEquals("推荐", ((TextView) wheel.getChildAt(2)).getText().toString());

        drag(wheel, 2);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("研发", ((TextView) wheel.getChildAt(2)).getText().toString());
        // From item 2 two more single-row drags would reach item 4, but only four channels exist
        // (0 to 3), so the wheel must stop at 3.
        drag(wheel, 1);
        drag(wheel, 1);
        assertEquals("not cyclic: the wheel stops at the last channel", 3, wheel.getCurrentItem());

        // Confirm must deliver 市场, the item at index 3, exactly once and close the popup.
        view.findViewById(R.id.tv_certain).performClick();
        assertEquals(1, chosen.size());
        assertEquals("市场", chosen.get(0).getName());
        assertFalse(((PopupWindow) field(picker, "pop")).isShowing());
    }

    @Test
    public void cancelClosesThePickerWithoutChoosing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopNewsChannelUtil picker = new PopNewsChannelUtil(activity);
        picker.setItems(Arrays.asList(new ItemBean("1", "推荐"), new ItemBean("2", "政策")));
        List<ItemBean> chosen = new ArrayList<>();
        picker.setOnClickOkListener(chosen::add);
        picker.show(activity.getWindow().getDecorView());
        PopupWindow pop = (PopupWindow) field(picker, "pop");
        assertTrue(pop.isShowing());
        ((View) field(picker, "view")).findViewById(R.id.tv_cancel).performClick();
        assertFalse(pop.isShowing());
        assertTrue(chosen.isEmpty());
    }
}
