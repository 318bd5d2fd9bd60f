/*
 * Binds purchased courses to item_paid_course rows in a vlayout delegate list. Each row is
 * labelled as a video or audio course and shows the lecturer, the cover and a finished badge; a
 * tap opens the course. convert first marks every bound CourseBean as purchased. The same object
 * is later put into the intent for CourseIntroPaidActivity, so it carries that flag.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.paid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.common.utils.TimeUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

public class PaidCourseAdapter extends BaseDelegateAdapter<CourseBean> {

    private StructureBean structureBean;

    public void setStructureBean(StructureBean structureBean) {
        this.structureBean = structureBean;
    }

    public PaidCourseAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflaterss, ViewGroup parent, int viewType) {
        return inflaterss.inflate(R.layout.item_paid_course, parent, false);
    }

    @Override

    public void convert(RecyclerHolder holder, final CourseBean courseBean, int position) {
        // The flag is set on the bean itself, so it stays on the list item after binding and goes
        // with it in the course extra.
        courseBean.purchased = true;
        TextView textView = (TextView) holder.getView(R.id.textview_item_paid_course_finish);
        // An is_done_read of 0 hides the finished badge; any other value shows it.
        if (courseBean.is_done_read == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        final RoundImageView imageView = (RoundImageView) holder.getView(R.id.imageview_item_course_index);
        holder.setText(R.id.textview_item_paid_course_title, courseBean.title);

        final TextView time = (TextView) holder.getView(R.id.time_text);
        String times = TimeUtils.wechat_comment_str(courseBean.created);
        time.setText(times);

        TextView column = (TextView) holder.getView(R.id.column_name);
        time.setText(times);

        // A type of exactly course_video is labelled as a video course (视频课); a null, empty or
        // other type is labelled as an audio course (音频课). In both branches, time_text ends up
        // showing the lecturer name, replacing the formatted created time set above.
        if (!TextUtils.isEmpty(courseBean.type) && TextUtils.equals("course_video", courseBean.type)) {
            column.setText("视频课");
            time.setText(courseBean.lecturer_name);
        } else {
            column.setText("音频课");
            time.setText(courseBean.lecturer_name);
        }

        ImageUtils.showImage(getActivity(), courseBean.cover_img, imageView);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearlayout_item_paid_course);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Video courses go through RouterUtils.goVideoCourse with the id and return early.
                // Every other type opens CourseIntroPaidActivity with both the id and the whole
                // bean.
                if (TextUtils.equals(courseBean.type, "course_video")) {
                    RouterUtils.goVideoCourse(getActivity(), courseBean._id);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("course_id", courseBean._id);
                intent.putExtra("course", courseBean);
                intent.setClass(getActivity(), CourseIntroPaidActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }
}
