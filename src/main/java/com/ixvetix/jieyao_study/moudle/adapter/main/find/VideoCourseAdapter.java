/*
 * Binds each CourseBean to a video course card showing title, lecturer, price, cover, up to two
 * tags and a divider. The price is first set from getStrPrice and may then be overwritten by the
 * purchase and free block. A click sends analytics events and routes to the course by id.
 * setPageTitle chooses whether the click also sends detailed tracking, which happens only when the
 * title is 视频课.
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

import androidx.collection.ArrayMap;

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

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

public class VideoCourseAdapter extends BaseDelegateAdapter<CourseBean> {

    public VideoCourseAdapter(Activity activity, LayoutHelper defaultLayoutHelper) {
        super(activity, defaultLayoutHelper);
    }
    private boolean isShowPrice =true ;//是否显示价格
    /**
     * Stays empty unless setPageTitle is called, which keeps the detailed click tracking off.
     */
    private String pageTitle = "";

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_video_course, parent, false);
    }

    public void setShowPrice(boolean showPrice) {
        isShowPrice = showPrice;
    }

    @Override
    public void convert(RecyclerHolder holder, CourseBean courseBean, int position) {
        RoundImageView img = (RoundImageView) holder.getView(R.id.imageview_item_course_index);
        holder.setText(R.id.textview_item_course_title, courseBean.title);
        TextView price = (TextView) holder.getView(R.id.textview_item_course_price);
        // Lecturer text is cleared, then written only when lecturer and name exist. With a title
        // it reads "name | title".
        holder.setText(R.id.textview_item_course_user, "");
        if(courseBean.lecturer!=null){
            if(courseBean.lecturer.name!=null&&courseBean.lecturer.title!=null){
                holder.setText(R.id.textview_item_course_user, courseBean.lecturer.name + " | " + courseBean.lecturer.title);
            }else if(courseBean.lecturer.name!=null){
                holder.setText(R.id.textview_item_course_user, courseBean.lecturer.name);
            }
        }
        // The price is compared as the string 0.0, so a zero price shows 免费 without the coin icon
        // and any other string keeps the coin. The block further down may replace this text.
        if (TextUtils.equals("0.0",courseBean.getStrPrice())){
            price.setText("免费");
            price.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else {
            price.setText(courseBean.getStrPrice());
            price.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_coin),null,null,null);
        }

        ImageUtils.showImage(getActivity(),courseBean.cover_img,img);

        LinearLayout linearLayout= (LinearLayout) holder.getView(R.id.linearlayout_item_find_master_course);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("视频课".equals(pageTitle)) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    // The tracking map carries the course id, its title and pointVersion 1.
                    map.put("id", courseBean._id);
                    map.put("name", courseBean.getTitle());
                    map.put("pointVersion", "1");
                    TrackProcessKt.trackInfo(view, "视频课列表", "点击视频课", map);
                }
                //视频课列表页
                UmengUtils.UmengEvent("course_video_list");
                // These events are sent on every click, whatever the page title, before routing to
                // the course page by its id.
                MobclickAgent.onEvent(getActivity(), "UM_1034");
                //视频课页面
                MobclickAgent.onEvent(getActivity(), "course_column");
                RouterUtils.goVideoCourse(getActivity(), courseBean._id);
            }
        });
        //处理价格

        LinearLayout linearLayoutPrice= (LinearLayout) holder.getView(R.id.linearlayout_item_course_price);
        linearLayoutPrice.setVisibility(View.VISIBLE);
        TextView originalPrice = (TextView) holder.getView(R.id.textview_course_original_price);
        //未购买且收费时显示划线原价，否则price显示已购或免费
        if(!courseBean.purchased&&!courseBean.is_free&&courseBean.price!=0){
            if(courseBean.original_price==courseBean.price){
                originalPrice.setVisibility(View.INVISIBLE);
            }else{
                originalPrice.setVisibility(View.VISIBLE);
                originalPrice.setText(courseBean.getOriginalStrPrice());
                // OR-ing keeps the paint's other flags while adding strike-through.
                originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }else if(courseBean.purchased){
            price.setText("已购");
            price.setVisibility(View.VISIBLE);
            originalPrice.setVisibility(View.GONE);
            price.setTextColor(getActivity().getResources().getColor(R.color.ff6a5b));
            price.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else{
            price.setText("免费");
            price.setVisibility(View.VISIBLE);
            price.setTextColor(getActivity().getResources().getColor(R.color.ff6a5b));
            originalPrice.setVisibility(View.GONE);
            price.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

        // Only the first two tags are shown. With one tag the second slot stays hidden, and a null
        // or empty list hides both.
        List<String> tags = courseBean.tags;
        if(tags != null && !tags.isEmpty()){
            // Example: tags [a, b, c] fill both slots and the loop stops at the second, so c never
            // shows.
            for(int i=0;i<tags.size();i++){
                if(i==0){
                    holder.setText(R.id.table_txt_1, tags.get(i));
                    holder.getView(R.id.table_txt_1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.table_txt_2).setVisibility(View.INVISIBLE);
                }else if(i==1){
                    holder.setText(R.id.table_txt_2, tags.get(i));
                    holder.getView(R.id.table_txt_2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.table_txt_1).setVisibility(View.VISIBLE);
                    break;
                }
            }
        }else {
            holder.getView(R.id.table_txt_1).setVisibility(View.INVISIBLE);
            holder.getView(R.id.table_txt_2).setVisibility(View.INVISIBLE);
        }
        View line = holder.getView(R.id.view_padding);
        // Both branches hide the divider, so it is gone on every row, last or not.
        if(position == getItemCount()-1){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.GONE);
        }
    }
}
