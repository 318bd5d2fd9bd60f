/*
 * Shows a date picker as a dimmed, full-width dialog at the bottom of the screen, built from three
 * wheels for year, month and day. onCreate reads an optional preset time string, or falls back to
 * today, and then sets each wheel's adapter and starting index. Every wheel change runs
 * updateDays, which rebuilds the adapters, caps the day to the month's length and stores the
 * chosen date in result as a yyyy-MM-dd string. Confirm passes that string to the registered
 * OnTimeResultListener. Wheel indexes are offsets: the year index counts from 1910, and the month
 * and day indexes are zero-based.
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

public class LoginDialog extends Dialog {
	/**
	 * Kept for building the wheel adapters and for looking up the text colors they use.
	 */
	private Context mcContext; 
	public LoginDialog(Context context) {
		super(context, R.style.bottom_dialog);
		this.mcContext = context;
	}
	public LoginDialog(Context context, int theme) {
		super(context, theme);
		this.mcContext=context;
	}
	private WheelView yearWheel, monthWheel, dayWheel;
    private TextView tv_cancel, tv_confirm;
    private int defaultYear, defaultMonth, defaultDay;
    private String selectTime;
    /**
     * time is parsed in onCreate; a null or empty value leaves the wheels on today's date, as with
     * the other constructors.
     */
    public LoginDialog(Context context, String time) {
        super(context, R.style.bottom_dialog);
        this.mcContext = context;
        this.selectTime = time;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_dialog_time);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Assigning flags replaces any existing window flags with dim-behind alone, and dimAmount
		// 0.5 sets how dark the content behind the dialog becomes.
		wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wl.dimAmount = 0.5f;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(wl);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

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
				// Without a listener the click does nothing, so the dialog neither reports nor
				// closes. result holds whatever updateDays last computed.
				if (onTimeResultListener != null) {
					onTimeResultListener.onTimeResult(result);
					dismiss();
				}
			}
		});
        
        yearWheel = (WheelView) findViewById(R.id.year);
        monthWheel = (WheelView) findViewById(R.id.month);
        dayWheel = (WheelView) findViewById(R.id.day);
        
        // One listener is shared by all three wheels, so changing the year or month can also
        // shrink the range of the day wheel.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(yearWheel, monthWheel, dayWheel);
			}
		};

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Converted to wheel indexes: year 2024 becomes index 114 from the 1910 base,
        // Calendar.MONTH is already zero-based, and day 15 becomes index 14.
        defaultYear = calendar.get(Calendar.YEAR)-1910;
        defaultMonth = calendar.get(Calendar.MONTH);
        defaultDay = calendar.get(Calendar.DAY_OF_MONTH)-1;
        // set current time
        if(!TextUtils.isEmpty(selectTime)){
            // Separators are stripped so the date can be read by position. For example,
            // "2020-03-05 12:30" becomes "202003051230", which gives year 2020, month 03 and day
            // 05, or indexes 110, 2 and 4. The first eight remaining characters must be digits,
            // otherwise substring or parseInt throws.
            selectTime = selectTime.replace("-", "");
            selectTime = selectTime.replace(" ", "");
            selectTime = selectTime.replace(":","");
            int defaultYearStr = Integer.parseInt(selectTime.substring(0, 4));
            int defaultMonthStr = Integer.parseInt(selectTime.substring(4,6));
            int defaultDayStr = Integer.parseInt(selectTime.substring(6,8));

            defaultYear =  defaultYearStr-1910;
            defaultMonth = defaultMonthStr-1;
            defaultDay = defaultDayStr-1;
        }

        // year
		DateNumericAdapter yearAdapter = new DateNumericAdapter(mcContext,
				1910, calendar.get(Calendar.YEAR) + 10, defaultYear);
        // Years run from 1910 to ten years past the current year, and defaultYear is also the
        // index drawn in the dark color.
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(defaultYear);
        yearWheel.addChangingListener(listener);
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }
            public void onScrollingFinished(WheelView wheel) {
            }
        });

        // month
        DateArrayAdapter monthAdapter = new DateArrayAdapter(mcContext,
				months, defaultMonth);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(defaultMonth);
        monthWheel.addChangingListener(listener);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }
            public void onScrollingFinished(WheelView wheel) {
            }
        });

        dayWheel.addChangingListener(listener);
		dayWheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
			}
		});
        // The day wheel gets its first adapter inside updateDays, so this call must come before
        // the day's current item is set. It also sizes the day range for the preset month and
        // computes the initial result.
        updateDays(yearWheel, monthWheel, dayWheel);
        dayWheel.setCurrentItem(defaultDay);
	}
	private String result;
		/**
		 * Updates day wheel. Sets max days according to selected month and year
		 */
		void updateDays(WheelView years, WheelView months, WheelView days) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            DateNumericAdapter yearAdapter = new DateNumericAdapter(mcContext,
                    1910, calendar.get(Calendar.YEAR) + 10, years.getCurrentItem());
            years.setViewAdapter(yearAdapter);
            // Wheel indexes are turned back into calendar values: the year index plus 1910, and
            // the month index plus 1 for getDaysByYearMonth.
            int maxDays = getDaysByYearMonth(years.getCurrentItem()+1910, months.getCurrentItem()+1);
            calendar.set(Calendar.YEAR, years.getCurrentItem()+1910);
            calendar.set(Calendar.MONTH, months.getCurrentItem());
            // The day is capped to the month's length, so moving from 31 January to February 2023
            // gives 28. All three fields are set before the first get, so no in-between date
            // overflows into the next month.
            calendar.set(Calendar.DAY_OF_MONTH,Math.min(days.getCurrentItem()+1, maxDays));
            // For example, 2023, month 2 and day 8 give "2023-02-08".
            result = calendar.get(Calendar.YEAR)+"-"+formatTime(calendar.get(Calendar.MONTH)+1)+"-"+formatTime(calendar.get(Calendar.DAY_OF_MONTH));
			DateArrayAdapter monthAdapter = new DateArrayAdapter(mcContext,
					LoginDialog.this.months, calendar.get(Calendar.MONTH));
			months.setViewAdapter(monthAdapter);
			int monthIndex = Math.min(12, months.getCurrentItem());
			months.setCurrentItem(monthIndex, true);

			// Rebuilt on every change with the range 1 to maxDays, highlighting the capped day.
			DateNumericAdapter dayAdapter = new DateNumericAdapter(mcContext,
					1, maxDays, calendar.get(Calendar.DAY_OF_MONTH)-1);
			days.setViewAdapter(dayAdapter);
			// The same cap is applied to the wheel itself: index 30 (day 31) with maxDays 30 gives
			// dayIndex 30 and therefore index 29.
			int dayIndex = Math.min(maxDays, days.getCurrentItem()+1);
			days.setCurrentItem(dayIndex-1, true);
		}

		/**
		 * Returns the number of days in the given month (1 to 12) of the given year.
		 */
		public static int getDaysByYearMonth(int year, int month) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month - 1);
			calendar.set(Calendar.DATE, 1);
			// roll changes only the date field, so stepping back from day 1 wraps to the month's
			// last day without moving into the previous month; February 2024 gives 29.
			calendar.roll(Calendar.DATE, -1);
			int maxDate = calendar.get(Calendar.DATE);
			return maxDate;
		}

        private String formatTime(int i){
            // Pads to two digits: 3 gives "03", while 12 stays "12".
            return (i>=10?"":"0")+i;
        }

		/**
		 * Draws the item whose index equals currentValue, the index given at construction, in the
		 * dark text color and every other item in the hint color.
		 */
		private class DateNumericAdapter extends NumericWheelAdapter {
			int currentItem;
			int currentValue;

			public DateNumericAdapter(Context context, int minValue,
					int maxValue, int current) {
				super(context, minValue, maxValue);
				this.currentValue = current;
				setTextSize(18);
			}

			@Override
			protected void configureTextView(TextView view) {
				super.configureTextView(view);
				if (currentItem == currentValue) {
					view.setTextColor(mcContext.getResources().getColor(R.color.text_black));
				}else{
					view.setTextColor(mcContext.getResources().getColor(R.color.text_hint_color));
				}
				view.setTypeface(Typeface.SANS_SERIF);
				view.setPadding(10, 10, 10, 10);
			}

			@Override
			public View getItem(int index, View cachedView, ViewGroup parent) {
				// currentItem is set before delegating, so configureTextView compares against the
				// index of the item now being built.
				currentItem = index;
				return super.getItem(index, cachedView, parent);
			}
		}
		/**
		 * The labels are 1 to 12, so index i shows month i+1, which matches Calendar's zero-based
		 * MONTH.
		 */
		private String[] months = new String[] { "1", "2", "3", "4", "5", "6",
				"7", "8", "9", "10", "11", "12" };
		/**
		 * Applies the same highlighting as DateNumericAdapter to a fixed array of labels; size
		 * records the array length.
		 */
		private class DateArrayAdapter extends ArrayWheelAdapter<String> {
			int currentItem;
			int currentValue;

			public DateArrayAdapter(Context context, String[] items, int current) {
				super(context, items);
				this.currentValue = current;
				this.size = items.length;
				setTextSize(18);
			}

			@Override
			protected void configureTextView(TextView view) {
				super.configureTextView(view);
				if (currentItem == currentValue) {
					view.setTextColor(mcContext.getResources().getColor(R.color.text_black));
				}else{
					view.setTextColor(mcContext.getResources().getColor(R.color.text_hint_color));
				}
				view.setTypeface(Typeface.SANS_SERIF);
				view.setPadding(10, 10, 10, 10);
			}

			int size;

			@Override
			public View getItem(int index, View cachedView, ViewGroup parent) {
				currentItem = index;
				return super.getItem(index, cachedView, parent);
			}
		}
		
		  private OnTimeResultListener onTimeResultListener;
	        
	        public OnTimeResultListener getOnTimeResultListener() {
	            return onTimeResultListener;
	        }
	     
	        public void setOnTimeResultListener(OnTimeResultListener onTimeResultListener) {
	            this.onTimeResultListener = onTimeResultListener;
	        }
	     
	        /**
	         * Receives the confirmed date as a zero-padded yyyy-MM-dd string.
	         */
	        public interface OnTimeResultListener{
	            void onTimeResult( String result);
	        }
	        
}
