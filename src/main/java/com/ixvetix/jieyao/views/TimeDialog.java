/*
 * Bottom-anchored date picker with year, month and day wheels. The year wheel index is the year
 * minus 1910 and covers 1910 through ten years after the current year; month and day indexes are
 * zero-based. Any wheel change calls updateDays, which rebuilds the adapters to highlight the
 * selection, limits the day to the chosen month's length and rewrites result as year-month-day
 * with two-digit month and day. The confirm button hands result to the OnTimeResultListener. The
 * starting position comes from the selectTime string when one is given, otherwise from today.
 */
package com.ixvetix.jieyao.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.views.wheel.OnWheelChangedListener;
import com.ixvetix.jieyao.views.wheel.OnWheelScrollListener;
import com.ixvetix.jieyao.views.wheel.WheelView;
import com.ixvetix.jieyao.views.wheel.adapter.ArrayWheelAdapter;
import com.ixvetix.jieyao.views.wheel.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

public class TimeDialog extends Dialog {
    private Context mcContext;
    private String selectTime;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private int defaultYear;
    private int defaultMonth;
    private int defaultDay;
    private TextView tv_cancel, tv_confirm;
    /**
     * Date text written by updateDays: the year, then a two-digit month and a two-digit day,
     * joined by '-'.
     */
    private String result;

    private String[] months = new String[] { "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "10", "11", "12" };

    /**
     * Numeric wheel adapter that draws the entry at index currentValue in black and every other
     * entry in the hint color.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(18);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // currentItem holds the index most recently passed to getItem, which stores it just
            // before delegating to the superclass.
            if (currentItem == currentValue) {
                view.setTextColor(mcContext.getResources().getColor(R.color.text_black));
            } else {
                view.setTextColor(mcContext.getResources().getColor(R.color.text_hint_color));
            }
            view.setTypeface(Typeface.SANS_SERIF);
            view.setPadding(10, 10, 10, 10);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Adapter for string array wheels. Highlights the current value.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;
        int size;

        /**
         * Constructor
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            size = items.length;
            setTextSize(18);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(mcContext.getResources().getColor(R.color.text_black));
            } else {
                view.setTextColor(mcContext.getResources().getColor(R.color.text_hint_color));
            }
            view.setTypeface(Typeface.SANS_SERIF);
            view.setPadding(10, 10, 10, 10);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Without a theme argument the dialog uses the bottom_dialog style.
     */
    public TimeDialog(Context context) {
        super(context, R.style.bottom_dialog);
        mcContext = context;
    }

    public TimeDialog(Context context, int theme) {
        super(context, theme);
        mcContext = context;
    }
    public TimeDialog(Context context, String selectTime) {
        super(context, R.style.bottom_dialog);
        mcContext = context;
        // Parsed in onCreate. Once separators are removed, its first eight characters must be the
        // year, month and day digits.
        this.selectTime = selectTime;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_time);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //背景变暗
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        //设置模糊度在0.0到1.0之间，0.0完全不暗，1.0全暗
        lp.dimAmount =0.5f;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        // The dialog is pinned to the bottom of the screen at full width, with its height fitted
        // to the content.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // With no listener set, confirm neither reports a result nor closes the dialog.
                if (onTimeResultListener!=null){
                    onTimeResultListener.onTimeResult(result);
                    dismiss();
                }
            }
        });
        yearWheel = (WheelView) findViewById(R.id.year);
        monthWheel = (WheelView) findViewById(R.id.month);
        dayWheel = (WheelView) findViewById(R.id.day);

        // add listeners
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(yearWheel, monthWheel, dayWheel);

            }
        };

        Calendar calendar = Calendar.getInstance(Locale.CHINA);

        // Defaults are stored as wheel indexes: the year minus 1910, the Calendar month (already
        // zero-based) and the day minus one.
        defaultYear = calendar.get(Calendar.YEAR) - 1910;
        defaultMonth = calendar.get(Calendar.MONTH);
        defaultDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        if (!TextUtils.isEmpty(selectTime)){
            // Removing '-', ' ' and ':' turns text like "yyyy-MM-dd HH:mm:ss" into
            // "yyyyMMddHHmmss", so the fixed substrings below pick out year, month and day. Fewer
            // than eight characters, or non-digits in those positions, make the parsing throw.
            selectTime = selectTime.replace("-","");
            selectTime = selectTime.replace(" ","");
            selectTime = selectTime.replace(":","");

            defaultYear = Integer.parseInt(selectTime.substring(0,4)) - 1910;
            defaultMonth = Integer.parseInt(selectTime.substring(4,6)) - 1;
            defaultDay = Integer.parseInt(selectTime.substring(6,8)) - 1;
        }


        // init year wheel
        yearWheel.setViewAdapter(new DateNumericAdapter(mcContext, 1910,
                calendar.get(Calendar.YEAR) + 10,defaultYear));
        yearWheel.setCurrentItem(defaultYear);
        yearWheel.addChangingListener(wheelListener);
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
            }
        });

        // init month wheel
        monthWheel.setViewAdapter(new DateArrayAdapter(mcContext, months,
                defaultMonth));
        monthWheel.setCurrentItem(defaultMonth);
        monthWheel.addChangingListener(wheelListener);
        // Cyclic, so scrolling past 12 wraps around to 1.
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
            }
        });

        // init day wheel
        dayWheel.addChangingListener(wheelListener);
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
            }
        });

        // set current value
        updateDays(yearWheel, monthWheel, dayWheel);
        dayWheel.setCurrentItem(defaultDay);


    }

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Rebuilt so the highlight follows the selected year index.
        year.setViewAdapter(new DateNumericAdapter(mcContext, 1910, calendar
                .get(Calendar.YEAR) + 10,year.getCurrentItem()));
        // getDaysByYearMonth expects a month from 1 to 12.
        int maxDays = getDaysByYearMonth(year.getCurrentItem() + 1910, month.getCurrentItem() + 1);
        // Capping the day at maxDays keeps the Calendar from rolling into the next month. For
        // example, month index 1 in a non-leap year gives maxDays 28, so a day index of 30 becomes
        // day 28 and result ends in "-02-28".
        calendar.set(Calendar.YEAR, year.getCurrentItem() + 1910);
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day.getCurrentItem() + 1, maxDays));

        result = calendar.get(Calendar.YEAR) + "-" + formatTime(calendar.get(Calendar.MONTH)+1) + "-" + formatTime(calendar.get(Calendar.DAY_OF_MONTH));

        // The highlight uses the month the Calendar holds. It matches the wheel index because the
        // day was capped above.
        month.setViewAdapter(new DateArrayAdapter(mcContext, months, calendar
                .get(Calendar.MONTH)));
        int curMonth = Math.min(12, month.getCurrentItem());
        month.setCurrentItem(curMonth, true);

        // The day range is 1 to maxDays, and the highlight is on the capped day.
        day.setViewAdapter(new DateNumericAdapter(mcContext, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        // curDay is min(maxDays, index + 1). For a 28-day month, an old index of 30 moves the
        // wheel, animated, to index 27.
        day.setCurrentItem(curDay - 1, true);
    }


    /**
     * 根据年 月 获取对应的月份 天数
     */
    public static int getDaysByYearMonth(int year, int month) {
        // Finds the month length by setting day 1 of the month and rolling the date back by one. A
        // roll wraps within the month to its last day without changing the month or year, so a
        // leap year with month 2 gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    private String formatTime(int value){

        // Pads to two digits: 5 becomes "05" and 12 stays "12".
        return (value >= 10 ? "":"0") + value;
    }



    public interface OnTimeResultListener{
        public void onTimeResult(String result);

    }

    public OnTimeResultListener getOnTimeResultListener() {
        return onTimeResultListener;
    }

    public void setOnTimeResultListener(
            OnTimeResultListener onTimeResultListener) {
        this.onTimeResultListener = onTimeResultListener;
    }

    /**
     * Null until setOnTimeResultListener is called.
     */
    private OnTimeResultListener onTimeResultListener;

}
