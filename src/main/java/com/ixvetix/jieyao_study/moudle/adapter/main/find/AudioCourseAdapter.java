/*
 * Binds a section of the find page that holds a horizontal list of audio courses. Each bind sets
 * the header text from the StructureBean given by setTitle, and builds a new horizontal
 * LinearLayoutManager and AudioCourseItemAdapter over the list given by
 * setLiveSubjectRecommendBeans. It also wires the more icon to open a course list screen with the
 * section's title and type. Both setters have to be called before binding, since convert reads
 * both fields. The data and position arguments of convert are not used.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.course.course_list.CourseListActivity;
import com.ixvetix.jieyao_study.utils.LogUtil;

import java.util.List;

public class AudioCourseAdapter extends BaseDelegateAdapter<CourseBean> {
    private List<CourseBean> liveSubjectRecommendBeans;
    private AudioCourseItemAdapter audioCourseItemAdapter;
    private StructureBean structureBean;

    public AudioCourseAdapter(Activity activity, LayoutHelper helper) {
        super(activity, helper);
    }

    public List<CourseBean> getLiveSubjectRecommendBeans() {
        return liveSubjectRecommendBeans;
    }

    public void setTitle(StructureBean structureBean) {
        this.structureBean = structureBean;
    }

    public void setLiveSubjectRecommendBeans(List<CourseBean> hisLlistBeans) {
        this.liveSubjectRecommendBeans = hisLlistBeans;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewtype) {
        return inflater.inflate(R.layout.item_find_audio_course, viewGroup, false);
    }

    @Override
    public void convert(RecyclerHolder holder, CourseBean data, int position) {
        // tv_title and onlive_label look up the same id, so the title and the custom typeface both
        // go to one TextView.
        TextView tv_title = (TextView) holder.getView(R.id.onlive_label);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
        FrameLayout framelayout_container = (FrameLayout) holder.getView(R.id.framelayout_container);
        TextView onlive_label = (TextView) holder.getView(R.id.onlive_label);
        ImageView iv_onlive_label = (ImageView) holder.getView(R.id.iv_onlive_label);
        TextView tv_subject_status = (TextView) holder.getView(R.id.tv_subject_status);
        ImageView iv_cover = (ImageView) holder.getView(R.id.iv_cover);
        LinearLayout ll_status = (LinearLayout) holder.getView(R.id.ll_status);
        ImageView iv_more = (ImageView) holder.getView(R.id.iv_more);

        recyclerView.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // A new item adapter is built on every bind and replaces the one kept in the field. It
        // shows the list last passed to setLiveSubjectRecommendBeans.
        audioCourseItemAdapter = new AudioCourseItemAdapter(getActivity(), liveSubjectRecommendBeans);
        recyclerView.setAdapter(audioCourseItemAdapter);

        // structureBean must be set before binding, or this dereference throws
        // NullPointerException.
        tv_title.setText(structureBean.title);
        // The font file must be present in the app's assets, otherwise Typeface.createFromAsset
        // throws.
        onlive_label.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf"));

        // Listeners from earlier binds are cleared before a new one is added, so a recycled
        // holder's RecyclerView keeps a single listener that logs dx.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LogUtil.e("recyclerView>>>>>dx:" + dx);

            }
        });

        // structureBean's title and type are read at tap time and sent as the "title" and "type"
        // extras to CourseListActivity.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", structureBean.title);
                intent.putExtra("type", structureBean.type);
                intent.setClass(getActivity(), CourseListActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }

}
