/*
 * Hosts the "my courses" screen and swaps its container between a calendar view and a list view.
 * Two toggle views pick the mode. The choice is saved to preferences, and onCreate restores it on
 * the next launch. Both fragments are created once and reused on every switch.
 */
package com.bellalia.microschool.ui.myschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bellalia.microschool.R;
import com.bellalia.microschool.base.BaseMvpFragment;
import com.bellalia.microschool.ui.BaseActivity;
import com.bellalia.microschool.utils.SPUtils;

public class MyCourseScheduleActivity extends BaseActivity implements View.OnClickListener {

    public static final int MY_COURSE_MODE_CALENDAR = 0;
    public static final int MY_COURSE_MODE_LIST = 1;
    /**
     * -1 matches neither mode, so the first switchMode call in onCreate always runs.
     */
    private int currentMode = -1;

    public static void launch(Context in) {
        in.startActivity(new Intent(in, MyCourseScheduleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxt_activity_my_course_schedule);
        switchCalendar = findViewById(R.id.switch_calendar);
        switchCalendar.setOnClickListener(this);
        switchList = findViewById(R.id.switch_list);
        switchList.setOnClickListener(this);

        calendarModeFragment = CalendarModeFragment.newInstance();
        listModeFragment = ListModeFragment.newInstance();
        // The saved value decides the first view; any value other than MY_COURSE_MODE_CALENDAR
        // shows the list.
        switchMode(SPUtils.getDefaultMyCourseMode(this));
    }

    private CalendarModeFragment calendarModeFragment;
    private ListModeFragment listModeFragment;

    private void switchMode(int mode) {
        // Tapping the active mode's toggle does nothing, which avoids replacing a fragment with
        // itself.
        if (currentMode == mode) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseMvpFragment show = mode == MY_COURSE_MODE_CALENDAR ? calendarModeFragment : listModeFragment;
        // replace removes the other mode's fragment from the container, but the activity keeps
        // both instances for reuse.
        transaction.replace(R.id.container, show);
        // The transaction is allowed to commit even after state has been saved, instead of
        // throwing.
        transaction.commitAllowingStateLoss();
        currentMode = mode;
        // Exactly one toggle is marked selected to reflect the current mode.
        switchCalendar.setSelected(mode == MY_COURSE_MODE_CALENDAR);
        switchList.setSelected(mode == MY_COURSE_MODE_LIST);
        SPUtils.saveDefaultMyCourseMode(this, mode);
    }

    private View switchCalendar;
    private View switchList;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.switch_calendar) {
            switchMode(MY_COURSE_MODE_CALENDAR);
        } else if (id == R.id.switch_list) {
            switchMode(MY_COURSE_MODE_LIST);
        }
    }
}
