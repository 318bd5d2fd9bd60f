package com.bellalia.yiyaoren.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Birth-year picker: a dialog with a wheel of years from setRange, a cancel and a confirm button.
 * Confirm hands the chosen year as text ("1990") to the OnYearPickListener. The mode given to the
 * constructor (3: year only) is the only one the callers use.
 */
public class PreDatePicker {

    public interface OnYearPickListener {
        void onDatePicked(String year);
    }

    private final Context context;
    private final int mode;
    private int startYear = 1900;
    private int endYear = 2100;
    private int selectedYear = -1;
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

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** The year the wheel stands on (or the one set before showing), as text. */
    public String getSelectedYear() {
        int year = wheel != null ? wheel.getValue() : selectedYear;
        return String.valueOf(year);
    }

    public void show() {
        wheel = new NumberPicker(context);
        wheel.setMinValue(startYear);
        wheel.setMaxValue(endYear);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(selectedYear < startYear || selectedYear > endYear ? endYear : selectedYear);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    selectedYear = wheel.getValue();
                    if (onYearPickListener != null) {
                        onYearPickListener.onDatePicked(String.valueOf(selectedYear));
                    }
                })
                .create();
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        if (cancelTextColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        if (submitTextColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
    }
}
