/*
 * Shows one purchased item, such as a video, live stream, report, course, storytelling or subject,
 * as a row in a vlayout delegate list. Each row has a cover, a title, and a line with the type and
 * purchase time. BaseDelegateAdapter calls createView to inflate item_paid_meeting, then calls
 * convert to fill the row from a PaidAllBean. convert also sets a click listener that picks the
 * detail screen from the item's type string and passes the item id as an extra.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.paid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidAllBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

public class PaidAllAdapter extends BaseDelegateAdapter<PaidAllBean> {

    public PaidAllAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflaterss, ViewGroup parent, int viewType) {
        return inflaterss.inflate(R.layout.item_paid_meeting, parent, false);
    }

    @Override

    public void convert(RecyclerHolder holder, final PaidAllBean listBean, int position) {
        // The type must be non-null by the time the row is tapped, because the listener calls
        // equals on it.
        final String type = listBean.getType();
        final RoundImageView imageView = (RoundImageView) holder.getView(R.id.imageview_item_paid_meeting_cover);
        ImageUtils.showImage(getActivity(), listBean.getCover_img(), imageView);
        holder.setText(R.id.textview_item_paid_meeting_title, listBean.getTitle());
        // The label uses the course type name and falls back to the general type name when that is
        // null or empty. With a course type name, the row shows that name, then " · ", then the
        // purchase time as formatted by NewsFormatTime_.
        if (!TextUtils.isEmpty(listBean.getCourse_type_name())){
            holder.setText(R.id.textview_item_paid_meeting_date, listBean.getCourse_type_name() + " · " + TimeUtils.NewsFormatTime_(listBean.getPurchase_time()));
        }else {
            holder.setText(R.id.textview_item_paid_meeting_date, listBean.getType_name() + " · " + TimeUtils.NewsFormatTime_(listBean.getPurchase_time()));
        }
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearlayout_item_paid_meeting);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Video and livetv items both open the same player screen, with the id under the
                // key id.
                if (type.equals("video") || type.equals("livetv")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", listBean.get_id());
                    intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                    getActivity().startActivity(intent);
                } else if (type.equals("report")) {
                    Intent intent = new Intent();
                    intent.putExtra("report_id", listBean.get_id());
                    intent.setClass(getActivity(), ReportDetailActivity.class);
                    getActivity().startActivity(intent);
                } else if (type.equals("course")) {
                    // Course items split on the course_type field. Video courses go through
                    // RouterUtils.goVideoCourse; every other course type opens
                    // CourseIntroPaidActivity with the id under course_id.
                    if (TextUtils.equals(listBean.course_type, "course_video")) {
                        RouterUtils.goVideoCourse(getActivity(), listBean.get_id());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("course_id", listBean.get_id());
                        intent.setClass(getActivity(), CourseIntroPaidActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else if (type.equals("storytelling")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", listBean.get_id());
                    intent.setClass(getActivity(), StoryTellingDetailActivity.class);
                    getActivity().startActivity(intent);
                } else if (type.equals("subject")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", listBean.get_id());
                    intent.setClass(getActivity(), SubjectDetailActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }
}
