/*
 * Binds FastBean shortcut tiles, each showing the bean's name and the drawable resource it
 * carries. A click compares the name against three module string resources to choose which screen
 * to open and which analytics event to record. A name that matches none of the three leaves the
 * click with no effect.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.FastBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.meeting.MeetingVideoListActivity;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowVideoListActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_main.StoryTellingMainActivity;

public class FastFindAdapter extends BaseDelegateAdapter<FastBean> {


    public FastFindAdapter(Activity mActivity, LayoutHelper mHelper) {
        super(mActivity, mHelper);
    }

    @Override
    public View createView(LayoutInflater mInflater, ViewGroup mParent, int viewType) {
        return mInflater.inflate(R.layout.item_find_fast, mParent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, FastBean fastBean, int position) {
        //标题
        holder.setText(R.id.textview_item_find_fast_name, fastBean.name);
        //标签
        ImageView imageview_item_find_fast_label = holder.getView(R.id.imageview_item_find_fast_label);
        // fastBean.drawable is used as a drawable resource id, so it must name an existing
        // resource or the lookup throws Resources.NotFoundException.
        imageview_item_find_fast_label.setImageDrawable(getActivity().getResources()
                .getDrawable(fastBean.drawable));

        //点击事件标签
        LinearLayout linearlayout_find_fast = holder.getView(R.id.linearlayout_find_fast);
        // Matching is done on the displayed text, so tile names must come from the same string
        // resources read here; FastFindHorizontalAdapter builds its beans from exactly these
        // resources. A name shared by several beans, such as the meeting entry, sends every one of
        // those tiles to the same screen.
        linearlayout_find_fast.setOnClickListener(v -> {
            if (fastBean.name.equals(
                    getActivity().getResources().getString(R.string.module_storytelling))) {
                //跳转到故事汇
                Intent intent =
                        new Intent();
                intent.setClass(getActivity(),
                        StoryTellingMainActivity.class);
                getActivity().startActivity(intent);
                // Each branch logs its own event id against the same activity after startActivity
                // has been called, so the event is recorded only when a known tile is tapped.
                MobclickAgent.onEvent(getActivity(), "UM_1030");
            } else if (fastBean.name.equals(
                    getActivity().getResources().getString(R.string.module_college))) {
                //跳转到路演商学院
                getActivity().startActivity(new Intent(getActivity(), RoadShowVideoListActivity.class));
                MobclickAgent.onEvent(getActivity(), "UM_1029");
            } else if (fastBean.name.equals(
                    getActivity().getResources().getString(R.string.module_meeting))) {
                //跳转到会议
                getActivity().startActivity(new Intent(getActivity(), MeetingVideoListActivity.class));
                MobclickAgent.onEvent(getActivity(), "UM_1031");

            }

        });


    }
}
