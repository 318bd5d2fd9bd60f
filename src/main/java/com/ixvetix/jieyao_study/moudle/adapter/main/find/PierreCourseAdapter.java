/*
 * Binds one course card in a two-column grid managed by a vlayout LayoutHelper. The card is sized
 * from the screen width when the adapter is built. For each item, convert fills in the title,
 * lecturer, lesson count, cover image and a price area, and wires a tap that logs analytics and
 * opens the course. Items with an empty title keep their cell but show nothing.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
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
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

public class PierreCourseAdapter extends BaseDelegateAdapter<CourseBean> {

    /**
     * Card width and image height in pixels. They are computed once in the constructor and reused
     * by every bind, so a screen-width change after construction is not picked up.
     */
    int itemWidth;
    int itemHeight;

    public PierreCourseAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
        // two columns with 50dp of total horizontal spacing, image in 750:524 ratio
        itemWidth = (SysUtils.getScreenWidth(getActivity()) - SysUtils.Dp2Px(getActivity(), 50f)) / 2;
        // Multiplying before dividing keeps integer precision. For example, a width of 1080 with
        // 150 for the spacing gives itemWidth (1080 - 150) / 2 = 465 and itemHeight 465 * 524 /
        // 750 = 324, truncated.
        itemHeight = itemWidth * 524 / 750;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_pierre_course, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final CourseBean bean, int position) {
        // Layout params are reset on every bind so a recycled view always takes the computed card
        // size.
        LinearLayout show = holder.getView(R.id.linearlayou_show);
        show.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        View image = holder.getView(R.id.fl_image);
        image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));

        // An empty or null title hides the card with INVISIBLE rather than GONE, so the grid cell
        // keeps its space and the neighbouring column stays aligned.
        if (!TextUtils.isEmpty(bean.title)) {
            show.setVisibility(View.VISIBLE);
            holder.setText(R.id.textview_item_course_title, bean.title);
            if (bean.lecturer != null) {
                // Shows the lecturer as name·title. A missing lecturer clears the text so a
                // recycled view does not keep the previous course's lecturer.
                holder.setText(R.id.textview_item_course_user, bean.lecturer.name + "·" + bean.lecturer.title);
            } else {
                holder.setText(R.id.textview_item_course_user, "");
            }
            RoundImageView roundImageView = holder.getView(R.id.imageview_item_course_index);
            holder.setText(R.id.textview_item_course_price, bean.getStrPrice() + "");
            holder.setText(R.id.textview_item_course_cnt, " " + bean.phase_num + "节课");
            ImageUtils.showImage(getActivity(), bean.index_img, roundImageView);

            holder.getView(R.id.linearlayout_item_pierre_course).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both analytics calls fire before navigation, and the course is opened by its
                    // _id.
                    UmengUtils.UmengEvent("course_best");
                    MobclickAgent.onEvent(getActivity(), "UM_1035");
                    RouterUtils.goCourse(getActivity(), bean._id);
                }
            });
            LinearLayout ll = (LinearLayout) holder.getView(R.id.linearlayout_item_course_price);
            TextView price = (TextView) holder.getView(R.id.textview_item_course_paid);
            TextView originalPrice = (TextView) holder.getView(R.id.textview_course_original_price);
            // Purchased takes priority over free, so a purchased free course shows the purchased
            // label. A price of 0 is treated the same as is_free. In both cases the paid price row
            // and the original price are hidden.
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
                originalPrice.setVisibility(View.GONE);
            } else {
                price.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                // The struck-through original price shows only when it differs from the current
                // price. Every branch sets visibility explicitly because views are recycled.
                if (bean.original_price != bean.price) {
                    originalPrice.setVisibility(View.VISIBLE);
                    originalPrice.setText(bean.getOriginalStrPrice());
                    // ORs in the strike-through flag so the paint's other flags are kept.
                    originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPrice.setVisibility(View.GONE);
                }
            }
            View view_padding = holder.getView(R.id.view_padding);
            // Only the last item in this adapter shows the extra padding view. Every other
            // position hides it so recycled views don't carry it over.
            if (position == getItemCount() - 1) {
                view_padding.setVisibility(View.VISIBLE);
            } else {
                view_padding.setVisibility(View.GONE);
            }
        } else {
            show.setVisibility(View.INVISIBLE);
        }


    }
}
