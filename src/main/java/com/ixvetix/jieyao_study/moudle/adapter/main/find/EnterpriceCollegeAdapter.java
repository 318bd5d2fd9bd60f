/*
 * Binds course entries into rows of a vlayout delegate list. createView inflates the row layout.
 * convert fills in the cover, the lesson count and the title for each CourseBean, and routes a tap
 * to the enterprise video course screen by the course id. The row divider is hidden on the last
 * item so the list ends without a trailing line.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.utils.RouterUtils;

public class EnterpriceCollegeAdapter extends BaseDelegateAdapter<CourseBean> {

    /**
     * Holds the most recently inflated row view; createView overwrites it on every call, so it
     * refers to a single row at a time.
     */
    private View mView;

    public EnterpriceCollegeAdapter(Activity mActivity, LayoutHelper mHelper) {
        super(mActivity, mHelper);
    }

    private boolean isShowPrice = true;

    @Override
    public View createView(LayoutInflater mInflater, ViewGroup mParent, int viewType) {
        mView = mInflater.inflate(R.layout.item_enterprice_college_item, mParent, false);
        return mView;
    }

    @Override
    public void convert(RecyclerHolder holder, CourseBean courseBean, int position) {
        ImageView iv_college_cover = holder.getView(R.id.iv_college_cover);
        TextView tv_update_counts = holder.getView(R.id.tv_update_counts);
        TextView tv_title = holder.getView(R.id.tv_title);
        View last_line = holder.getView(R.id.last_line);

        // The check uses the current data size on each bind, so with three items only position 2
        // hides the divider. Because holders are reused, an item that stops being last gets its
        // divider back through the else branch.
        if (position == getDatas().size() - 1) {
            last_line.setVisibility(View.GONE);
        } else {
            last_line.setVisibility(View.VISIBLE);
        }
        // Passes the classification icon as the placeholder and 6 as the corner argument to the
        // rounded-corner loader.
        GlideUtils.loadCornerPic(getActivity(), iv_college_cover, courseBean.cover_img,
                R.drawable.icon_classification_item, 6);
        tv_update_counts.setText(String.format("已经更新%s课时", courseBean.article_num));
        tv_title.setText(courseBean.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _id = courseBean._id;
                RouterUtils.goEnterPriseVideoCourse(getActivity(),
                        _id, "EnterpriseCollegeListActivity");
            }
        });

    }

}
