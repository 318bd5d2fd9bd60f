/*
 * Binds free-course audio articles into one section of a vlayout delegate list. Each row shows a
 * course cover, an article title and a duration, with a section header on the first row and a
 * course header wherever the course title changes from the previous row. Highlighting is read from
 * the shared player during binding, so the row whose _id matches the playing article gets the blue
 * title, a play or pause icon and the animation. Play and play-all taps post a FreeCourseBeanEvent
 * on the default EventBus for playback elsewhere, then changeUi moves mSelectedPos and the
 * isSelected flags and refreshes the old and new rows.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.aliyun.player.IPlayer;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.yiyaorencommon.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.main.find.FreeCourseBeanEvent;
import com.ixvetix.jieyao_study.moudle.ui.course.course_list.CourseListActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import org.greenrobot.eventbus.EventBus;

public class FreeAdapter extends BaseDelegateAdapter<ArticleBean> {
    /**
     * Sent as the "title" extra when the section header opens the full course list; it stays null
     * if setStructName is never called.
     */
    private String structName;
    public FreeAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }
    /**
     * Adapter position of the highlighted row, with -1 meaning no row is highlighted; both binding
     * and changeUi write it.
     */
    private int mSelectedPos = -1;

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public void setStructName(String structName) {
        this.structName = structName;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_free, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final ArticleBean articleBean, final int position) {
        LinearLayout linearlayout_item_find_free_title = (LinearLayout) holder.getView(R.id.linearlayout_item_find_free_title);
        LinearLayout linearlayout_find_structure_title = (LinearLayout) holder.getView(R.id.linearlayout_find_structure_title);
        View view_last_padding = holder.getView(R.id.view_last_padding);
        FrameLayout fl_title = (FrameLayout) holder.getView(R.id.fl_title);
        final TextView audio_time = (TextView) holder.getView(R.id.audio_time);
        // mp3_duration is cast to long seconds and formatted by TimeUtils.secToTime; getAudio()
        // must not be null here.
        audio_time.setText(TimeUtils.secToTime((long) articleBean.getAudio().mp3_duration));
        final ImageView iv_play = (ImageView) holder.getView(R.id.imageview_item_article_play);
        final View view_divide = holder.getView(R.id.view_divide);
        View view_top_padding = holder.getView(R.id.view_top_padding);
        // Only the first row carries the section header and top padding; the other rows hide them
        // explicitly because holders are recycled and may still show them from an earlier bind.
        if (position == 0) {
            linearlayout_find_structure_title.setVisibility(View.VISIBLE);
            fl_title.setVisibility(View.VISIBLE);
            view_top_padding.setVisibility(View.VISIBLE);
        } else {
            linearlayout_find_structure_title.setVisibility(View.GONE);
            fl_title.setVisibility(View.GONE);
            view_top_padding.setVisibility(View.GONE);
        }

        if (position == getItemCount() - 1) {
            view_last_padding.setVisibility(View.GONE);
        } else {
            view_last_padding.setVisibility(View.GONE);
        }


        // Rows are grouped by course_title: a row shows the course header only when its title
        // differs from the row before it, so titles A, A, B get headers at positions 0 and 2.
        if (position != 0) {
            ArticleBean lastArticleBean = getItem(position - 1);
            if (articleBean.course_title.equals(lastArticleBean.course_title)) {
                view_divide.setVisibility(View.GONE);
                linearlayout_item_find_free_title.setVisibility(View.GONE);
            } else {
                view_divide.setVisibility(View.GONE);
                linearlayout_item_find_free_title.setVisibility(View.VISIBLE);
                holder.setText(R.id.textview_item_course_title, articleBean.course_title);
            }
        } else {
            view_divide.setVisibility(View.GONE);
            linearlayout_item_find_free_title.setVisibility(View.VISIBLE);
            holder.setText(R.id.textview_item_course_title, articleBean.course_title);
        }
        final RoundImageView imageView = (RoundImageView) holder.getView(R.id.imageview_item_course_index);
        holder.setText(R.id.textview_item_article_title, articleBean.title);
        ImageUtils.showImage(getActivity(), articleBean.getObject().getObject_cover_img(), imageView);
        TextView tvtitle = (TextView) holder.getView(R.id.textview_item_article_title);
        final ImageView play = (ImageView) holder.getView(R.id.imageview_item_article_play);
        final ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play_anim);
        // mSelectedPos is rewritten on every bind: it becomes this position when the player's
        // current article has the same _id as this row, otherwise -1.
        ArticleBean bean = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        if (bean != null) {
            if (bean._id.equals(articleBean._id)) {
                mSelectedPos = position;
            } else {
                mSelectedPos = -1;
            }
        } else {
            mSelectedPos = -1;
        }

        // The animation drawable is set again on each bind before the cast, so the
        // AnimationDrawable cast depends on anim_onlive_label being the current image.
        ivPlay.setImageResource(R.drawable.anim_onlive_label);
        final AnimationDrawable frameAnim = (AnimationDrawable) ivPlay.getDrawable();
        // The selected row is blue, and its icon and animation follow the player state; every
        // other row is reset to gray with the play icon and a stopped animation, so a recycled row
        // drops any earlier highlight.
        if (mSelectedPos == position) {
            tvtitle.setTextColor(getActivity().getResources().getColor(R.color.mum_color_main_blue));
            // Started shows the pause icon and runs the animation. Paused and completion show the
            // play icon and the still frame icon_anim_onlive1.
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started) {
                play.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_find_pause_free));
                frameAnim.start();
            } else if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.paused ||
                    JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.completion) {
                mSelectedPos = position;
                tvtitle.setTextColor(getActivity().getResources().getColor(R.color.mum_color_main_blue));
                play.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_find_play_free));
                frameAnim.stop();
                ivPlay.setImageResource(R.drawable.icon_anim_onlive1);

            }
        } else {
            play.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_find_play_free));
            tvtitle.setTextColor(getActivity().getResources().getColor(R.color.gray_6));
            frameAnim.stop();
        }
        // The section header opens the course list screen with type "course_free" and structName
        // as its title.
        linearlayout_find_structure_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.UmengEvent("course_free_more");
                Intent intent = new Intent();
                intent.putExtra("title", structName);
                intent.putExtra("type", "course_free");
                intent.setClass(getActivity(), CourseListActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // The cover and the course header both log UM_1036 and route to the course page for the
        // article's object id.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "UM_1036");
                RouterUtils.goCourse(getActivity(), articleBean.getObject().getObject_id());
            }
        });
        linearlayout_item_find_free_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "UM_1036");
                RouterUtils.goCourse(getActivity(), articleBean.getObject().getObject_id());
            }
        });
        LinearLayout ll = (LinearLayout) holder.getView(R.id.linearlayout_item_course_play);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isGuest()) {
                    PopLoginView.showPopLogin(getActivity());
                } else {

                    FreeCourseBeanEvent freeCourseBeanEvent = new FreeCourseBeanEvent();
                    freeCourseBeanEvent.objectBean = articleBean.getObject();
                    freeCourseBeanEvent.position = position;
                    EventBus.getDefault().post(freeCourseBeanEvent);
                    if (mSelectedPos == -1) {
                        mSelectedPos = position;
                        getRealDatas().get(mSelectedPos).isSelected = true;
                        notifyItemChanged(mSelectedPos);
                    } else if (mSelectedPos != position) {
                        getRealDatas().get(mSelectedPos).isSelected = false;
                        notifyItemChanged(mSelectedPos);
                        mSelectedPos = position;
                        getRealDatas().get(mSelectedPos).isSelected = true;
                        notifyItemChanged(mSelectedPos);
                    }
                }
            }
        });
        // Play-row taps from guests open the login popup; other users post a single-item event
        // (isAll false) for this row and then move the highlight here.
        ll.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (UserInfo.isGuest()) {
                     PopLoginView.showPopLogin(getActivity());
                 } else {

                     FreeCourseBeanEvent freeCourseBeanEvent = new FreeCourseBeanEvent();
                     freeCourseBeanEvent.objectBean = articleBean.getObject();
                     freeCourseBeanEvent.position = position;
                     freeCourseBeanEvent.isAll = false;
                     EventBus.getDefault().post(freeCourseBeanEvent);
                     changeUi(position);
                 }
             }
         });

        // Play-all is always visible and posts the same event with isAll true, so the receiver can
        // play the whole course from this item.
        TextView playAll = (TextView) holder.getView(R.id.textview_item_course_play_all);
        playAll.setVisibility(View.VISIBLE);
        playAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isGuest()) {
                    PopLoginView.showPopLogin(getActivity());
                } else {
                    UmengUtils.UmengEvent("course_free_playAll");
                    FreeCourseBeanEvent freeCourseBeanEvent = new FreeCourseBeanEvent();
                    freeCourseBeanEvent.objectBean = articleBean.getObject();
                    freeCourseBeanEvent.position = position;
                    freeCourseBeanEvent.isAll = true;
                    EventBus.getDefault().post(freeCourseBeanEvent);
                    changeUi(position);
                }
            }
        });
    }

    /**
     * Moves the highlight to position: from none it marks that item, and from another row it
     * clears the old item, refreshes it, then marks and refreshes the new one. For example, with
     * mSelectedPos 2 and a tap on 5, item 2 loses isSelected, mSelectedPos becomes 5 and items 2
     * and 5 rebind. A tap on the row that is already selected changes nothing. Positions are used
     * as indexes into getRealDatas(), so they must match the data list.
     */
    public void changeUi(int position) {
        if (mSelectedPos == -1) {
            mSelectedPos = position;
            getRealDatas().get(mSelectedPos).isSelected = true;
            notifyItemChanged(mSelectedPos);
        } else if (mSelectedPos != position) {
            getRealDatas().get(mSelectedPos).isSelected = false;
            notifyItemChanged(mSelectedPos);
            mSelectedPos = position;
            getRealDatas().get(mSelectedPos).isSelected = true;
            notifyItemChanged(mSelectedPos);
        }
    }
}
