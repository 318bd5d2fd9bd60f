/*
 * Binds CourseBean items to course list rows and adds two things to the plain course row. One is a
 * page title that decides which tracking record a click sends. The other is a separate free label
 * shown when prices are hidden. On click, the handler first sends the record for the current page
 * title, then the analytics events, then routes to the course by _id. Both setters only store
 * values that convert reads, so they affect rows bound afterwards.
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

import androidx.collection.ArrayMap;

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

import bellalia.aspectjx.track.TrackProcessKt;

public class MasterCourseListAdapter extends BaseDelegateAdapter<CourseBean> {

    /**
     * Defaults to true, so rows show the price block unless setShowPrice(false) is called.
     */
    private boolean isShowPrice=true;
    /**
     * Compared on each click against four fixed titles; the empty default, or any other title,
     * sends no tracking record.
     */
    private String pageTitle = "";//列表页埋点统计需要
    public MasterCourseListAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return inflater.inflate(R.layout.item_find_master_course_list, viewGroup, false);
    }
    public void setShowPrice(boolean isShowPrice){
        this.isShowPrice = isShowPrice;
    }

    /**
     * A null title acts like an unknown one, because the click handler calls equals on the
     * constant strings and never on pageTitle itself.
     */
    public void setPageTitle(String title){
        this.pageTitle = title;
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
            recyclerHolder.setText(R.id.textview_item_course_price, "" + courseBean.getStrPrice());
            ImageUtils.showImage(getActivity(), courseBean.cover_img, image_item_course_index);

            ((LinearLayout)recyclerHolder.getView(R.id.linearlayout_item_find_master_course)).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                // Each matched title builds the same map of id, name and pointVersion "1", and
                // passes only its own two labels to trackInfo. For example, pageTitle "音频课" sends
                // "音频课列表" and "点击音频课".
                if("力推课程".equals(pageTitle)){//力推课程点击时，添加埋点统计
                    ArrayMap<String,String> map = new ArrayMap<>();
                    map.put("id",courseBean._id);
                    map.put("name",courseBean.getTitle());
                    map.put("pointVersion","1");
                    TrackProcessKt.trackInfo(view,"力推课程列表","点击力推课程",map);
                }else if("免费专区".equals(pageTitle)){//免费专区点击时，添加埋点统计
                    ArrayMap<String,String> map = new ArrayMap<>();
                    map.put("id",courseBean._id);
                    map.put("name",courseBean.getTitle());
                    map.put("pointVersion","1");
                    TrackProcessKt.trackInfo(view,"免费专区列表","点击免费专区数据",map);
                }else if("音频课".equals(pageTitle)){//音频课点击时，添加埋点统计
                    ArrayMap<String,String> map = new ArrayMap<>();
                    map.put("id",courseBean._id);
                    map.put("name",courseBean.getTitle());
                    map.put("pointVersion","1");
                    TrackProcessKt.trackInfo(view,"音频课列表","点击音频课",map);
                }else if("专栏课".equals(pageTitle)){//专栏课点击时，添加埋点统计
                    ArrayMap<String,String> map = new ArrayMap<>();
                    map.put("id",courseBean._id);
                    map.put("name",courseBean.getTitle());
                    map.put("pointVersion","1");
                    TrackProcessKt.trackInfo(view,"专栏课列表","点击专栏课",map);
                }

                // These events and the navigation run for every page title, after any tracking
                // record has been sent.
                UmengUtils.UmengEvent("live_industryMeeting_list");
                MobclickAgent.onEvent(getActivity(), "UM_1034");
                MobclickAgent.onEvent(getActivity(), "course_column");
                RouterUtils.goCourse(getActivity(), courseBean._id);
              }
            });
        //价格
        final LinearLayout linearlayout_item_course_price = (LinearLayout) recyclerHolder.getView(R.id.linearlayout_item_course_price);
        final TextView textview_item_course_paid = (TextView)recyclerHolder.getView(R.id.textview_item_course_paid);
        final TextView textview_item_course_free = (TextView)recyclerHolder.getView(R.id.textview_item_course_free);
        final LinearLayout linearlayout_item_find_free_label = (LinearLayout)recyclerHolder.getView(R.id.linearlayout_item_find_free_label);
        final TextView textview_course_original_price = (TextView)recyclerHolder.getView(R.id.textview_course_original_price);
        // With prices hidden, the price block, paid label, free-label container and original price
        // are all hidden, and textview_item_course_free is shown in their place.
        if(!isShowPrice){
            textview_item_course_paid.setVisibility(View.GONE);
            linearlayout_item_course_price.setVisibility(View.GONE);
            textview_item_course_free.setVisibility(View.VISIBLE);
            linearlayout_item_find_free_label.setVisibility(View.GONE);
            textview_course_original_price.setVisibility(View.GONE);
            recyclerHolder.setText(R.id.textview_item_course_cnt, courseBean.phase_num + "节课");
        }else {
            // Hidden here so a recycled row that was last bound with prices off does not keep
            // showing the free text.
            textview_item_course_free.setVisibility(View.GONE);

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
            // The price block is shown only for an unpurchased, non-free course with a nonzero
            // price. Otherwise it is hidden and the label reads "已购" when purchased and "免费" in
            // every other case, so purchased takes priority over free.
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
