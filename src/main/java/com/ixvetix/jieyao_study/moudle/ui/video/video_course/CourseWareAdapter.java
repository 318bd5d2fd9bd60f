/*
 * Binds each courseware row to a title, an optional HTML intro, a ViewPager of slide images and a
 * page counter, with prev/next arrows and a lock overlay. The adapter keeps a single isFree flag
 * that every row reads. When the flag is false the overlay shows, and the arrows and image
 * previews do nothing. The selected page is stored back into each row's CourseWaresBean, so a
 * rebound row reopens on the same slide. Arrow taps do not move the pager themselves: they report
 * the row and the target page to OnChangePptIndexListener.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_course;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.VideoBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.GalleryImagePreviewActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.ParamUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import java.util.List;

public class CourseWareAdapter extends BaseRVAdapter<CourseWareAdapter.MyViewHolder> {
    /**
     * Receives (row position, target page index) from the arrow buttons; while it is null the
     * arrows have no effect.
     */
    OnChangePptIndexListener onChangePptIndexListener;
    /**
     * Shared by all rows and all slide pages; false shows the lock overlay and blocks the arrows
     * and full-screen preview.
     */
    boolean isFree = false;

    public CourseWareAdapter(Activity context, List listDatas) {
        super(context, listDatas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_video_courseware, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final  int position) {
        super.onBindViewHolder(holder, position);
        // listDatas must hold CourseWaresBean items, or this cast fails.
        CourseWaresBean courseWaresBean = (CourseWaresBean)listDatas.get(position);
        holder.tv_courseware.setText(courseWaresBean.getVideo_title());
        // An empty or null intro hides the content view; otherwise the intro is rendered as HTML.
        if(TextUtils.isEmpty(courseWaresBean.getVideo_intro())){
            holder.tv_courseware_content.setVisibility(View.GONE);
        }else{
            holder.tv_courseware_content.setVisibility(View.VISIBLE);
            holder.tv_courseware_content.setText(Html.fromHtml(courseWaresBean.getVideo_intro()));
        }
        // The counter is one-based: a saved position of 0 with 5 slides reads 1/5.
        holder.tv_index.setText("本节PPT " + (courseWaresBean.getPosition() + 1) + "/" + courseWaresBean.getList().size());
        if(!isFree){
            holder.ll_lock.setVisibility(View.VISIBLE);
        }else{
            holder.ll_lock.setVisibility(View.GONE);
        }

        // Holders are recycled, so listeners from an earlier binding are removed first; otherwise
        // they would pile up and keep writing page changes into other rows' beans.
        holder.mViewPager.clearOnPageChangeListeners();
        holder.mViewPager.setAdapter(new MyAdapter(courseWaresBean.getList()));
        // The saved page is restored before the new listener is attached, so this restore is not
        // reported back through onPageSelected.
        holder.mViewPager.setCurrentItem(courseWaresBean.getPosition());
        holder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                ((CourseWaresBean)listDatas.get(position)).setPosition(page);
                holder.tv_index.setText("本节PPT " + (page + 1) + "/" + courseWaresBean.getList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        holder.iv_pre.setOnClickListener(view ->{
            if(!isFree)return;
            // Only asks for a previous page when the current one is above 0; on the first slide
            // nothing is sent.
            if(onChangePptIndexListener!=null&&courseWaresBean.getPosition()>0){
                onChangePptIndexListener.onChangePptIndex(position,courseWaresBean.getPosition()-1);
            }
        });
        holder.iv_next.setOnClickListener(view ->{
            if(!isFree)return;
            // Only asks for a next page below the last index; with 5 slides, page 4 sends nothing.
            if(onChangePptIndexListener!=null&&courseWaresBean.getPosition()<courseWaresBean.getList().size()-1){
                onChangePptIndexListener.onChangePptIndex(position,courseWaresBean.getPosition()+1);
            }
        });
        // A tap on the lock opens the login popup only when no session key is stored; with a
        // session the tap does nothing here.
        holder.ll_lock.setOnClickListener(view -> {
            if(TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())){
                PopLoginView.showPopLogin(context);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
    LinearLayout ll_courseware;
    TextView tv_courseware;
    TextView tv_courseware_content;
    ImageView iv_pre;
    TextView tv_index;
    ImageView iv_next;
    ViewPager mViewPager;
    LinearLayout ll_lock;
    RelativeLayout rl_container;
    View viewPadding;

        public MyViewHolder(View v) {
            super(v);
            ll_courseware = v.findViewById(R.id.ll_courseware);
            tv_courseware = v.findViewById(R.id.tv_courseware);
            tv_courseware_content = v.findViewById(R.id.tv_courseware_content);
            iv_pre = v.findViewById(R.id.iv_pre);
            tv_index = v.findViewById(R.id.tv_index);
            iv_next = v.findViewById(R.id.iv_next);
            ll_lock  = v.findViewById(R.id.ll_lock);
            mViewPager = v.findViewById(R.id.mViewPager);
            rl_container = v.findViewById(R.id.rl_container);
        }
    }

    public void setOnChangePptIndexListener(OnChangePptIndexListener listener){
        onChangePptIndexListener = listener;
    }
    public  interface  OnChangePptIndexListener{
        void onChangePptIndex(int position,int index);
    }

    /**
     * Only stores the flag; rows already on screen keep their old lock state until they are bound
     * again.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    /**
     * Pages one slide image per CourseWareBean; instantiateItem returns the inflated view itself,
     * which is why isViewFromObject compares by identity.
     */
    class  MyAdapter extends PagerAdapter{
        List<VideoBean.CourseWareBean> list;
        public MyAdapter(List<VideoBean.CourseWareBean> list){
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return o==view;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            VideoBean.CourseWareBean item = list.get(position);
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_ware, null);
            ImageView iv_content = view.findViewById(R.id.imageview_item_ad);
            ImageUtils.showImage(context, item.getUrl(), iv_content);
            // Opens the gallery with every slide URL from this list, starting at the tapped index;
            // this is skipped when the course is not free or this slide's URL is empty.
            iv_content.setOnClickListener((v) -> {
                if(!isFree)return;
                if (!(TextUtils.isEmpty(item.getUrl()) )) {
                    Intent intent = new Intent(context, GalleryImagePreviewActivity.class);
                    intent.putStringArrayListExtra("urls", ParamUtils.getUrlParamFormat2(list));
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            container.addView(view);
            return  view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }
    }
}
