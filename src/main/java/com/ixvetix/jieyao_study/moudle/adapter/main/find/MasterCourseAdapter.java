/*
 * Binds CourseBean items to course rows in a vlayout delegate list. createView inflates the row
 * layout, and convert fills the title, HTML subtitle, lecturer line, price and cover image. It
 * also sets a click handler that logs analytics events and routes to the course by its _id. The
 * isShowPrice flag, set through setShowPrice, picks between two price layouts. convert reads it on
 * each bind, so rows already on screen keep their old layout until they are bound again. Only the
 * last position shows the bottom padding view.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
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
import com.ixvetix.jieyao_study.api.bean.course.LecturerBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

public class MasterCourseAdapter extends BaseDelegateAdapter<CourseBean> {

    /**
     * Defaults to true, so rows show the price block unless setShowPrice(false) is called.
     */
    private boolean isShowPrice=true;
    public MasterCourseAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return inflater.inflate(R.layout.item_find_master_course, viewGroup, false);
    }
    /**
     * Only stores the flag; visible rows keep their current price layout until convert runs for
     * them again.
     */
    public void setShowPrice(boolean isShowPrice){
        this.isShowPrice = isShowPrice;
    }
    @Override
    public void convert(RecyclerHolder recyclerHolder, CourseBean courseBean, int position) {
        RoundImageView image_item_course_index = (RoundImageView) recyclerHolder.getView(R.id.imageview_item_course_index);
            recyclerHolder.setText(R.id.textview_item_course_title, courseBean.title);
            ((TextView)recyclerHolder.getView(R.id.textview_item_course_intro)).setText(Html.fromHtml(courseBean.sub_title));
            LecturerBean lecturerBean=courseBean.lecturer;
            // Cleared first because row views are recycled: without this, a course with no
            // lecturer, or a lecturer with a null name, would keep the previous row's lecturer
            // text.
            recyclerHolder.setText(R.id.textview_item_course_user, "");
            if(lecturerBean!=null) {
                // Name and title together give "name | title", e.g. name A and title B show "A |
                // B"; a title without a name leaves the line empty.
                if(lecturerBean.name!=null&&lecturerBean.title!=null) {
                    recyclerHolder.setText(R.id.textview_item_course_user, courseBean.lecturer.name + " | " + courseBean.lecturer.title);
                }else if(lecturerBean.name!=null){
                    recyclerHolder.setText(R.id.textview_item_course_user, courseBean.lecturer.name);
                }
            }
            // The empty-string prefix converts whatever getStrPrice returns into text by string
            // concatenation.
            recyclerHolder.setText(R.id.textview_item_course_price, "" + courseBean.getStrPrice());
            ImageUtils.showImage(getActivity(), courseBean.cover_img, image_item_course_index);
            ((LinearLayout)recyclerHolder.getView(R.id.linearlayout_item_find_master_course)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click records three analytics events before navigating; the listener is
                    // set again on every bind, so it always uses the course currently shown in
                    // this row.
                    UmengUtils.UmengEvent("live_industryMeeting_list");
                    MobclickAgent.onEvent(getActivity(), "UM_1034");
                    MobclickAgent.onEvent(getActivity(), "course_column");
                    RouterUtils.goCourse(getActivity(), courseBean._id);
                }
            });

        //价格
        final LinearLayout linearlayout_item_course_price = (LinearLayout) recyclerHolder.getView(R.id.linearlayout_item_course_price);
        final TextView textview_item_course_paid = (TextView)recyclerHolder.getView(R.id.textview_item_course_paid);
        final LinearLayout linearlayout_item_find_free_label = (LinearLayout)recyclerHolder.getView(R.id.linearlayout_item_find_free_label);
        final TextView textview_course_original_price = (TextView)recyclerHolder.getView(R.id.textview_course_original_price);
        // With prices hidden, the paid label, free-label container and original price are hidden,
        // and only the lesson count is filled in.
        if(!isShowPrice){
            textview_item_course_paid.setVisibility(View.GONE);
            linearlayout_item_find_free_label.setVisibility(View.GONE);
            textview_course_original_price.setVisibility(View.GONE);
            recyclerHolder.setText(R.id.textview_item_course_cnt, courseBean.phase_num + "节课");
        }else {
            // Strike-through is added to the paint's existing flags.
            textview_course_original_price.getPaint().setFlags(textview_course_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            //课程原价
            textview_course_original_price.setText(courseBean.getOriginalStrPrice());
            // The struck-through original price is shown only when it differs from the current
            // price; e.g. original 99 and price 49 show both, while equal values hide the
            // original.
            if(courseBean.original_price == courseBean.price){
                textview_course_original_price.setVisibility(View.GONE);
            }
            else {
                textview_course_original_price.setVisibility(View.VISIBLE);
            }
            linearlayout_item_find_free_label.setVisibility(View.VISIBLE);
            // The price block is shown only for a course that is not purchased, not free and has a
            // nonzero price. Otherwise it is hidden and the label reads "已购" when purchased and
            // "免费" in every other case. So a course that is both purchased and free shows "已购".
            if(!courseBean.purchased && !courseBean.is_free && (courseBean.price!=0)) {

                textview_item_course_paid.setVisibility(View.GONE);
                linearlayout_item_course_price.setVisibility(View.VISIBLE);
            }else{
                if(courseBean.purchased){
                    textview_item_course_paid.setText("已购");
                    textview_item_course_paid.setVisibility(View.VISIBLE);
                    textview_item_course_paid.setTextColor(getActivity().getResources().getColor(R.color.color_FB7A30));
                }else {
                    textview_item_course_paid.setText("免费");
                    textview_item_course_paid.setVisibility(View.VISIBLE);
                    textview_item_course_paid.setTextColor(getActivity().getResources().getColor(R.color.color_FB7A30));
                }
                linearlayout_item_course_price.setVisibility(View.GONE);

            }
            recyclerHolder.setText(R.id.textview_item_course_cnt, courseBean.phase_num + "节课");
        }
            View view_padding = recyclerHolder.getView(R.id.view_padding);
        // Padding is shown only below the final item; setting it in both branches keeps a recycled
        // row from carrying the padding to another position.
        if(position==getItemCount()-1){
                view_padding.setVisibility(View.VISIBLE);
            }else{
                view_padding.setVisibility(View.GONE);
            }

    }
}
