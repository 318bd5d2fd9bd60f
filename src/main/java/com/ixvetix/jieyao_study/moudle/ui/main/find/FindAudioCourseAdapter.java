/*
 * Binds each CourseBean to one row of the audio-course list: lesson count, title, lecturer line,
 * price area and the list cover image. A click on the row records tracking and opens the course.
 * The price area shows either a 已购 or 免费 label without the price icon, or the price with the icon
 * and a struck-through original price when it differs from price.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

/**
 * Desc：音频课程adapter
 */
public class FindAudioCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public FindAudioCourseAdapter(int layoutResId, @Nullable List<CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseBean courseBean) {
        // Lesson count is phase_num followed by 课, e.g. 5 becomes 5课.
        baseViewHolder.setText(R.id.findaudiocourseadapter_tv_course_cnt, courseBean.phase_num + "课");
        //设置课程标题
        baseViewHolder.setText(R.id.findaudiocourseadapter_tv_title, courseBean.title);
        //设置讲师信息
        baseViewHolder.setText(R.id.findaudiocourseadapter_tv_desc, courseBean.lecturer == null ? "" : courseBean.lecturer.name + " | " + courseBean.lecturer.getTitle());
        RelativeLayout findaudiocourseadapterLlContent = (RelativeLayout) baseViewHolder.getView(R.id.findaudiocourseadapter_ll_content);
        // Set on every bind so it uses this row's bean; it sends the tracking event with the
        // course id and title, then opens the course.
        findaudiocourseadapterLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("id", courseBean._id);
                arrayMap.put("name", courseBean.title);
                arrayMap.put("pointVersion", "1");
                TrackProcessKt.trackInfo(v, "学习主页", "点击音频课模块", arrayMap);
                RouterUtils.goCourse(mContext, courseBean._id);
            }
        });


        TextView originalPrice = (TextView) baseViewHolder.getView(R.id.findaudiocourseadapter_tv_price_original);
        TextView findaudiocourseadapterTvPrice = (TextView) baseViewHolder.getView(R.id.findaudiocourseadapter_tv_price);//免费或优惠价
        // The strike-through is ORed in on every bind and the original price text is always set;
        // only its visibility varies by branch below.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice.setText(courseBean.getOriginalStrPrice());
        // For purchased, free or zero-price courses, setGone(..., false) hides the price icon and
        // the original price is hidden. Purchased takes precedence, so a course that is both
        // purchased and free shows 已购.
        if (courseBean.purchased || courseBean.is_free || courseBean.price == 0) {

            baseViewHolder.setGone(R.id.findaudiocourseadapter_tv_price_img, false);
            originalPrice.setVisibility(View.GONE);
            if (courseBean.purchased) { //已经购买显示
                findaudiocourseadapterTvPrice.setText("已购");
                findaudiocourseadapterTvPrice.setVisibility(View.VISIBLE);
                baseViewHolder.setGone(R.id.findaudiocourseadapter_tv_price_img, false);
                findaudiocourseadapterTvPrice.setTextColor(mContext.getResources().getColor(R.color.text_white));
            } else {//免费显示
                findaudiocourseadapterTvPrice.setText("免费");
                findaudiocourseadapterTvPrice.setVisibility(View.VISIBLE);
                findaudiocourseadapterTvPrice.setCompoundDrawables(null, null, null, null);
                findaudiocourseadapterTvPrice.setTextColor(mContext.getResources().getColor(R.color.text_white));
            }


        } else { //这里是有费的正常情况
            // Paid case: setGone(..., true) shows the price icon next to the price text, and the
            // original price appears only when it differs from price.
            baseViewHolder.setGone(R.id.findaudiocourseadapter_tv_price_img, true);
            findaudiocourseadapterTvPrice.setText(courseBean.getStrPrice() + "");
            findaudiocourseadapterTvPrice.setVisibility(View.VISIBLE);
            findaudiocourseadapterTvPrice.setTextColor(mContext.getResources().getColor(R.color.text_white));
            if (courseBean.original_price == courseBean.price) {
                originalPrice.setVisibility(View.GONE);
            } else {
                originalPrice.setVisibility(View.VISIBLE);
            }

        }

        ImageView lectureImageView = (ImageView) baseViewHolder.getView(R.id.findaudiocourseadapter_iv_lecture);
        // Uses list_cover_img, not the cover_img the other course adapters load.
        ImageUtils.showImage(mContext, courseBean.list_cover_img, lectureImageView);
    }
}
