/*
 * Binds each article row of a course intro list: the title, publish date, duration, trial badge,
 * progress status, lock or manuscript icon, and play indicator. The shared field mSelectedPos
 * marks the row that shows the play indicator. Each bind recomputes it from the player singleton's
 * playing article and state, and play taps change it too. The last row can show a load-more text.
 * Tapping it requests the next LIMIT articles from the course detail API using courseBean._id and
 * offset, then passes them to setDatas. setCourseBean must be called before rows are clicked,
 * because the click handlers read courseBean.
 */
package com.ixvetix.jieyao_study.moudle.adapter.course.course_intro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.aliyun.player.IPlayer;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayMp3IfLoadListEvent;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import bellalia.aspectjx.track.TrackProcessKt;

import org.greenrobot.eventbus.EventBus;

public class CourseIntroContentAdapter  extends BaseDelegateAdapter<ArticleBean> {

    /**
     * Supplies the course id for paging requests, plus the price and cover passed to the article
     * screen.
     */
    private CourseBean courseBean;
    /**
     * Start index sent with the next load-more request. Example: after setOffset(10), a tap
     * requests offset 10 and leaves offset at 20.
     */
    private int offset = 0;
    private boolean mIsPurchased = false;
    /**
     * Total article count of the course, compared with the loaded item count to decide whether the
     * load-more text shows.
     */
    private int article_num ;
    /**
     * Adapter position of the row showing the play indicator, or -1 when no row does.
     */
    private int mSelectedPos = -1;
    private boolean isPlaying = false;

    /**
     * Page size for each load-more request and the step by which offset moves.
     */
    private final static int LIMIT=10;

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public CourseIntroContentAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }



    /**
     * Stores the flag and returns the value just stored.
     */
    public boolean setIsPurchased(boolean is){
        mIsPurchased = is;
        return mIsPurchased;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setArticle_num(int article_num) {
        this.article_num = article_num;
    }

    public void setCourseBean(CourseBean courseBean){
        this.courseBean = courseBean;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_course_intro_list, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, ArticleBean data, int position) {
        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fragment_item_course_detail);
        FrameLayout framelayout_item_course_download = (FrameLayout) holder.getView(R.id.framelayout_item_course_download);
        holder.getView(R.id.view_padding).setVisibility(View.VISIBLE);
        TextView textView = (TextView) holder.getView(R.id.textview_item_course_intro_list);
        framelayout_item_course_download.setVisibility(View.GONE);
        // Only the first row shows the header frame.
        if (position == 0){
            frameLayout.setVisibility(View.VISIBLE);
        }else {
            frameLayout.setVisibility(View.GONE);
        }
        getDatas();
        getItemCount();
        // The load-more text shows only on the last row, and only while fewer items are loaded
        // than article_num. For example, 10 loaded of 25 shows it, and 25 of 25 hides it.
        if (position == getItemCount() - 1){
            if(article_num == getItemCount()){
                textView.setVisibility(View.GONE);
            }else {
                textView.setVisibility(View.VISIBLE);
            }
        }else{
            textView.setVisibility(View.GONE);
        }
        // The request uses the current offset. Offset then advances as soon as the request is
        // sent, and steps back if the request fails.
        textView.setOnClickListener((view) -> {
            CourseSubscribe.newInstance().courses_detail(courseBean._id, UserSubscribe.newInstance().getLocalUser(), offset, LIMIT).subscribe(new BaseObserver<HttpResult>(null) {
                @Override
                protected void onSuccess(HttpResult bean) {
                    // The response data is cast to CourseDetailBean, and its course.articles list
                    // is the page for the requested offset.
                    CourseDetailBean dateBean = (CourseDetailBean) bean.data;
                    CourseIntroContentAdapter.this.setDatas(dateBean.course.articles,true);

                }

                @Override
                protected void onFailure(String phone) {
                    offset -= LIMIT;
                }
            });

            offset+=LIMIT;

        });

        TextView titleView = (TextView) holder.getView(R.id.textview_item_course_title);
        holder.setText(R.id.textview_item_course_title, data.title);
        holder.setText(R.id.textview_item_course_date, TimeUtils.getFormatDate(data.publish_time, "MM.dd"));
        // mp3_duration is truncated to whole seconds before secToTime formats it.
        holder.setText(R.id.textview_item_course_duration, TimeUtils.secToTime((long) data.audio.mp3_duration));
        ImageView imageViewTried = (ImageView) holder.getView(R.id.imageview_item_course_tried);
        ImageView imageViewLockLabel = (ImageView) holder.getView(R.id.imageview_item_course_lock_label);

        if (data.is_trial) {
            imageViewTried.setVisibility(View.VISIBLE);
        } else {
            imageViewTried.setVisibility(View.GONE);
        }

        TextView textViewStatus = (TextView) holder.getView(R.id.textview_item_course_status);
        // Unlocked rows get progress text and a manuscript icon that opens the article. Locked
        // rows hide the status and get the lock icon.
        if (data.unlocked){
            textViewStatus.setVisibility(View.VISIBLE);
            String finishStr = BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.alivc_progress_finish);
            String progressStr = PlayProgressManager.newInstancePlayer().showArticleProgress(data);
            // An empty progress string hides the status. A string equal to the finish text shows
            // it in gray. Anything else shows data.getProgress() in the accent color.
            if(TextUtils.isEmpty(progressStr)){
                textViewStatus.setVisibility(View.GONE);
            }else if(finishStr.equals(progressStr)){
                textViewStatus.setText(finishStr);
                textViewStatus.setTextColor(getActivity().getResources().getColor(R.color.alivc_gray_9));
                textViewStatus.setVisibility(View.VISIBLE);
            }else{
                textViewStatus.setText(data.getProgress());
                textViewStatus.setTextColor(getActivity().getResources().getColor(R.color.colorAccentStudy));
                textViewStatus.setVisibility(View.VISIBLE);
            }
            imageViewLockLabel.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_course_go_text));
            imageViewLockLabel.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Guests get the login popup instead of the article screen.
                            if (UserInfo.isGuest()) {
                                PopLoginView.showPopLogin(getActivity());
                            } else {
                                Intent intent = new Intent();
                                // Tracking parameters for this click are sent before the article
                                // screen is launched.
                                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                                arrayMap.put("id", data._id);
                                arrayMap.put("name", data.title);
                                arrayMap.put("pointVersion", "1");
                                TrackProcessKt.trackInfo(v,"音频课详情页面","点击文稿",arrayMap);
                                intent.putExtra("id", data._id);
                                intent.putExtra("type", "course");
                                // isPaid is always passed as false from this row. Price and cover
                                // come from the course, not from the article.
                                intent.putExtra("isPaid", false);
                                intent.putExtra("price", courseBean.price);
                                intent.putExtra("title", data.title);
                                intent.putExtra("cover", courseBean.cover_img);
                                intent.setClass(getActivity(), ArticlePicDetailActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
            );
        }else {
            textViewStatus.setVisibility(View.GONE);
            imageViewLockLabel.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_course_lock_text));
            // Clearing the listener matters because a recycled view from an unlocked row would
            // otherwise keep opening an article.
            imageViewLockLabel.setOnClickListener(null);
        }

        // Snapshot of the player singleton, read on every bind so the indicator follows playback
        // whenever rows are rebound.
        ArticleBean article =JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
         ImageView img_play = (ImageView) holder.getView(R.id.imageview_item_course_play);
        int state = JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();

        // Each bind updates the shared mSelectedPos. It becomes this position when the row
        // holds the playing article, and is cleared to -1 only when it pointed at this row and
        // the row no longer holds the playing article.
        if (article != null){
            // Articles are matched by _id, so the row stays highlighted even if the player holds a
            // different ArticleBean instance.
            if (article._id.equals(data._id)){
                mSelectedPos = position;
            }else if (mSelectedPos == position){
                mSelectedPos = -1;
            }
        }else if (mSelectedPos == position){
            mSelectedPos = -1;
        }



        // The highlighted row's animation runs while the player is started and stops when paused or
        // completed. The title stays highlighted in both cases, and other states leave the
        // animation untouched.
        if (mSelectedPos == position){
            // The highlighted row always shows the play animation drawable and blue title. Only
            // the player state decides whether the animation runs.
            img_play.setVisibility(View.VISIBLE);
            textViewStatus.setTextColor(getActivity().getResources().getColor(R.color.colorAccentStudy));
            titleView.setTextColor(getActivity().getResources().getColor(R.color.color_ff1960fe));
            img_play.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.audio_play_new));
            // The audio_play_new drawable is cast to AnimationDrawable so it can be started or
            // stopped.
            AnimationDrawable animation = (AnimationDrawable) img_play.getDrawable();
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started) {
                animation.start();
            }else {
                if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.paused || JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.completion){
                    mSelectedPos = position;
                    titleView.setTextColor(getActivity().getResources().getColor(R.color.color_ff1960fe));
                    animation.stop();
                }
            }
        }else {
            // INVISIBLE keeps the icon's space, so titles stay aligned whether or not a row is
            // playing.
            img_play.setVisibility(View.INVISIBLE);
            titleView.setTextColor(getActivity().getResources().getColor(R.color.text_find_title_black));
            textViewStatus.setTextColor(getActivity().getResources().getColor(R.color.alivc_gray_9));
        }

        LinearLayout linearlayoutPlay = (LinearLayout) holder.getView(R.id.linearlayout_item_course_play);
        linearlayoutPlay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Locked rows only show a recharge toast. Unlocked rows require a
                        // logged-in user before playback.
                        if (data.unlocked) {
                            if (UserInfo.isGuest()) {
                                PopLoginView.showPopLogin(getActivity());
                            } else {
                                // The event carries this row's position with isLoadList set, and
                                // is posted before the highlight moves.
                                PlayMp3IfLoadListEvent playMp3IfLoadListEvent = new PlayMp3IfLoadListEvent();
                                playMp3IfLoadListEvent.position = position;
                                playMp3IfLoadListEvent.isLoadList = true;
                                EventBus.getDefault().post(playMp3IfLoadListEvent);

                                // With no selection, this row becomes selected. With another row
                                // selected, that row is unflagged and refreshed before this row is
                                // flagged and refreshed. Tapping the already selected row changes
                                // nothing here.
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
                        }else {
                            ToastUtil.showToast(getActivity(),getActivity().getResources().getString(R.string.toast_recharge_course));
                        }
                    }
                }
        );

    }


}
