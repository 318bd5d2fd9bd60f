/*
 * Binds each CourseBean to one row of a course list with the same rules as the column-course
 * adapter: lecturer line, price or purchased/free label, struck-through original price, and lesson
 * count. convert runs for each shown row, so it rewrites the row's text, cover image, visibility
 * and click listener from the current bean. A click reports tracking and analytics events and then
 * opens the course by its _id.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.course.LecturerBean;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

/**
 * Desc：力推课程
 */
public class CoursePushingAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public CoursePushingAdapter(int layoutResId, @Nullable List<CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseBean courseBean) {
        baseViewHolder.setText(R.id.coursepushingadapter_title, courseBean.title);
        baseViewHolder.setText(R.id.coursepushingadapter_intro, courseBean.sub_title);
        LecturerBean lecturer = courseBean.lecturer;
        // Reset first because views are recycled; if the lecturer or its name is null, the
        // previous row's text would otherwise remain. Name and title give name | title, and a name
        // alone gives just the name.
        baseViewHolder.setText(R.id.coursepushingadapter_user, "");
        if (lecturer != null) {
            if (lecturer.name != null && lecturer.title != null) {
                baseViewHolder.setText(R.id.coursepushingadapter_user, courseBean.lecturer.name + " | " + courseBean.lecturer.title);
            } else if (lecturer.name != null) {
                baseViewHolder.setText(R.id.coursepushingadapter_user, courseBean.lecturer.name);
            }
        }
        // Concatenating with an empty string turns the price value into text.
        baseViewHolder.setText(R.id.coursepushingadapter_price, courseBean.getStrPrice() + "");
        RoundImageView coursepushingadapterImageView = (RoundImageView) baseViewHolder.getView(R.id.coursepushingadapter_imageview);
        ImageUtils.showImage(mContext, courseBean.cover_img, coursepushingadapterImageView);
        LinearLayout coursepushingadapterLay = (LinearLayout) baseViewHolder.getView(R.id.coursepushingadapter_lay);
        // Rebound on every convert so the listener captures this row's bean; the tracking call
        // receives the layout itself, which is also the clicked view.
        coursepushingadapterLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("id", courseBean._id);
                arrayMap.put("name", courseBean.getTitle());
                arrayMap.put("pointVersion", "1");
                TrackProcessKt.trackInfo(coursepushingadapterLay, "学习主页", "点击力推课程模块", arrayMap);
                UmengUtils.UmengEvent("live_industryMeeting_list");
                MobclickAgent.onEvent(mContext, "UM_1034");
                MobclickAgent.onEvent(mContext, "course_column");
                RouterUtils.goCourse(mContext, courseBean._id);
            }
        });


        TextView coursepushingadapterOriginalPrice = (TextView) baseViewHolder.getView(R.id.coursepushingadapter_original_price);
        TextView coursemasteradapterPaid = (TextView) baseViewHolder.getView(R.id.coursepushingadapter_paid);
        LinearLayout coursepushingadapterFreeLabelLay = (LinearLayout) baseViewHolder.getView(R.id.coursepushingadapter_free_label_lay);
        LinearLayout coursepushingadapterPriceLay = (LinearLayout) baseViewHolder.getView(R.id.coursepushingadapter_price_lay);

        // Strike-through is ORed onto the existing paint flags; the original price is shown only
        // when it differs from price.
        coursepushingadapterOriginalPrice.getPaint().setFlags(coursepushingadapterOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        coursepushingadapterOriginalPrice.setText(courseBean.getOriginalStrPrice());
        if (courseBean.original_price == courseBean.price) {
            coursepushingadapterOriginalPrice.setVisibility(View.GONE);
        } else {
            coursepushingadapterOriginalPrice.setVisibility(View.VISIBLE);
        }

        // Purchased wins over free: purchased shows 已购; otherwise is_free or a zero price shows
        // 免费. The price layout is hidden either way.
        if (courseBean.purchased || courseBean.is_free || courseBean.price == 0) {
            if (courseBean.purchased) {
                coursemasteradapterPaid.setText("已购");
                coursemasteradapterPaid.setVisibility(View.VISIBLE);
                coursemasteradapterPaid.setTextColor(mContext.getResources().getColor(R.color.color_FB7A30));
            } else {
                coursemasteradapterPaid.setText("免费");
                coursemasteradapterPaid.setVisibility(View.VISIBLE);
                coursemasteradapterPaid.setTextColor(mContext.getResources().getColor(R.color.color_FB7A30));
            }
            coursepushingadapterPriceLay.setVisibility(View.GONE);
        } else {
            // Paying, unpurchased course: hide the label and show the price layout, undoing a
            // recycled row's state.
            coursemasteradapterPaid.setVisibility(View.GONE);
            coursepushingadapterPriceLay.setVisibility(View.VISIBLE);
        }
        // Lesson count with 节课 appended, e.g. 8 becomes 8节课.
        baseViewHolder.setText(R.id.coursepushingadapter_cnt, courseBean.phase_num + "节课");
    }
}
