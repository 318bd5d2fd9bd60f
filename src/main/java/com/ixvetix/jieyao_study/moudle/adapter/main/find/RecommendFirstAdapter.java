/*
 * Binds the single-column "recommended" course row for a vlayout section. convert builds the title
 * from the lecturer name and the course title, fills in the subtitle, price, lesson count and
 * cover image, and attaches a tap that logs two analytics events and opens the course by _id. The
 * price area follows the same purchased / free / paid rules as the grid card, with a
 * struck-through original price when it differs.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

public class RecommendFirstAdapter extends BaseDelegateAdapter<CourseBean> {

    public RecommendFirstAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_recommend_first, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final CourseBean bean, int position) {
        RoundImageView roundImageView = holder.getView(R.id.imageview_item_course_index);
        // With a lecturer, the title reads "name| title". Without one, it is just the course
        // title.
        if (bean.lecturer != null) {
            holder.setText(R.id.textview_item_course_title, bean.lecturer.name + "| " + bean.title);
        } else {
            holder.setText(R.id.textview_item_course_title, bean.title);
        }
        holder.setText(R.id.textview_item_course_intro, bean.sub_title);
        holder.setText(R.id.textview_item_course_price, bean.getStrPrice() + "");
        holder.setText(R.id.textview_item_course_cnt, bean.phase_num + "节课");
        // This row uses cover_img, not the index_img used by the grid card.
        ImageUtils.showImage(getActivity(), bean.cover_img, roundImageView);
        holder.getView(R.id.linearlayout_item_find_recommend_course).setOnClickListener((v) -> {
            MobclickAgent.onEvent(getActivity(), "UM_1033");
            UmengUtils.UmengEvent("course_recommend");
            RouterUtils.goCourse(getActivity(), bean._id);
        });
        LinearLayout ll = (LinearLayout) holder.getView(R.id.linearlayout_item_course_price);
        TextView price = (TextView) holder.getView(R.id.textview_item_course_paid);
        // Purchased wins over free, and a price of 0 counts as free. Either way only the label is
        // shown and the paid price row is hidden.
        if (bean.purchased || bean.is_free || bean.price == 0) {
            if (bean.purchased) {
                price.setText("已购");
                price.setVisibility(View.VISIBLE);
                price.setTextColor(getActivity().getResources().getColor(R.color.colorAccentStudy));
            } else {
                price.setText("免费");
                price.setVisibility(View.VISIBLE);
                price.setTextColor(getActivity().getResources().getColor(R.color.orange));
            }
            ll.setVisibility(View.GONE);
        } else {
            price.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            // The original-price view is looked up only in the paid branch. Its visibility changes
            // only here, inside the paid price row, which is hidden in the free and purchased
            // cases.
            TextView originalPrice = (TextView) holder.getView(R.id.textview_course_original_price);
            // Equal prices hide the original price. Otherwise it is shown with a strike-through
            // added to the existing paint flags.
            if (bean.original_price == bean.price) {
                originalPrice.setVisibility(View.GONE);
            } else {
                originalPrice.setVisibility(View.VISIBLE);
                originalPrice.setText(bean.getOriginalStrPrice());
                originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

    }
}
