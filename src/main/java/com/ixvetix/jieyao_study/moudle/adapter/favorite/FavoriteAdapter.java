/*
 * Binds favorited items of one category (meetings, storytelling, courses, reports, roadshows or
 * single course articles) into rows of a vlayout delegate list, with a selection mode for batch
 * picking. convert fills the shared row layout from a FavoriteBean according to the type string
 * given at construction, picks a portrait or landscape cover size and wires throttled click
 * handlers. While showCheck is on, every click goes to edit, which flips the item's selected flag,
 * redraws the list and hands the full data list to the hosting favorites activity. Otherwise a
 * click opens a web page, a video player or a detail screen. Course article rows also pass cover
 * taps to OnPlayMp3Listener.
 */
package com.ixvetix.jieyao_study.moudle.adapter.favorite;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.FavoriteBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite.FavoriteCourseListActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite.FavoriteListActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FavoriteAdapter extends BaseDelegateAdapter<FavoriteBean> {
    /**
     * Category key fixed at construction. convert switches on it for every row, so one adapter
     * shows one category, and a key that matches no case leaves rows unfilled. A null key would
     * make the switch throw NullPointerException.
     */
    private String type;

    /**
     * Selection mode flag. It is read at bind time to show the checkbox and at click time to
     * choose between toggling selection and navigating.
     */
    private boolean showCheck = false;
    /**
     * Cover sizes are converted from dp to pixels once here and reused by every bind.
     */
    public FavoriteAdapter(Activity mContext, LayoutHelper layoutHelper, String type) {
        super(mContext, layoutHelper);
        this.type = type;
        portraitCoverWidth = SysUtils.Dp2Px(mContext, 70f);
        portraitCoverHeight = SysUtils.Dp2Px(mContext, 91f);
        landscapeCoverWidth = SysUtils.Dp2Px(mContext, 112f);
        landscapeCoverHeight = SysUtils.Dp2Px(mContext, 78f);
    }

    /**
     * The portrait size, 70 by 91 dp, serves storytelling, course and report rows. The landscape
     * size, 112 by 78 dp, serves meeting, roadshow and course item rows.
     */
    int portraitCoverWidth;
    int portraitCoverHeight;
    int landscapeCoverWidth;
    int landscapeCoverHeight;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_favorite_all, parent, false);
    }

    /**
     * Every category shares the item_favorite_all layout, so each bind sets the checkbox fully
     * before the fields for its category are filled.
     */
    @Override
    public void convert(RecyclerHolder holder, FavoriteBean item, int position) {
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_date = holder.getView(R.id.tv_date);
        ImageView iv_check = holder.getView(R.id.iv_check);
        ImageView iv_play = holder.getView(R.id.iv_play);
        if (showCheck) {
            iv_check.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                iv_check.setImageResource(R.drawable.ic_cb_selected);
            } else {
                iv_check.setImageResource(R.drawable.ic_cb_unselected);
            }
        } else {
            iv_check.setVisibility(View.GONE);
        }
        // A final local String with a constant initializer is a compile-time constant, which is
        // what allows it to serve as a case label below.
        final String courseItem = "course_item";
        switch (type) {
            case "meeting":
                tv_title.setText(item.getTitle());
                tv_date.setText(TimeUtils.NewsFormatTime_(item.getFav_time()));
                ImageUtils.showImage(getActivity(), item.getCover_img(), iv_cover);
                // Installing new RelativeLayout.LayoutParams requires the cover's parent in the
                // layout to be a RelativeLayout.
                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(landscapeCoverWidth, landscapeCoverHeight));
                // throttleFirst passes the first click in each 1000 ms window and drops later
                // ones, so rapid taps start only one screen.
                RxView.clicks(holder.itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            if (showCheck) {
                                edit(position);
                            } else {
                                // TextUtils.isEmpty treats null and an empty link alike. A meeting
                                // with no link therefore falls back to the in-app player, routed
                                // with TYPE_MEETING and the item's _id.
                                if (!TextUtils.isEmpty(item.getLink())) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("url", item.getLink());
                                    getActivity().startActivity(intent);
                                } else {
                                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_MEETING, item.get_id());
                                }
                            }
                        });
                break;
            case "storytelling":
//                讲故事
                tv_title.setText(item.getObject().getTitle());
                tv_date.setText(TimeUtils.NewsFormatTime_(item.getFav_time()));
                ImageUtils.showImage(getActivity(), item.getObject().getObject_cover_img(), iv_cover);
                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(portraitCoverWidth, portraitCoverHeight));
                RxView.clicks(holder.itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            if (showCheck) {
                                edit(position);
                            } else {
                                Intent intent = new Intent(getActivity(), StoryTellingDetailActivity.class);
                                intent.putExtra("id", item.getObject().getObject_id());
                                getActivity().startActivity(intent);
                            }
                        });
                break;
            case "course":
//                课程
                tv_title.setText(item.getTitle());
                // Course rows replace the date with the favorite's count followed by a fixed
                // suffix, so a count of 3 shows as 3 plus that suffix. Clearing the compound
                // drawables removes any icons drawn around this text.
                tv_date.setText(item.getCount() + "条记录");
                tv_date.setCompoundDrawables(null, null, null, null);
                ImageUtils.showImage(getActivity(), item.getCover_img(), iv_cover);
                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(portraitCoverWidth, portraitCoverHeight));
                RxView.clicks(holder.itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            if (showCheck) {
                                edit(position);
                            } else {
                                // Opens the per-course favorites list and passes the course's
                                // object_id and title as extras.
                                Intent intent = new Intent(getActivity(), FavoriteCourseListActivity.class);
                                intent.putExtra("object_id", item.getObject_id());
                                intent.putExtra("title", item.getTitle());
                                getActivity().startActivity(intent);
                            }
                        });
                break;
            case "report":
                tv_title.setText(item.getTitle());
                tv_date.setText(TimeUtils.NewsFormatTime_(item.getFav_time()));
                ImageUtils.showImage(getActivity(), item.getCover_img(), iv_cover);
                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(portraitCoverWidth, portraitCoverHeight));
                RxView.clicks(holder.itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            if (showCheck) {
                                edit(position);
                            } else {
                                Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
                                // The report id passed here is the favorite's own _id.
                                intent.putExtra("report_id", item.get_id());
                                getActivity().startActivity(intent);
                            }
                        });
                break;
            case "roadshow":
                tv_title.setText(item.getTitle());
                tv_date.setText(TimeUtils.NewsFormatTime_(item.getFav_time()));
                ImageUtils.showImage(getActivity(), item.getCover_img(), iv_cover);
                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(landscapeCoverWidth, landscapeCoverHeight));
                RxView.clicks(holder.itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            if (showCheck) {
                                edit(position);
                            } else {
                                if (!TextUtils.isEmpty(item.getLink())) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("url", item.getLink());
                                    getActivity().startActivity(intent);
                                } else {
                                    // Roadshows follow the same link-or-player rule as meetings
                                    // but route with TYPE_COLLEGES.
                                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_COLLEGES, item.get_id());
                                }
                            }
                        });
                break;
            case courseItem:
                tv_title.setText(item.getTitle());
                tv_date.setText(TimeUtils.NewsFormatTime_(item.getFav_time()));
                // Only course item rows show the play button. Its icon reflects the shared player
                // state at the moment the row is bound.
                iv_play.setVisibility(View.VISIBLE);

                // A row counts as current when the player's playing article has the same _id. The
                // null check comes first so that get_id is never called on a missing article. A
                // current row shows the pause icon while playing and the cover icon otherwise, and
                // its title takes the accent color. Other rows get the cover icon and the normal
                // text color, which also resets recycled rows.
                if (JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle() != null && JieYaoPlayManagerInstance.newInstancePlayer().getPlayingArticle().get_id().equals(item.get_id())) {
                    if (JieYaoPlayManagerInstance.newInstancePlayer().isPlaying()) {
                        iv_play.setImageResource(R.mipmap.ic_video_list_pause);
                    } else {
                        iv_play.setImageResource(R.mipmap.ic_video_list_cover);
                    }
                    tv_title.setTextColor(getActivity().getResources().getColor(R.color.colorAccentStudy));
                } else {
                    iv_play.setImageResource(R.mipmap.ic_video_list_cover);
                    tv_title.setTextColor(getActivity().getResources().getColor(R.color.common_text));
                }
                ImageUtils.showImage(getActivity(), item.getLogo(), iv_cover);
                iv_cover.setLayoutParams(new RelativeLayout.LayoutParams(landscapeCoverWidth, landscapeCoverHeight));
                // Cover taps are a separate target from the row. Outside selection mode they pass
                // this position to onPlayMp3Listener, so setOnPlayMp3Listener must be called
                // before such rows can be tapped.
                RxView.clicks(iv_cover)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            if (showCheck) {
                                edit(position);
                            } else {
                                onPlayMp3Listener.onPlayMp3(position);
                            }
                        });


                // Outside selection mode, a tap on the row itself opens the article detail screen.
                RxView.clicks(holder.itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(o -> {
                            if (showCheck) {
                                edit(position);
                            } else {
                                // An ArticleBean for this single article, and a CourseBean holding
                                // it, are assembled from the favorite and its nested course
                                // object.
                                ArticleBean articleBean = new ArticleBean();
                                articleBean._id = item.get_id();
                                articleBean.logo = item.getLogo();
                                articleBean.title = item.getTitle();
                                articleBean.audio = item.getAudio();
                                CourseBean courseBean = new CourseBean();
                                courseBean.cover_img = item.getObject().getCourse_cover_img();
                                courseBean.title = item.getObject().getTitle();
                                courseBean._id = item.getObject().getObject_id();
                                List<ArticleBean> articleBeans = new ArrayList<>();
                                articleBeans.add(articleBean);
                                courseBean.articles = articleBeans;
                                // ArticlePicDetailActivity receives the course cover, the article
                                // id, the fixed type "course" and the article title as extras.
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ArticlePicDetailActivity.class);
                                intent.putExtra("cover", item.getObject().getCourse_cover_img());
                                intent.putExtra("id", articleBean._id);
                                intent.putExtra("type", "course");
                                intent.putExtra("title", articleBean.title);
                                getActivity().startActivity(intent);
                            }
                        });
                break;
        }


    }

    /**
     * Flips the selected flag of the item at the position captured when the row was bound and
     * redraws every row so the checkboxes match. It then gives the whole data list to the host if
     * that host is FavoriteListActivity or FavoriteCourseListActivity. Any other host is not told.
     */
    void edit(int position) {
        if (getRealDatas().get(position).isSelected()) {
            getRealDatas().get(position).setSelected(false);
        } else {
            getRealDatas().get(position).setSelected(true);
        }
        notifyDataSetChanged();
        if (getActivity() instanceof FavoriteListActivity) {
            ((FavoriteListActivity) getActivity()).getWaitDelObj(getRealDatas());
        } else if (getActivity() instanceof FavoriteCourseListActivity) {
            ((FavoriteCourseListActivity) getActivity()).getWaitDelObj(getRealDatas());
        }
    }

    /**
     * Entering or leaving selection mode redraws all rows, so the checkboxes show or hide
     * together.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        notifyDataSetChanged();
    }

    /**
     * Play request callback, keyed by adapter position, used by course item cover taps.
     */
    public interface OnPlayMp3Listener {
        void onPlayMp3(int position);
    }

    /**
     * Holds null until setOnPlayMp3Listener is called. Course item cover taps call it directly.
     */
    OnPlayMp3Listener onPlayMp3Listener;

    public void setOnPlayMp3Listener(OnPlayMp3Listener onPlayMp3Listener) {
        this.onPlayMp3Listener = onPlayMp3Listener;
    }
}
