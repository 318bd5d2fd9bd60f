/*
 * Binds a section of recommended live videos from the list given to setLiveTVBeans. The rows are
 * removed and rebuilt on every bind that has a non-empty list, and the data argument is ignored.
 * Each row shows a poster, a title, a start time, a permission icon from getPublicStatus and a
 * status icon from getPublishStatus. When a subject is present, the row also shows a subject chip
 * that opens LiveSubjectActivity. Row taps are throttled and open LiveVideoPlayActivity_ with the
 * video id, the "more" icon opens LiveMoreListActivity, and setShowLivetvLabel controls the header
 * label at position 0.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.main.live.live_list.LiveMoreListActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OnLiveRecommendAdapter extends BaseDelegateAdapter<String> {
    /**
     * True at construction and after each setLiveTVBeans call; set to false at the end of each
     * non-empty bind.
     */
    private boolean isRefresh = true;
    private List<LiveVideoBean> liveVideoBeans;
    private boolean isShowLivetvLabel;

    public OnLiveRecommendAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    /**
     * Must be called before the first bind, because convert reads the list's size without a null
     * check. The new list is drawn on the next bind.
     */
    public void setLiveTVBeans(List<LiveVideoBean> liveVideoBeans) {
        this.liveVideoBeans = liveVideoBeans;
        this.isRefresh = true;
    }

    public void setShowLivetvLabel(boolean showLivetvLabel) {
        isShowLivetvLabel = showLivetvLabel;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_onlive_container_recommend, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, String data, int position) {
        LinearLayout containerLayou = holder.getView(R.id.linearlayout_item_find_onlive_container_recommend);
        TextView label = (TextView) holder.getView(R.id.onlive_label_recommend);
        // The font is loaded from assets on each bind. The asset must exist, or createFromAsset
        // throws.
        Typeface mFaceType = Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        // The label, the more icon and the container are null-checked, so layouts without these
        // ids still bind.
        if (label!=null){
            label.setTypeface(mFaceType);
        }
        if (label!=null){
            if (isShowLivetvLabel) {
                if (position == 0) {
                    label.setVisibility(View.VISIBLE);
                } else {
                    label.setVisibility(View.GONE);
                }
            } else {
                label.setVisibility(View.GONE);
            }
        }

        ImageView more_recommend = holder.getView(R.id.iv_more_recommend_recommend_more);
        if (more_recommend!=null){
            // A new listener replaces the old one on each bind; a tap only opens the list activity
            // and passes no extras.
            more_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LiveMoreListActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }


        // An empty list hides the whole section and skips the row-building block, leaving
        // isRefresh unchanged.
        if (liveVideoBeans.size() == 0) {
            if (containerLayou!=null){
                containerLayou.setVisibility(View.GONE);
            }
        } else {
            if (containerLayou!=null){
                containerLayou.setVisibility(View.VISIBLE);
            }
            // Unlike the views above, this container is not null-checked and must exist in the
            // layout.
            LinearLayout linearLayout = holder.getView(R.id.linearlayout_item_find_onlive_recommend);
            linearLayout.setVisibility(View.VISIBLE);
            // Rows are cleared on every bind, so rebinding never duplicates rows, at the cost of
            // re-inflating each one.
            linearLayout.removeAllViews();
            for (int i = 0; i < liveVideoBeans.size(); i++) {
                LiveVideoBean liveTVBean = liveVideoBeans.get(i);
                View view = LinearLayout.inflate(getActivity(), R.layout.item_live_recommend, null);

                RoundImageView cover = view.findViewById(R.id.iv_item_onlive_cover);
                ImageUtils.showImage(getActivity(), liveTVBean.getPosterImage(), cover);
                TextView textView_item_onlive_title = view.findViewById(R.id.textview_item_onlive_title);
                TextView textview_item_time = view.findViewById(R.id.textview_item_time);
                View view_line = view.findViewById(R.id.view_line);
                View view_top = view.findViewById(R.id.view_top);
                ImageView onLiveStatus_ = view.findViewById(R.id.iv_live_status);
                LinearLayout rl_live_belong_subject = view.findViewById(R.id.rl_live_belong_subject);
                TextView tv_live_belong_subject = view.findViewById(R.id.tv_live_belong_subject);
                ImageView iv_permission_status_ = view.findViewById(R.id.iv_permission_status);
                // Only a public status of 1 hides the permission icon; any other value shows it.
                if (liveTVBean.getPublicStatus() == 1) {
                    iv_permission_status_.setVisibility(View.GONE);
                } else {
                    iv_permission_status_.setVisibility(View.VISIBLE);
                }
                // view_top is hidden on every row, and the divider shows on all rows but the last.
                // For a one-item list, row 0 is also the last row, so its divider is hidden. For 3
                // items, the dividers show under rows 0 and 1 only.
                if (i == 0) {
                    view_top.setVisibility(View.GONE);
                    if (liveVideoBeans.size() == 1) {
                        view_line.setVisibility(View.GONE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }
                } else if (i > 0 && i < liveVideoBeans.size() - 1) {
                    view_top.setVisibility(View.GONE);
                    view_line.setVisibility(View.VISIBLE);

                } else if (i == liveVideoBeans.size() - 1) {
                    view_top.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
                textView_item_onlive_title.setText(liveTVBean.getTitle());
                textview_item_time.setText(TimeUtils.onliveTimeFormat(liveTVBean.getStartTime()) + " " + TimeUtils.getFormatDate(liveTVBean.getStartTime(), "HH:mm"));
                linearLayout.addView(view);


                // The live animation uses the image slot with the background cleared, while the
                // static "preparing" and "finished" icons use the background with the image
                // cleared. This keeps a reused view from showing both. Any other status hides the
                // icon. getPublishStatus must be non-null because of the equals calls.
                if (liveTVBean.getPublishStatus().equals("playing") || liveTVBean.getPublishStatus().equals("halftime")) {
                    onLiveStatus_.setVisibility(View.VISIBLE);
                    onLiveStatus_.setBackground(null);
                    onLiveStatus_.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.live_playing_anim));
                    AnimationDrawable animationDrawable = (AnimationDrawable) onLiveStatus_.getDrawable();
                    animationDrawable.start();
                } else if (liveTVBean.getPublishStatus().equals("preparing")) {
                    onLiveStatus_.setVisibility(View.VISIBLE);
                    onLiveStatus_.setImageDrawable(null);
                    onLiveStatus_.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_preplay));
                } else if (liveTVBean.getPublishStatus().equals("finished")) {
                    onLiveStatus_.setVisibility(View.VISIBLE);
                    onLiveStatus_.setImageDrawable(null);
                    onLiveStatus_.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_finish));
                }else {
                    //     这里需要给 recycleView 中图片设置状态
                    onLiveStatus_.setVisibility(View.GONE);
                }


                //这里使用rxBinding 来处理 view 的事件  设置时间  两秒之后才能执行点击事件
                RxView.clicks(view)
                        .throttleFirst(2000, TimeUnit.MILLISECONDS)
                        .subscribe(v -> {
                            // The player receives the video id under the "id" extra. Each rebuilt
                            // row view gets its own throttled subscription.
                            Intent intent = new Intent();
                            intent.putExtra("id", liveTVBean.getId());
                            intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                            getActivity().startActivity(intent);
                        });

                //这里是直播所属专题功能块 vo
                LiveVideoBean.BelongSubjectVo belongSubjectVo = liveTVBean.getBelongSubjectVo();
                // Rows without a subject hide the subject row entirely, and the label is set
                // INVISIBLE as well.
                if (belongSubjectVo != null) {
                    rl_live_belong_subject.setVisibility(View.VISIBLE);
                    tv_live_belong_subject.setVisibility(View.VISIBLE);
                    tv_live_belong_subject.setText(belongSubjectVo.getTitle());
                    tv_live_belong_subject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), LiveSubjectActivity.class);
                            // The listener captures this row's subject, so the subject screen
                            // receives that subject's id under the "id" extra.
                            intent.putExtra("id", belongSubjectVo.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                } else {
                    tv_live_belong_subject.setVisibility(View.INVISIBLE);
                    rl_live_belong_subject.setVisibility(View.GONE);
                }
            }

            // Reached only after all rows have been added for a non-empty list.
            isRefresh = false;
        }


    }


}
