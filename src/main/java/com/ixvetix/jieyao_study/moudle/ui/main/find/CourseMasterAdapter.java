/*
 * Binds each CourseBean to one row of a course list and wires the row's click to analytics and
 * course navigation. BaseQuickAdapter calls convert for each row as it is shown, so each call
 * rewrites the row's texts, cover image, price visibility and click listener from that bean. The
 * price area shows either a purchased or free label, or the price layout with a struck-through
 * original price when it differs from the current price.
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
 * Desc：专栏课程
 */
public class CourseMasterAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public CourseMasterAdapter(int layoutResId, @Nullable List<CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseBean courseBean) {
        RoundImageView coursemasteradapterImageView = (RoundImageView) baseViewHolder.getView(R.id.coursemasteradapter_image);
        baseViewHolder.setText(R.id.coursemasteradapter_title, courseBean.title);
        baseViewHolder.setText(R.id.coursemasteradapter_intro, courseBean.sub_title);
        LecturerBean lecturer = courseBean.lecturer;
        // Cleared first because rows are recycled: without it, a lecturer line from a previous
        // bean would remain when this one has no lecturer or no name. With name and title both set
        // the line reads name | title; with only the name it reads just the name.
        baseViewHolder.setText(R.id.coursemasteradapter_user, "");
        if (lecturer != null) {
            if (lecturer.name != null && lecturer.title != null) {
                baseViewHolder.setText(R.id.coursemasteradapter_user, courseBean.lecturer.name + " | " + courseBean.lecturer.title);
            } else if (lecturer.name != null) {
                baseViewHolder.setText(R.id.coursemasteradapter_user, courseBean.lecturer.name);
            }
        }
        baseViewHolder.setText(R.id.coursemasteradapter_price, courseBean.getStrPrice() + "");
        ImageUtils.showImage(mContext, courseBean.cover_img, coursemasteradapterImageView);

        LinearLayout coursemasteradapterLay = (LinearLayout) baseViewHolder.getView(R.id.coursemasteradapter_lay);
        // A new listener is set on every bind, so the click always uses this row's bean; it sends
        // the tracking and analytics events before opening the course by its _id.
        coursemasteradapterLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("id", courseBean._id);
                arrayMap.put("name", courseBean.getTitle());
                arrayMap.put("pointVersion", "1");
                TrackProcessKt.trackInfo(view, "学习主页", "点击专栏课模块", arrayMap);
                UmengUtils.UmengEvent("live_industryMeeting_list");
                MobclickAgent.onEvent(mContext, "UM_1034");
                MobclickAgent.onEvent(mContext, "course_column");
                RouterUtils.goCourse(mContext, courseBean._id);
            }
        });
        LinearLayout coursemasteradapterPriceLay = (LinearLayout) baseViewHolder.getView(R.id.coursemasteradapter_price_lay);
        TextView coursemasteradapterPaid = (TextView) baseViewHolder.getView(R.id.coursemasteradapter_paid);
        LinearLayout coursemasteradapterFreeLabel = (LinearLayout) baseViewHolder.getView(R.id.coursemasteradapter_free_label);

        TextView coursemasteradapterOriginalPrice = (TextView) baseViewHolder.getView(R.id.coursemasteradapter_original_price);
        // ORing in the strike-through flag keeps the paint's other flags intact.
        coursemasteradapterOriginalPrice.getPaint().setFlags(coursemasteradapterOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        coursemasteradapterOriginalPrice.setText(courseBean.getOriginalStrPrice());
        // Hidden when the original price equals the current price, so a strike-through only
        // appears for a discount.
        if (courseBean.original_price == courseBean.price) {
            coursemasteradapterOriginalPrice.setVisibility(View.GONE);
        } else {
            coursemasteradapterOriginalPrice.setVisibility(View.VISIBLE);
        }

        coursemasteradapterFreeLabel.setVisibility(View.VISIBLE);
        // Purchased takes precedence: a bean that is both purchased and free shows 已购; otherwise a
        // free or zero-price course shows 免费. In both cases the price layout is hidden.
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
            coursemasteradapterPriceLay.setVisibility(View.GONE);
        } else {
            // Paid, unpurchased course: the label is hidden and the price layout shown, reversing
            // any state left by a recycled row.
            coursemasteradapterPaid.setVisibility(View.GONE);
            coursemasteradapterPriceLay.setVisibility(View.VISIBLE);
        }
        // The lesson count is appended with 节课, e.g. phase_num 12 shows 12节课.
        baseViewHolder.setText(R.id.coursemasteradapter_cnt, courseBean.phase_num + "节课");
    }
}
