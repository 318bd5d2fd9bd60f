/*
 * Binds live-TV document entries into courseware cards: a title, an optional HTML intro, a
 * swipeable ViewPager of slide images taken from getUrls(), and a "current/total" slide label.
 * Each LiveTVCourseware bean stores its current slide; binding restores it and swiping saves it
 * back, so a rebound card keeps its place. While isFree is false, a lock layer covers the card,
 * the previous, next and image taps are ignored, and tapping the lock asks the user to log in when
 * no session key exists. The previous and next taps only report the wanted slide to
 * OnChangePptIndexListener; they never move the pager directly.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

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
import com.ixvetix.jieyao_study.api.bean.video.LiveTvCoursewareBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.GalleryImagePreviewActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.ParamUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import java.util.List;

public class LiveTvDocCourseWareAdapter extends BaseRVAdapter<LiveTvDocCourseWareAdapter.MyViewHolder> {

    /**
     * Defaults to false, so every card is locked until setFree(true) is called.
     */
    boolean isFree = false;
    /**
     * Optional; while it is null, the previous and next buttons have no effect.
     */
    OnChangePptIndexListener onChangePptIndexListener;

    public LiveTvDocCourseWareAdapter(Activity context, List listDatas) {
        super(context, listDatas);
    }

    public void setOnChangePptIndexListener(OnChangePptIndexListener onChangePptIndexListener) {
        this.onChangePptIndexListener = onChangePptIndexListener;
    }

    /**
     * Stores the flag only. The tap handlers check it when tapped, but lock visibility changes
     * only when items are bound again.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_courseware, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every item of the raw list must be a LiveVideoDetailBean.LiveTVCourseware; other types
        // fail this cast.
        LiveVideoDetailBean.LiveTVCourseware courseWaresBean = (LiveVideoDetailBean.LiveTVCourseware) listDatas.get(position);

        holder.tv_courseware.setText(courseWaresBean.getDoc_title());
        // A null or empty intro hides the view, so the card shows no blank space.
        if (TextUtils.isEmpty(courseWaresBean.getDoc_intro())) {
            holder.tv_courseware_content.setVisibility(View.GONE);
        } else {
            holder.tv_courseware_content.setVisibility(View.VISIBLE);
            holder.tv_courseware_content.setText(Html.fromHtml(courseWaresBean.getDoc_intro()));
        }

        // One-based label: a stored position of 0 with 3 slides reads 本节PPT 1/3.
        holder.tv_index.setText("本节PPT " + (courseWaresBean.getPosition() + 1) + "/" + courseWaresBean.getUrls().size());
        if (!isFree) {
            holder.ll_lock.setVisibility(View.VISIBLE);
        } else {
            holder.ll_lock.setVisibility(View.GONE);
        }
        // A recycled holder still carries the listener of the item it showed before
        holder.mViewPager.clearOnPageChangeListeners();
        // A new pager adapter on each bind replaces the slides a recycled ViewPager showed for its
        // earlier item.
        holder.mViewPager.setAdapter(new MyAdapter(courseWaresBean.getUrls()));
        // The saved slide is restored before the listener is attached, so the restore does not
        // trigger a write back into the bean.
        holder.mViewPager.setCurrentItem(courseWaresBean.getPosition());
        holder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Saves the swiped slide into the bean at the bound position and updates the label,
            // which is what later binds and the previous/next checks read.
            @Override
            public void onPageSelected(int arg0) {
                ((LiveVideoDetailBean.LiveTVCourseware) listDatas.get(position)).setPosition(arg0);
                holder.tv_index.setText("本节PPT " + (arg0 + 1) + "/" + courseWaresBean.getUrls().size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        holder.iv_pre.setOnClickListener(view -> {
            if (!isFree) return;
            // Requests slide position−1 of this item; the tap is ignored on slide 0.
            if (onChangePptIndexListener != null && courseWaresBean.getPosition() > 0) {
                onChangePptIndexListener.onChangePptIndex(position, courseWaresBean.getPosition() - 1);
            }

        });

        holder.iv_next.setOnClickListener(view -> {
            if (!isFree) return;
            // Requests the following slide only while one exists. With 3 URLs, positions 0 and 1
            // qualify and position 2 does nothing.
            if (onChangePptIndexListener != null && courseWaresBean.getPosition() < courseWaresBean.getUrls().size() - 1) {
                onChangePptIndexListener.onChangePptIndex(position, courseWaresBean.getPosition() + 1);
            }
        });
        holder.ll_lock.setOnClickListener(view -> {
            // The login prompt appears only when the stored session key is null or empty; a
            // logged-in tap does nothing here.
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                //未登录状态下请求课件信息提示登录信息
                PopLoginView.showPopLogin(context);
            }});
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /**
     * Pager adapter over one document's URL beans. Each page view is returned from instantiateItem
     * itself, so isViewFromObject matches by identity.
     */
    class MyAdapter extends PagerAdapter {
        List<LiveTvCoursewareBean.UrlsBean> list;

        public MyAdapter(List<LiveTvCoursewareBean.UrlsBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LiveTvCoursewareBean.UrlsBean bean = list.get(position);

            // The view is inflated without a parent and attached to the container manually, as
            // instantiateItem requires; destroyItem detaches the same view.
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_ware, null);
            ImageView imageview_item_ad = view.findViewById(R.id.imageview_item_ad);
            ImageUtils.showImage(context, bean.getUrl(), imageview_item_ad);
            container.addView(view);
            // Tapping a slide opens the full-screen gallery only when the item is free and the
            // slide's URL is not empty.
            imageview_item_ad.setOnClickListener(v -> {
                if (!isFree) return;
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    Intent intent = new Intent(context, GalleryImagePreviewActivity.class);
                    // The gallery receives every slide's URL as strings and the tapped index, so
                    // it starts at this slide within the whole document.
                    intent.putStringArrayListExtra("urls", ParamUtils.getUrlParamFormat_(list));
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Caches the views found once in item_video_courseware, so binds skip repeated lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_courseware;
        TextView tv_courseware;
        TextView tv_courseware_content;
        ImageView iv_pre;
        TextView tv_index;
        ImageView iv_next;
        LinearLayout ll_lock;
        ViewPager mViewPager;
        RelativeLayout rl_container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_courseware = itemView.findViewById(R.id.ll_courseware);
            tv_courseware = itemView.findViewById(R.id.tv_courseware);
            tv_courseware_content = itemView.findViewById(R.id.tv_courseware_content);
            iv_pre = itemView.findViewById(R.id.iv_pre);
            tv_index = itemView.findViewById(R.id.tv_index);
            iv_next = itemView.findViewById(R.id.iv_next);
            ll_lock = itemView.findViewById(R.id.ll_lock);
            mViewPager = itemView.findViewById(R.id.mViewPager);
            rl_container = itemView.findViewById(R.id.rl_container);
        }
    }

        /**
         * Receives the item's adapter position and the requested slide index. Any visible slide
         * change has to come from the implementation, because the adapter does not move the pager
         * for these taps.
         */
        public interface OnChangePptIndexListener {
            public void onChangePptIndex(int videoItemIndex, int courseWareItemIndex);
        }

}
