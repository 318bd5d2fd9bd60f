package com.bellalia.yiyaoren.videomeeting.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bellalia.agoravideo.R;

/**
 * The length of a booked meeting, picked as hours and minutes at the bottom of the screen. The
 * caller wires the confirm and cancel buttons and reads getResult (x hours, y minutes).
 */
public class TimeLengthDialog extends Dialog {
    private final NumberPicker npHour;
    private final NumberPicker npMinute;

    public TimeLengthDialog(Context context) {
        super(context, R.style.DimDialog);
        setContentView(R.layout.dialog_time_length);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        npHour = findViewById(R.id.np_hour);
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npMinute = findViewById(R.id.np_minute);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
    }

    public void setData(int hour, int minute) {
        npHour.setValue(hour);
        npMinute.setValue(minute);
    }

    public Point getResult() {
        return new Point(npHour.getValue(), npMinute.getValue());
    }
}
