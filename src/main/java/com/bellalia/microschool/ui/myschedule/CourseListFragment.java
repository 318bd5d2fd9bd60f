/*
 * Shows one tab's list of courses under a count header, with an empty view when the list has
 * nothing. newInstance packs the title, the course list as a JSON string and the list mode into
 * the arguments. onViewCreated calls initArgs to unpack them before it builds the RecyclerView.
 * Tapping a course opens its detail screen and records a tracking event.
 */
package com.bellalia.microschool.ui.myschedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.utils.CheckUtils;
import com.bellalia.microschool.R;
import com.bellalia.microschool.adapter.MainCourseAdapter;
import com.bellalia.microschool.data.WxtCourseItemModel;
import com.bellalia.microschool.ui.LessonDetailActivity;
import com.bellalia.microschool.utils.GsonUtil;
import com.bellalia.microschool.view.DividerDecoration;
import com.google.gson.reflect.TypeToken;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CourseListFragment extends Fragment {
    private static final String COURSE_LIST = "course_list";
    private static final String MODE = "mode";
    private static final String TITLE = "title";

    private List<WxtCourseItemModel> wxtCourseItemModels;
    private ListModeFragment.Mode mode;
    private String title;

    /**
     * An empty or null course list is left out of the arguments, so initArgs leaves the list field
     * null and the view shows the empty state.
     */
    public static CourseListFragment newInstance(String title, @Nullable List<WxtCourseItemModel> courses, ListModeFragment.Mode mode) {

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        if (!CheckUtils.isEmpty(courses)) {
            // The list is stored as one JSON string rather than as Parcelables, and initArgs reads
            // it back with a matching TypeToken.
            args.putString(COURSE_LIST, GsonUtil.toJson(courses));
        }
        args.putSerializable(MODE, mode);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wxt_fragment_course_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run first, because the count text, the adapter mode and the list below all
        // read the fields it fills.
        initArgs();

        RecyclerView recyclerView = view.findViewById(R.id.rvCourse);
        TextView count = view.findViewById(R.id.course_count);
        LinearLayout listRoot = view.findViewById(R.id.list_root);
        // For example, 3 courses with the title "进行中" give "共3节进行中课程"; a null list counts as 0.
        count.setText(String.format(Locale.getDefault(), "共%1$d节%2$s课程", wxtCourseItemModels == null ? 0 : wxtCourseItemModels.size(), title));

        View llEmpty = view.findViewById(R.id.ll_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), getResources().getColor(R.color.split_line), 1));
        // The first argument is true only in HOSTED mode, so the adapter can tell hosted courses
        // from signed ones.
        MainCourseAdapter adapter = new MainCourseAdapter(mode == ListModeFragment.Mode.HOSTED, null, false);
        recyclerView.setAdapter(adapter);
        adapter.setShouldShowFromTip(true);
        adapter.setOnItemClickListener(new MainCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WxtCourseItemModel item) {
                Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
                // LessonDetailActivity receives both ids as string extras named "classId" and
                // "courseId".
                intent.putExtra("classId", item.classId);
                intent.putExtra("courseId", item.courseId);
                startActivity(intent);
                Map<String, String> map = new HashMap<>();
                map.put("classId", item.classId);
                map.put("courseId", item.courseId);
                // The same two ids are logged as a JSON object, together with the page label, the
                // item label and this class's name.
                TrackProcessKt.trackInfo("我的课程页", "课程列表内容item", getClass().getName(), JSON.toJSONString(map));
            }

            @Override
            public void onWithdraw(WxtCourseItemModel item) {

            }
        });
        adapter.setAdapterList(wxtCourseItemModels);
        if (CheckUtils.isEmpty(wxtCourseItemModels)) {
            // INVISIBLE rather than GONE keeps the list area's space in the layout while the empty
            // view shows.
            listRoot.setVisibility(View.INVISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            listRoot.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.INVISIBLE);
        }
    }

    private void initArgs() {
        Bundle arguments = getArguments();
        // Without arguments, every field stays null; the count then reads 0 and mode matches
        // neither value.
        if (arguments == null) return;
        String courses = arguments.getString(COURSE_LIST);
        if (!CheckUtils.isEmpty(courses)) {
            wxtCourseItemModels = GsonUtil.fromJson(courses, new TypeToken<List<WxtCourseItemModel>>() {}.getType());
        }
        // A missing MODE entry yields null here, which makes the adapter's hosted flag false.
        mode = (ListModeFragment.Mode) arguments.getSerializable(MODE);
        title = arguments.getString(TITLE);
    }
}
