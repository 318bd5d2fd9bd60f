package com.bellalia.microschool.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bellalia.microschool.data.WxtCourseItemModel;

import java.util.Calendar;

/** The micro-school's dialogs. */
public class WXTDialogUtils {

    /** A screen whose lesson gets a new begin time from the reschedule dialog. */
    public interface ResetCourseBeginTime {
        void resetBeginTime(long newTime);

        /** The new time is set; the screen goes on with what it was doing. */
        void onResetComplete();
    }

    public static void changeCourseBeginTime(Activity activity, WxtCourseItemModel course, int position, String title, int titleSize) {
        changeCourseBeginTime(activity, course, position, title, titleSize, "请改期后发布");
    }

    /**
     * Tells why the lesson cannot go out (title) and offers to reschedule: a date, then a time
     * (from the lesson's begin time, else now), handed to the activity (a ResetCourseBeginTime).
     * position: the lesson's row in a list, -1 outside one.
     */
    public static void changeCourseBeginTime(final Activity activity, WxtCourseItemModel course, int position, String title,
                                             int titleSize, String hint) {
        final Calendar time = Calendar.getInstance();
        if (course.hasValidBeginTime() && course.beginTime > System.currentTimeMillis()) {
            time.setTimeInMillis(course.beginTime);
        }
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(titleSize);
        titleView.setPadding(40, 40, 40, 10);
        new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setMessage(hint)
                .setNegativeButton("取消", null)
                .setPositiveButton("设置时间", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                time.set(year, month, day);
                                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hour, int minute) {
                                        time.set(Calendar.HOUR_OF_DAY, hour);
                                        time.set(Calendar.MINUTE, minute);
                                        time.set(Calendar.SECOND, 0);
                                        if (activity instanceof ResetCourseBeginTime) {
                                            ((ResetCourseBeginTime) activity).resetBeginTime(time.getTimeInMillis());
                                            ((ResetCourseBeginTime) activity).onResetComplete();
                                        }
                                    }
                                }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true).show();
                            }
                        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH)).show();
                    }
                })
                .show();
    }
}
