/*
 * Each show builds a new dialog and new wheels from the range, start values and colours set so
 * far, so setters called later only affect the next show. Confirm writes the wheel values back
 * into selectedYear and selectedMonth, then calls the year listener and the year-month listener,
 * each if set. wheel is kept after show so getSelectedYear reads its live value.
 */
package com.bellalia.yiyaoren.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Birth-date picker: a dialog with a wheel of years from setRange (mode 3), or of years and months
 * (mode 1), a cancel and a confirm button. Confirm hands the chosen year ("1990") to an
 * OnYearPickListener, or year and month ("1990", "5") to an OnYearMonthPickListener.
 */
public class PreDatePicker {

    public interface OnYearPickListener {
        void onDatePicked(String year);
    }

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    private final Context context;
    /**
     * 1 adds the month wheel; any other value shows years only.
     */
    private final int mode;
    private int startYear = 1900;
    /**
     * Default range until setRange; startYear must not exceed endYear, as both go straight to the
     * wheel's min and max.
     */
    private int endYear = 2100;
    /**
     * -1 means unset, which show treats like any out-of-range year.
     */
    private int selectedYear = -1;
    private int selectedMonth = 1;
    private OnYearMonthPickListener onYearMonthPickListener;
    private NumberPicker monthWheel;
    /**
     * 0 keeps the dialog's default colour for that button.
     */
    private int cancelTextColor = 0;
    private int submitTextColor = 0;
    private OnYearPickListener onYearPickListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private NumberPicker wheel;

    public PreDatePicker(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setSelectedItem(int year) {
        this.selectedYear = year;
    }

    public void setOnDatePickListener(OnYearPickListener listener) {
        this.onYearPickListener = listener;
    }

    /** Year and month (1-12) the wheels start on. */
    public void setSelectedItem(int year, int month) {
        this.selectedYear = year;
        this.selectedMonth = month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.onYearMonthPickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** The year the wheel stands on (or the one set before showing), as text. */
    public String getSelectedYear() {
        // Gives -1 before any show if no year was set; after a cancel, the wheel's last position
        // is still returned.
        int year = wheel != null ? wheel.getValue() : selectedYear;
        return String.valueOf(year);
    }

    public void show() {
        wheel = new NumberPicker(context);
        wheel.setMinValue(startYear);
        wheel.setMaxValue(endYear);
        wheel.setWrapSelectorWheel(false);
        // With the default 1900-2100 range and no year set, the wheel starts on 2100.
        wheel.setValue(selectedYear < startYear || selectedYear > endYear ? endYear : selectedYear);
        android.view.View content = wheel;
        monthWheel = null;
        if (mode == 1) {
            monthWheel = new NumberPicker(context);
            monthWheel.setMinValue(1);
            monthWheel.setMaxValue(12);
            // A month outside 1-12 starts the wheel on 1.
            monthWheel.setValue(selectedMonth < 1 || selectedMonth > 12 ? 1 : selectedMonth);
            android.widget.LinearLayout row = new android.widget.LinearLayout(context);
            row.addView(wheel);
            row.addView(monthWheel);
            content = row;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    // Stored back so a later show opens on the confirmed values.
                    selectedYear = wheel.getValue();
                    if (onYearPickListener != null) {
                        onYearPickListener.onDatePicked(String.valueOf(selectedYear));
                    }
                    if (onYearMonthPickListener != null) {
                        // Without a month wheel, the stored month is reported unchanged.
                        selectedMonth = monthWheel != null ? monthWheel.getValue() : selectedMonth;
                        onYearMonthPickListener.onDatePicked(String.valueOf(selectedYear), String.valueOf(selectedMonth));
                    }
                })
                .create();
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        // The buttons exist only once the dialog is shown, so the colours are set after show.
        if (cancelTextColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        if (submitTextColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
    }
}
