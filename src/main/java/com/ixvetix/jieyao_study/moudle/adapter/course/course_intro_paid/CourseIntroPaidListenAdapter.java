/*
 * Binds each ArticleBean of a paid course into a list row. A row shows the title, the publish date
 * as MM.dd and the audio duration, plus a download indicator read from the local Mp3 and Task
 * tables. It also shows a progress label and a playing marker whose animation follows the shared
 * player's state. mSelectedPos tracks the row of the playing article; each bind rewrites it from
 * the player, and play taps move it while posting PlayMp3IfLoadListEvent. Download taps go to
 * OnClickDownLoadListener, and lock taps open ArticlePicDetailActivity using courseBean, so
 * setCourseBean must run before a lock tap. Guests get the login popup instead of any of these
 * actions.
 */
package com.ixvetix.jieyao_study.moudle.adapter.course.course_intro_paid;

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

import com.alibaba.android.vlayout.LayoutHelper;
import com.aliyun.player.IPlayer;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.mp3.PlayMp3IfLoadListEvent;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.tools.download.utils.FileUtils;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.jieyao_study.tools.player.livepopu.LiveUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.greendao.daomanager.TaskBeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.db.table.TaskBean;

import org.greenrobot.eventbus.EventBus;

public class CourseIntroPaidListenAdapter extends BaseDelegateAdapter<ArticleBean> {
    /**
     * The constructor sets this, but each bind replaces it with UserInfo.getUserId(), so the
     * constructor value only lasts until the first row is bound.
     */
    String                     user_id;
    OnClickDownLoadListener    onClickDownLoadListener;
    /**
     * Read only by the lock click, for price and cover_img. It stays null until setCourseBean is
     * called.
     */
    private CourseBean         courseBean;
    
    /**
     * Adapter position of the row whose article is playing, or -1 for none. Binds update it from
     * the player's current article, and drop it when it lies past the end of a shortened list.
     */
    private int                mSelectedPos = -1;
    /**
     * The constructor's Activity, used for resources and for starting the detail screen.
     */
    Activity                   activity;
    
    public CourseIntroPaidListenAdapter(Activity mContext, LayoutHelper layoutHelper, String user_id) {
        super(mContext, layoutHelper);
        this.activity = mContext;
        this.user_id = user_id;
    }
    
    /**
     * Lets the host read or replace the selection. The next bind of a row may overwrite it again
     * from the player's current article.
     */
    public int getmSelectedPos() {
        return mSelectedPos;
    }
    
    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }
    
    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }
    
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_course_intro_list, parent, false);
    }
    
    @Override
    public void convert(final RecyclerHolder holder, final ArticleBean articleBean, final int position) {
        
        FrameLayout fragment_item_course_detail = holder.getView(R.id.fragment_item_course_detail);
        if (position == 0) {
            fragment_item_course_detail.setVisibility(View.GONE);
        } else {
            fragment_item_course_detail.setVisibility(View.GONE);
        }
        
        // 较上次学习
        TextView last_learn_text = holder.getView(R.id.item_last_learn_tx);
        // Reset to GONE first because holders are reused; only rows whose article has lastLearn
        // set show the label.
        last_learn_text.setVisibility(View.GONE);
        if (articleBean.lastLearn) {
            last_learn_text.setVisibility(View.VISIBLE);
        }
        
        holder.setText(R.id.textview_item_course_title, articleBean.title);
        
        holder.setText(R.id.textview_item_course_date, TimeUtils.getFormatDate(articleBean.publish_time, "MM.dd"));
        // mp3_duration is cast to long before it is formatted, so any fractional part is dropped.
        holder.setText(R.id.textview_item_course_duration, TimeUtils.secToTimeSimple2((long) articleBean.audio.mp3_duration));
        
        // 音频下载
        final ImageView imageview_item_download = holder.getView(R.id.imageview_item_download);
        final TextView tv_download_status = holder.getView(R.id.tv_download_status);
        View framelayout_item_course_download = holder.getView(R.id.framelayout_item_course_download);
        // Captures this bind's position. The status text is read at click time, so the listener
        // gets the label as it is shown when tapped, for example an empty string for a row not yet
        // downloaded or already downloaded.
        framelayout_item_course_download.setOnClickListener((view) -> {
            if (UserInfo.isGuest()) {
                PopLoginView.showPopLogin(getActivity());
            } else {
                if (onClickDownLoadListener != null) {
                    onClickDownLoadListener.onClickDownLoad(position, tv_download_status.getText().toString());
                }
            }
        });
        
        user_id = UserInfo.getUserId();
        // With no user id, the local tables are not queried and the row shows the plain download
        // icon.
        if (!TextUtils.isEmpty(user_id)) {
            DownLoadMp3Bean downLoadMp3Bean = Mp3BeanDaoManager.instance().query(user_id, articleBean._id);
            if (downLoadMp3Bean != null) {
                
                // Status 1 shows the check icon and hides and clears the label. Any other status
                // hides the icon and shows a text label chosen from the download task.
                if (downLoadMp3Bean.getDownload_status() == 1) {
                    imageview_item_download.setVisibility(View.VISIBLE);
                    imageview_item_download.setImageResource(R.drawable.icon_speed_check);
                    tv_download_status.setVisibility(View.INVISIBLE);
                    tv_download_status.setText("");
                } else {
                    imageview_item_download.setVisibility(View.INVISIBLE);
                    tv_download_status.setVisibility(View.VISIBLE);
                    // 查询
                    TaskBean taskBean = TaskBeanDaoManager.instance().queryWithId(FileUtils.getHashCode(downLoadMp3Bean.getMp3_play_url()));
                    if (taskBean != null) {
                        // Task statuses 0 and 1 show the wait label, 2 and 3 the downloading
                        // label, and 4, 6, 7 and 8 the pause label. Every other status, such as 5,
                        // falls to the downloading label.
                        switch (taskBean.getTaskStatus()) {
                        
                            case 0:
                            case 1:
                                tv_download_status.setText(activity.getResources().getString(R.string.download_wait));
                                break;
                            case 2:
                            case 3:
                                tv_download_status.setText(activity.getResources().getString(R.string.download_status_downing));
                                break;
                            
                            case 4:
                            case 6:
                            case 7:
                            case 8:
                                tv_download_status.setText(activity.getResources().getString(R.string.download_pause));
                                break;
                            default:
                                tv_download_status.setText(activity.getResources().getString(R.string.download_status_downing));
                                break;
                            
                        }
                    } else {
                        tv_download_status.setText(activity.getResources().getString(R.string.download_status_downing));
                    }
                    
                }
                
            } else {
                // No local record for this user and article means nothing has been downloaded, so
                // the row shows the download icon with an empty label.
                imageview_item_download.setVisibility(View.VISIBLE);
                imageview_item_download.setImageResource(R.mipmap.ic_downlaod);
                tv_download_status.setVisibility(View.INVISIBLE);
                tv_download_status.setText("");
            }
        } else {
            imageview_item_download.setVisibility(View.VISIBLE);
            imageview_item_download.setImageResource(R.mipmap.ic_downlaod);
            tv_download_status.setVisibility(View.INVISIBLE);
            tv_download_status.setText("");
        }
        
        ImageView imageview_item_course_tried = holder.getView(R.id.imageview_item_course_tried);
        TextView textview_item_course_status = holder.getView(R.id.textview_item_course_status);
        TextView textview_item_course_title = holder.getView(R.id.textview_item_course_title);
        
        String finish = BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.alivc_progress_finish);
        String progressText = PlayProgressManager.newInstancePlayer().showArticleProgress(articleBean);
        // An empty progress string hides the label. A value equal to the finish string, or an
        // article already marked finished, shows the finish label in gray. Any other value shows
        // articleBean.getProgress() in blue, not progressText.
        if (TextUtils.isEmpty(progressText)) {
            textview_item_course_status.setVisibility(View.GONE);
        } else if (finish.equals(progressText) || articleBean.isFinish) {
            textview_item_course_status.setText(finish);
            textview_item_course_status.setTextColor(activity.getResources().getColor(R.color.alivc_gray_9));
            textview_item_course_status.setVisibility(View.VISIBLE);
            // The flag is stored on the bean itself, so later binds treat the article as finished,
            // and the title is forced gray further down.
            articleBean.isFinish = true;
        } else {
            textview_item_course_status.setText(articleBean.getProgress());
            textview_item_course_status.setTextColor(activity.getResources().getColor(R.color.color_ff1960fe));
            textview_item_course_status.setVisibility(View.VISIBLE);
        }
        // 播放状态
        ArticleBean playingArticle = JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle();
        ImageView imageview_item_course_play = holder.getView(R.id.imageview_item_course_play);
        JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState();
        // If the playing article's id matches, this row becomes the selection. If not, the
        // selection is dropped when it points at this row or lies past the list end. For example,
        // with the list cut from 10 rows to 5 and mSelectedPos at 7, the next non-playing row
        // bound resets it to -1. With nothing playing, it is always -1.
        if (playingArticle != null) {
            if (playingArticle._id.equals(articleBean._id)) {
                mSelectedPos = position;
            } else if (mSelectedPos == position || mSelectedPos >= getItemCount()) {
                mSelectedPos = -1;
            }
        } else {
            mSelectedPos = -1;
        }
        // The playing row shows the animated icon. The cast needs audio_play_new to be an
        // AnimationDrawable, or the bind throws.
        if (mSelectedPos == position) {
            imageview_item_course_play.setVisibility(View.VISIBLE);
            imageview_item_course_play.setImageDrawable(activity.getResources().getDrawable(R.drawable.audio_play_new));
            AnimationDrawable anim = (AnimationDrawable) imageview_item_course_play.getDrawable();
            
            // Unfinished playing titles turn blue; finished ones are recolored gray below.
            if (!articleBean.isFinish) {
                textview_item_course_title.setTextColor(activity.getResources().getColor(R.color.color_ff1960fe));
            }
            
            // The started state starts the animation unless LiveUtils.isInit is set; the paused and
            // completion states stop it. Other states leave it as it is.
            if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.started) {
                if (!LiveUtils.isInit) {
                    anim.start();
                }
            } else if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.paused ||
                    JieYaoPlayManagerInstance.newInstancePlayer().getPlayerState() == IPlayer.completion) {
                mSelectedPos = position;
                if (!articleBean.isFinish) {
                    textview_item_course_title.setTextColor(activity.getResources().getColor(R.color.color_ff1960fe));
                }
                anim.stop();
            }
        } else {
            // Rows that are not playing hide the icon and get the default title color, which
            // undoes any blue left from a reused holder.
            imageview_item_course_play.setVisibility(View.GONE);
            textview_item_course_title.setTextColor(activity.getResources().getColor(R.color.text_find_title_black));
        }
        
        // Applied last, so a finished article's title is gray whether or not it is playing.
        if (articleBean.isFinish) {
            textview_item_course_title.setTextColor(activity.getResources().getColor(R.color.text_main_tab_gray));
        }
        LinearLayout linearlayout_item_course_play = holder.getView(R.id.linearlayout_item_course_play);
        // The click posts PlayMp3IfLoadListEvent carrying this row's position with isLoadList set,
        // and then updates the selection locally. From -1 it marks the tapped row. From another
        // row it clears the old row's isSelected, marks the new one, and notifies both. Tapping
        // the row already selected changes nothing locally. getRealDatas is indexed by the adapter
        // position, so the two must line up.
        linearlayout_item_course_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserInfo.isGuest()) {
                    PopLoginView.showPopLogin(getActivity());
                } else {
                    LiveUtils.remove();
                    UmengUtils.UmengEvent("course_audio_list_chapter");
                    PlayMp3IfLoadListEvent playMp3IfLoadListEvent = new PlayMp3IfLoadListEvent();
                    playMp3IfLoadListEvent.position = position;
                    playMp3IfLoadListEvent.isLoadList = true;
                    EventBus.getDefault().post(playMp3IfLoadListEvent);
                    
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
        
        // 锁
        ImageView imageview_item_course_lock_label = holder.getView(R.id.imageview_item_course_lock_label);
        // Opens the article detail screen in paid mode with the article's id and title and the
        // course's price and cover. courseBean must already be set, or reading price throws.
        imageview_item_course_lock_label.setOnClickListener(new View.OnClickListener() {
            
            
            @Override
            public void onClick(View view) {
                if (UserInfo.isGuest()) {
                    PopLoginView.showPopLogin(getActivity());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("id", articleBean._id);
                    intent.putExtra("type", "course");
                    intent.putExtra("isPaid", true);
                    intent.putExtra("price", courseBean.price);
                    intent.putExtra("title", articleBean.title);
                    intent.putExtra("cover", courseBean.cover_img);
                    intent.setClass(activity, ArticlePicDetailActivity.class);
                    activity.startActivity(intent);
                    
                }
            }
        });
    }
    
    @Override
    public ArticleBean getItem(int position) {
        return super.getItem(position);
    }
    
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
    
    /**
     * Receives the tapped row's position and the status label shown at tap time: empty when the
     * row shows an icon, or else the wait, downloading or pause string.
     */
    public interface OnClickDownLoadListener {
        void onClickDownLoad(int position, String status);
    }
    
    /**
     * Without a listener, download taps by logged-in users do nothing.
     */
    public void setOnClickDownLoadListener(OnClickDownLoadListener onClickDownLoadListener) {
        this.onClickDownLoadListener = onClickDownLoadListener;
    }
}
