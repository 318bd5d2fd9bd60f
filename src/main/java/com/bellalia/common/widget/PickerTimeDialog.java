/*
 * Builds a bottom dialog in code: a bar with cancel, title and confirm above three wheels for day,
 * hour and minute. The index of the day wheel counts days from firstDay, the midnight at
 * construction, so setTime and getTime convert between a millisecond time and the three wheel
 * indices through that anchor. Confirm passes getTime to the listener, if one is set, and then
 * dismisses; cancel only dismisses. The wheels start at the current time.
 */
package com.bellalia.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.R;
import com.ixvetix.jieyao.views.wheel.WheelView;
import com.ixvetix.jieyao.views.wheel.adapter.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog with wheels for the day (today and the next year), the hour and the minute of a
 * meeting time; confirm hands the chosen time (milliseconds) to the listener.
 */
public class PickerTimeDialog extends Dialog {

    /**
     * Number of day entries: index 0 is today and index 365 is the last.
     */
    private static final int DAYS = 366;

    /** Called with the dialog and the chosen time in milliseconds. */
    public interface OnDateTimeSetListener {
        void OnDateTimeSet(Dialog dialog, long time);
    }

    /**
     * Local midnight of the day the dialog was built; every day index is an offset from it, and
     * getTime keeps its zero seconds and milliseconds.
     */
    private final long firstDay;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private OnDateTimeSetListener listener;

    public PickerTimeDialog(Context context) {
        this(context, R.style.bottom_dialog);
    }

    public PickerTimeDialog(Context context, int theme) {
        super(context, theme);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        firstDay = c.getTimeInMillis();
        // c starts at firstDay and moves one day per entry, so entry i labels firstDay plus i
        // days; entry 0 reads as today instead of a date.
        String[] days = new String[DAYS];
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日 EEE", Locale.CHINA);
        for (int i = 0; i < DAYS; i++) {
            days[i] = i == 0 ? "今天" : f.format(c.getTime());
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Labels are zero-padded, and item i of the hour and minute wheels stands for the value i.
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.format(Locale.CHINA, "%02d时", i);
        }
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format(Locale.CHINA, "%02d分", i);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView title = button(context, "选择时间");
        title.setTextColor(Color.BLACK);
        TextView confirm = button(context, "确定");
        // Weights 1:2:1 give the title half the width of the bar.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        dayWheel = wheel(context, days);
        hourWheel = wheel(context, hours);
        minuteWheel = wheel(context, minutes);
        // The day wheel takes half the width, and the hour and minute wheels a quarter each.
        wheels.addView(dayWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        wheels.addView(hourWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(minuteWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        setContentView(root);
        Window window = getWindow();
        // When a window is available, it is pinned to the bottom at full width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                // The time is read from the wheels' current items before the dialog is dismissed.
                listener.OnDateTimeSet(this, getTime());
            }
            dismiss();
        });
        setTime(System.currentTimeMillis());
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(20, 30, 20, 30);
        tv.setTextSize(16);
        tv.setTextColor(0xFF3B7CF4);
        return tv;
    }

    private static WheelView wheel(Context context, String[] items) {
        WheelView w = new WheelView(context);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, items);
        adapter.setTextSize(18);
        w.setViewAdapter(adapter);
        return w;
    }

    /** Shows time on the wheels; a day before today shows today, one after the last day the last. */
    public void setTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        Calendar day = (Calendar) c.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Rounding the day difference absorbs days of 23 or 25 hours; a time two days ahead at
        // 09:30 gives index 2, hour 9 and minute 30.
        int index = Math.round((day.getTimeInMillis() - firstDay) / 86_400_000f);
        // A day out of range is clamped rather than rejected, and hour and minute are kept as
        // given.
        dayWheel.setCurrentItem(Math.max(0, Math.min(DAYS - 1, index)));
        hourWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(c.get(Calendar.MINUTE));
    }

    /** The time the wheels show, in milliseconds. */
    public long getTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(firstDay);
        // Days are added on the calendar, so the offset follows local dates; hour and minute are
        // then set on that day, so index 0 with 14 and 5 gives today at 14:05.
        c.add(Calendar.DAY_OF_YEAR, dayWheel.getCurrentItem());
        c.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        c.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        return c.getTimeInMillis();
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }
}
