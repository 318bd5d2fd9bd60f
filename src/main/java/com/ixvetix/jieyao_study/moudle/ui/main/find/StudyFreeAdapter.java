/*
 * Binds free-course rows: each shows course and article titles, audio duration and a cover image,
 * and highlights the article the shared player is playing or the one last tapped. The highlighted
 * row is kept in a static index that convert compares with each holder's position minus one. Play
 * taps post a FreeCourseBeanEvent on the default EventBus, then move that index and call
 * notifyDataSetChanged so every row rebinds and repaints. Cover and title taps record tracking and
 * analytics events and open the course page, while guests get a login popup instead of playback.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.aliyun.player.IPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.yiyaorencommon.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.moudle.event.main.find.FreeCourseBeanEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 免费学习课程Adapter
 */

public class StudyFreeAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {
    /**
     * Index into getData() of the highlighted row, or -1 when none is selected. Being static, it
     * is shared by every adapter instance and outlives any one list; it is written both while
     * binding and in the play click handlers.
     */
    private static int mSelectedPos = -1;


    public StudyFreeAdapter(int layoutResId, List<ArticleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ArticleBean articleBean) {
        baseViewHolder.setText(R.id.studyfreeadapter_title, articleBean.course_title);

        // mp3_duration is cast to long seconds for TimeUtils.secToTime, so getAudio() must be
        // non-null for every row or binding throws.
        baseViewHolder.setText(R.id.studyfreeadapter_audio_time, TimeUtils.secToTime((long) articleBean.getAudio().mp3_duration));

        final RoundImageView imageView = baseViewHolder.getView(R.id.studyfreeadapter_left_image);
        ImageUtils.showImage(mContext, articleBean.getObject().getObject_cover_img(), imageView);
        // Cover and title-bar taps run identical steps: send a tracking event with the course id
        // and title, log an analytics event, then route to the course by its object id.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayMap<String, String> extra=new ArrayMap<>();
                extra.put("id",articleBean.getObject().getObject_id());
                extra.put("name",articleBean.getObject().getObject_title());
                extra.put("pointVersion","1");
                TrackProcessKt.trackInfo(imageView, "学习主页", "点击免费专区模块",extra);
                MobclickAgent.onEvent(mContext, "UM_1036");
                RouterUtils.goCourse(mContext, articleBean.getObject().getObject_id());
            }
        });
        ((LinearLayout) baseViewHolder.getView(R.id.studyfreeadapter_title_lay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayMap<String, String> extra=new ArrayMap<>();
                extra.put("id",articleBean.getObject().getObject_id());
                extra.put("name",articleBean.getObject().getObject_title());
                extra.put("pointVersion","1");
                // The cover view is passed here too, so both taps are reported against the same
                // view.
                TrackProcessKt.trackInfo(imageView, "学习主页", "点击免费专区模块",extra);
                MobclickAgent.onEvent(mContext, "UM_1036");
                RouterUtils.goCourse(mContext, articleBean.getObject().getObject_id());
            }
        });
        // When the player's current article has this row's _id, the selection follows playback
        // even without a tap; for example, a holder at position 4 that is playing sets
        // mSelectedPos to 3.
        ArticleBean articleModel = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        if (articleModel != null && articleModel._id.equals(articleBean._id)) {
            mSelectedPos = baseViewHolder.getPosition() - 1;
        }
        baseViewHolder.setText(R.id.studyfreeadapter_article_title, articleBean.title);
        final TextView tv_article_name = baseViewHolder.getView(R.id.studyfreeadapter_article_title);
        final ImageView iv_play_anim = baseViewHolder.getView(R.id.studyfreeadapter_iv_play_anim);
        final ImageView iv_play = baseViewHolder.getView(R.id.studyfreeadapter_imageview_article_play);
        // The animation resource is set again on every bind so a recycled view never keeps another
        // row's frames; the cast below needs this resource to yield an AnimationDrawable.
        iv_play_anim.setImageResource(R.drawable.anim_onlive_label);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_play_anim.getDrawable();
        // Binding and the click handlers both use position minus one, so a tap on holder position
        // 3 stores 2 and this row is highlighted when it is rebound.
        if (mSelectedPos == baseViewHolder.getPosition() - 1) {
            tv_article_name.setTextColor(mContext.getResources().getColor(R.color.mum_color_main_blue));
            // Any player state other than started, paused or completion leaves the selected row
            // blue but keeps the icon and animation from this reset.
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started) {
                iv_play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_pause_free));
                animationDrawable.start();
            } else if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.paused || JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.completion) {
                mSelectedPos = baseViewHolder.getPosition() - 1;
                tv_article_name.setTextColor(mContext.getResources().getColor(R.color.mum_color_main_blue));
                iv_play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_play_free));
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                // Once stopped, the animation is swapped for a still frame so a paused or finished
                // row shows a static icon.
                iv_play_anim.setImageResource(R.drawable.icon_anim_onlive1);
            }
        } else {
            // Any row that is not selected gets the play icon, a gray title and a stopped
            // animation.
            iv_play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_play_free));
            tv_article_name.setTextColor(mContext.getResources().getColor(R.color.gray_6));
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
        ((LinearLayout) baseViewHolder.getView(R.id.linearlayout_item_course_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests only see the login popup: no event is posted and the selection stays
                // where it was.
                if (UserInfo.isGuest()) {
                    PopLoginView.showPopLogin(mContext);
                } else {
                    FreeCourseBeanEvent playEvent = new FreeCourseBeanEvent();
                    playEvent.objectBean = articleBean.getObject();
                    playEvent.position = baseViewHolder.getPosition() - 1;
                    // Listeners receive the course object and row index and decide what to play;
                    // isAll is not set here, unlike in the play-all handler.
                    EventBus.getDefault().post(playEvent);
                    //判断mSelectedPos是否为-1,即尚未选中任何条目
                    if (mSelectedPos == -1) {
                        mSelectedPos = baseViewHolder.getPosition() - 1;
                        getData().get(mSelectedPos).isSelected = true;
                        // notifyDataSetChanged rebinds every row, and that rebind is how convert
                        // repaints both the old and the new highlight.
                        notifyDataSetChanged();
                    } else {//否则判断当前选中位置是否为本地保存的位置
                        // Tapping the row that is already selected still posts the event but skips
                        // the rebind.
                        if (mSelectedPos != baseViewHolder.getPosition() - 1) {
                            //如果不是则将原来的隐藏,将最新的数据显示出来.
                            if (mSelectedPos < getData().size()) {
                                getData().get(mSelectedPos).isSelected = false;
                            }
                            mSelectedPos = baseViewHolder.getPosition() - 1;
                            getData().get(mSelectedPos).isSelected = true;
                            notifyDataSetChanged();
                        }


                    }
                }
            }
        });
        TextView btn_play_all = baseViewHolder.getView(R.id.studyfreeadapter_play_all);
        // Each row shows its own play-all button, and it is made visible again on every bind.
        btn_play_all.setVisibility(View.VISIBLE);
        btn_play_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isGuest()) {
                    PopLoginView.showPopLogin(mContext);
                } else {
                    UmengUtils.UmengEvent("course_free_playAll");
                    FreeCourseBeanEvent playEvent = new FreeCourseBeanEvent();
                    playEvent.objectBean = articleBean.getObject();
                    playEvent.position =baseViewHolder.getPosition() - 1;
                    // isAll marks the event as a play-all request; the selection then moves
                    // exactly as it does for a single play tap.
                    playEvent.isAll = true;
                    EventBus.getDefault().post(playEvent);
                    //判断mSelectedPos是否为-1,即尚未选中任何条目
                    if (mSelectedPos == -1) {
                        mSelectedPos = baseViewHolder.getPosition() - 1;
                        getData().get(mSelectedPos).isSelected = true;
                        notifyDataSetChanged();
                    } else {//否则判断当前选中位置是否为本地保存的位置
                        if (mSelectedPos != baseViewHolder.getPosition() - 1) {
                            //如果不是则将原来的隐藏,将最新的数据显示出来.
                            if (mSelectedPos < getData().size()) {
                                getData().get(mSelectedPos).isSelected = false;
                            }
                            mSelectedPos = baseViewHolder.getPosition() - 1;
                            getData().get(mSelectedPos).isSelected = true;
                            notifyDataSetChanged();
                        }


                    }
                }
            }
        });
    }
}
