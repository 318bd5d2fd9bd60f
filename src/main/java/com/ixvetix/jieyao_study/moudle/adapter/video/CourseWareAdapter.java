/*
 * Binds each courseware entry of a list into a card showing a title, an optional HTML intro, a
 * swipeable ViewPager of slide images and a "current/total" slide label. Each bean keeps its own
 * current slide in getPosition(). Binding restores that slide, and swiping writes the new one
 * back, so a rebound card reopens where the user left it. The isFree flag gates the card: when it
 * is false, a lock layer covers the card and the previous, next and image taps do nothing. Tapping
 * the lock asks the user to log in when no session key is stored. The previous and next taps do
 * not move the pager; they report the wanted slide to OnChangePptIndexListener.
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
import com.ixvetix.jieyao_study.api.bean.video.CourseWaresBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.GalleryImagePreviewActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.ParamUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import java.util.List;

public class CourseWareAdapter extends BaseRVAdapter<CourseWareAdapter.MyViewHolder> {
    /**
     * Defaults to false, so every card starts locked until setFree(true) is called.
     */
    boolean isFree = false;
    /**
     * Optional; while it is null, the previous and next buttons do nothing.
     */
    OnChangePptIndexListener onChangePptIndexListener;

    public CourseWareAdapter(Activity context, List listDatas) {
        super(context, listDatas);
    }

    public void setOnChangePptIndexListener(
            OnChangePptIndexListener onChangePptIndexListener) {
        this.onChangePptIndexListener = onChangePptIndexListener;
    }

    /**
     * Stores the flag and redraws nothing. The click handlers read the field at tap time, so they
     * follow the change at once, but the lock layers change only when items are bound again.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_video_courseware, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every item of the raw list must be a CourseWaresBean; any other type fails this cast.
        CourseWaresBean courseWaresBean = (CourseWaresBean) listDatas.get(position);

        holder.tv_courseware.setText(courseWaresBean.getVideo_title());
        // TextUtils.isEmpty treats null as empty, so a missing or empty intro hides the view
        // instead of leaving a blank gap.
        if (TextUtils.isEmpty(courseWaresBean.getVideo_intro())) {
            holder.tv_courseware_content.setVisibility(View.GONE);
        } else {
            holder.tv_courseware_content.setVisibility(View.VISIBLE);
            holder.tv_courseware_content.setText(Html.fromHtml(courseWaresBean.getVideo_intro()));
        }

        // The label is one-based: a stored position of 2 in a list of 5 slides reads 本节PPT 3/5.
        holder.tv_index.setText("本节PPT " + (courseWaresBean.getPosition() + 1) + "/"
                + courseWaresBean.getList().size());
        // The lock layer is only shown or hidden here; its click handler is set further down.
        if (!isFree) {
            holder.ll_lock.setVisibility(View.VISIBLE);
        } else {
            holder.ll_lock.setVisibility(View.GONE);
        }
        // A recycled holder still carries the listener of the item it showed before
        holder.mViewPager.clearOnPageChangeListeners();
        // A fresh pager adapter on each bind gives the recycled ViewPager this item's slides
        // instead of the previous item's.
        holder.mViewPager.setAdapter(new MyAdapter(courseWaresBean.getList()));
        // The stored slide is restored before the listener is added, so this restore does not fire
        // the new listener or rewrite the bean.
        holder.mViewPager.setCurrentItem(courseWaresBean.getPosition());
        holder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Writes the selected slide back into the bean at the bound position and refreshes the
            // label, so the next bind and the previous/next taps start from the slide the user
            // swiped to.
            @Override
            public void onPageSelected(int arg0) {
                ((CourseWaresBean) listDatas.get(position)).setPosition(arg0);
                holder.tv_index.setText("本节PPT " + (arg0 + 1) + "/" + courseWaresBean.getList().size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        holder.iv_pre.setOnClickListener(view -> {
            if (!isFree) return;
            // Asks for slide position−1 of this item; on the first slide (position 0) the tap is
            // ignored.
            if (onChangePptIndexListener != null && courseWaresBean.getPosition() > 0) {
                onChangePptIndexListener.onChangePptIndex(position, courseWaresBean.getPosition() - 1);
            }
        });

        holder.iv_next.setOnClickListener(view -> {
            if (!isFree) return;
            // Asks for the next slide only while one exists. With 5 slides, positions 0 to 3
            // qualify and position 4 does nothing.
            if (onChangePptIndexListener != null
                    && courseWaresBean.getPosition() < courseWaresBean.getList().size() - 1) {
                onChangePptIndexListener.onChangePptIndex(position, courseWaresBean.getPosition() + 1);
            }
        });
        holder.ll_lock.setOnClickListener(view -> {
            // Prompts only when the stored session key is null or empty; with a session, the lock
            // tap does nothing here.
            if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
                //未登录状态下请求课件信息提示登录信息
                PopLoginView.showPopLogin(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /**
     * Pager adapter for one card's slides. Each page is its own inflated view, and instantiateItem
     * returns that view, so isViewFromObject can compare by identity.
     */
    class MyAdapter extends PagerAdapter {
        List<LiveVideoDetailBean.VideoBean.CourseWareBean> list;

        public MyAdapter(List<LiveVideoDetailBean.VideoBean.CourseWareBean> list) {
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
            LiveVideoDetailBean.VideoBean.CourseWareBean bean = list.get(position);
            // The view is inflated without a parent and added to the container by hand, as
            // instantiateItem must do; destroyItem removes the same view.
            View view =
                    LayoutInflater.from(context).inflate(R.layout.item_course_ware, null);
            android.widget.ImageView imageview_item_ad =
                    (android.widget.ImageView) view.findViewById(R.id.imageview_item_ad);
            ImageUtils.showImage(context, bean.getUrl(), imageview_item_ad);
            container.addView(view);
            // Opens the full-screen gallery on the tapped slide, but only when the item is free
            // and the slide has a non-empty URL.
            imageview_item_ad.setOnClickListener(v -> {
                if (!isFree) return;
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    Intent intent = new Intent(context, GalleryImagePreviewActivity.class);
                    // The gallery gets the whole slide list as URL strings plus the tapped index,
                    // so it opens at this slide within the full set.
                    intent.putStringArrayListExtra("urls", ParamUtils.getUrlParamFormatV6(list));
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
     * Holds the views looked up once from item_video_courseware, so binds do not search the view
     * tree again.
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
     * Receives the item's adapter position and the wanted slide index. The adapter does not move
     * the pager for these taps, so any visible change must come from the implementation.
     */
    public interface OnChangePptIndexListener {
        void onChangePptIndex(int videoItemIndex, int courseWareItemIndex);
    }
}
