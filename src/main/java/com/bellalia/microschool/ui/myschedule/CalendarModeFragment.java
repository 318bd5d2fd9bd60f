/*
 * Keeps one list of every lesson from both presenter loads and filters it again for the chosen day
 * whenever either load answers or the calendar date changes. onViewCreated wires the views and
 * starts both requests. The signed and hosted callbacks each append three lists to courses and
 * call showDay, which rebuilds the adapter list and the day count. The shared Calendar day starts
 * at the moment the fragment is built, so until a date is picked the list shows today's lessons.
 */
package com.bellalia.microschool.ui.myschedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.microschool.R;
import com.bellalia.microschool.adapter.MainCourseAdapter;
import com.bellalia.microschool.base.BaseMvpFragment;
import com.bellalia.microschool.data.WxtCourseItemModel;
import com.bellalia.microschool.data.net.ListModeHostedCourseResponse;
import com.bellalia.microschool.data.net.ListModeSignedCourseResponse;
import com.bellalia.microschool.ui.LessonDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * "My courses" as a calendar: the user's lessons, hosted and signed up for, that begin on the
 * chosen day (today at first). A tap opens the lesson.
 */
public class CalendarModeFragment extends BaseMvpFragment<ListModePresenter> implements ListModeContract.View {
    /**
     * Every lesson from both loads, appended to and never cleared; showDay reads it on each
     * filter.
     */
    private final List<WxtCourseItemModel> courses = new ArrayList<>();
    private MainCourseAdapter adapter;
    private TextView dayCount;
    /**
     * Only its year and day-of-year are compared, so the time of day it carries does not matter.
     */
    private final Calendar day = Calendar.getInstance();

    public static CalendarModeFragment newInstance() {
        CalendarModeFragment fragment = new CalendarModeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @NonNull
    @Override
    protected ListModePresenter createPresenter() {
        return new ListModePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wxt_fragment_my_course_calendar_mode, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        dayCount = view.findViewById(R.id.course_count);
        RecyclerView rv = view.findViewById(R.id.rvCourse);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; showDay fills it once a load answers.
        adapter = new MainCourseAdapter(null);
        adapter.setOnItemClickListener(new MainCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WxtCourseItemModel item) {
                Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
                intent.putExtra("classId", item.classId);
                intent.putExtra("courseId", item.courseId);
                startActivity(intent);
            }

            @Override
            public void onWithdraw(WxtCourseItemModel item) {
            }
        });
        rv.setAdapter(adapter);
        ((CalendarView) view.findViewById(R.id.calendar_view)).setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView v, int year, int month, int dayOfMonth) {
                // month is zero-based in both CalendarView and Calendar, so it passes through
                // unchanged.
                day.set(year, month, dayOfMonth);
                showDay();
            }
        });
        // The two requests run independently. Whichever answers first shows its lessons alone; the
        // second answer adds its own lessons and filters again.
        getPresenter().querySignedCourse();
        getPresenter().queryHostedCourse();
    }

    private void showDay() {
        List<WxtCourseItemModel> ofDay = new ArrayList<>();
        Calendar begin = Calendar.getInstance();
        for (WxtCourseItemModel course : courses) {
            // A lesson with no usable begin time cannot be placed on a day, so it never shows
            // here.
            if (!course.hasValidBeginTime()) continue;
            begin.setTimeInMillis(course.beginTime);
            // Year and day-of-year together pick one date. A lesson at 09:00 on the chosen day
            // matches whatever its hour; the same day number in another year does not.
            if (begin.get(Calendar.YEAR) == day.get(Calendar.YEAR) && begin.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                ofDay.add(course);
            }
        }
        adapter.setAdapterList(ofDay);
        dayCount.setText("当天共" + ofDay.size() + "节课程");
    }

    private void add(List<WxtCourseItemModel> list) {
        if (list != null) courses.addAll(list);
    }

    /**
     * A failed signed load changes nothing, so any lessons already shown stay.
     */
    @Override
    public void onSignedLoadFinish() {
    }

    @Override
    public void onSignedLoadFinish(ListModeSignedCourseResponse.Data data) {
        // Three lists go in: signed up, learning and already done. A null list is skipped by add.
        add(data.getSignupList());
        add(data.getLearningList());
        add(data.getAlreadyList());
        showDay();
    }

    @Override
    public void onHostedLoadFinish(ListModeHostedCourseResponse.Data data) {
        // Hosted lessons come in three states (not started, learning, ended), and all three are
        // kept.
        add(data.getNoStartList());
        add(data.getLearningList());
        add(data.getEndList());
        showDay();
    }

    @Override
    public void onHostedLoadFinish() {
    }
}
