/*
 * Binds one section of live broadcasts from the list passed to setLiveTVBeans, and ignores the
 * data argument. An empty list hides the section. A list of one entry fills a single large card
 * sized to a 335:188 ratio. A longer list fills a vertical stack of inflated rows. Each entry
 * shows a poster, a title, a start date and time, a permission tag driven by publicStatus, and a
 * status badge driven by publish_status. A tap records two analytics events and opens the live
 * player, chosen by type and object_id. setLiveTVBeans and convert share builtHolder, so views are
 * built once per list and holder, and setShowLivetvLabel decides whether the header label shows at
 * position 0.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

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
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.onlive.LiveTVBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.List;

public class OnLiveAdapter_ extends BaseDelegateAdapter<String> {
    /**
     * Null until the first non-empty bind after a list is set, then the holder that bind built.
     * While it is the bound holder, convert leaves the built rows and card as they are, so
     * rebinding the same holder does not inflate rows again.
     */
    private RecyclerHolder builtHolder;
    private List<LiveTVBean> liveTVBeans;
    /**
     * When true, the header label shows on position 0 only; when false it is hidden everywhere.
     */
    private boolean isShowLivetvLabel;

    public OnLiveAdapter_(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    /**
     * Must be called before the first bind, because convert reads the list's size without a null
     * check. Replacing the list clears builtHolder so the next bind rebuilds the views.
     */
    public void setLiveTVBeans(List<LiveTVBean> liveTVBeans) {
        this.liveTVBeans = liveTVBeans;
        this.builtHolder = null;
    }

    public void setShowLivetvLabel(boolean showLivetvLabel) {
        isShowLivetvLabel = showLivetvLabel;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_onlive_container, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, String data, int position) {
        LinearLayout containerLayou = holder.getView(R.id.linearlayout_item_find_onlive_container);
        TextView label = (TextView) holder.getView(R.id.onlive_label);
        LinearLayout onLiveStatusLayout = holder.getView(R.id.ll_status_playing);
        ImageView onLiveStatusIcon = holder.getView(R.id.iv_onlive_label);
        TextView onLiveStatus = holder.getView(R.id.tv_onlive_status);
        TextView headLabel = holder.getView(R.id.onlive_label);

        TextView permissionLabel = holder.getView(R.id.tv_permission_label);

        // Every branch sets the visibility explicitly, so a recycled holder never keeps the label
        // state from an earlier position.
        if (isShowLivetvLabel) {
            if (position == 0) {
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        } else {
            label.setVisibility(View.GONE);
        }

        // For an empty list, builtHolder is not set, so a later non-empty bind still builds the
        // views.
        if (liveTVBeans.size() == 0) {
            containerLayou.setVisibility(View.GONE);
        } else {
            containerLayou.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = holder.getView(R.id.linearlayout_item_find_onlive);
            FrameLayout frameLayout = holder.getView(R.id.framelayout);

            // This block is skipped when the same holder was already built for the current list.
            // The rows, card, badges and listeners then stay as first set, so edits to bean fields
            // only show after a new setLiveTVBeans call.
            if (builtHolder != holder) {
                // More than one entry uses the stacked rows and hides the large card. Exactly one
                // entry takes the else branch, which uses the card and hides the rows.
                if (liveTVBeans.size() > 1) {
                    frameLayout.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    // Clears rows left by an earlier build on this holder, so the row count
                    // matches the current list size.
                    linearLayout.removeAllViews();
                    for (int i = 0; i < liveTVBeans.size(); i++) {
                        LiveTVBean liveTVBean = liveTVBeans.get(i);
                        // The row is inflated with no parent, so its root layout attributes are
                        // dropped and addView gives it the container's default layout params.
                        View view = LinearLayout.inflate(getActivity(), R.layout.item_find_onlive, null);

                        RoundImageView cover = view.findViewById(R.id.iv_item_onlive_cover);
                        ImageUtils.showImage(getActivity(), liveTVBean.poster_img, cover);
                        TextView textView_item_onlive_title = view.findViewById(R.id.textview_item_onlive_title);
                        TextView textview_item_time = view.findViewById(R.id.textview_item_time);
                        View view_line = view.findViewById(R.id.view_line);
                        View view_bottom = view.findViewById(R.id.view_bottom);
                        View view_top = view.findViewById(R.id.view_top);
                        LinearLayout onLiveStatusLayout_ = view.findViewById(R.id.ll_status_playing);
                        ImageView imageViewLabel_ = view.findViewById(R.id.iv_onlive_label);
                        TextView onLiveStatus_ = view.findViewById(R.id.tv_onlive_status);

                        TextView permissionLabel_ = view.findViewById(R.id.tv_permission_label);
                        // Only publicStatus 1 hides the permission tag; any other value shows it.
                        if (liveTVBean.publicStatus == 1) {
                            permissionLabel_.setVisibility(View.GONE);
                        } else {
                            permissionLabel_.setVisibility(View.VISIBLE);
                        }
                        // view_top and view_bottom are hidden on every row, and view_line shows on
                        // all rows but the last. For example, with 3 entries the line shows under
                        // rows 0 and 1 and is hidden under row 2. Because this branch needs at
                        // least 2 entries, row 0 is never also the last row.
                        if (i == 0) {
                            view_bottom.setVisibility(View.GONE);
                            view_top.setVisibility(View.GONE);
                            view_line.setVisibility(View.VISIBLE);

                        } else if (i > 0 && i < liveTVBeans.size() - 1) {
                            view_bottom.setVisibility(View.GONE);
                            view_top.setVisibility(View.GONE);
                            view_line.setVisibility(View.VISIBLE);

                        } else if (i == liveTVBeans.size() - 1) {
                            view_bottom.setVisibility(View.GONE);
                            view_top.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                        }
                        textView_item_onlive_title.setText(liveTVBean.title);
                        // Built from the start time as the onliveTimeFormat text, a space, then
                        // the same time formatted as HH:mm.
                        textview_item_time.setText(TimeUtils.onliveTimeFormat(liveTVBean.start_time) + " " + TimeUtils.getFormatDate(liveTVBean.start_time, "HH:mm"));
                        linearLayout.addView(view);


                        // publish_status is compared with equals, so it must be non-null.
                        // "playing" and "halftime" share the orange badge and the animated icon,
                        // and the animation is started right after its drawable is set. A status
                        // matching none of the three branches leaves the badge as the row layout
                        // defines it.
                        if (liveTVBean.publish_status.equals("playing") || liveTVBean.publish_status.equals("halftime")) {
                            onLiveStatusLayout_.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_orange_dark_corner_3dp));
                            imageViewLabel_.setVisibility(View.VISIBLE);
                            onLiveStatus_.setText("直播中");
                            imageViewLabel_.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.anim_onlive_label));
                            AnimationDrawable animationDrawable = (AnimationDrawable) imageViewLabel_.getDrawable();
                            animationDrawable.start();
                        } else if (liveTVBean.publish_status.equals("preparing")) {
                            onLiveStatusLayout_.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_yellow_corner_3dp));
                            imageViewLabel_.setVisibility(View.GONE);
                            onLiveStatus_.setText("预告");
                        } else if (liveTVBean.publish_status.equals("finished")) {
                            onLiveStatusLayout_.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_gray_corner_3dp));
                            imageViewLabel_.setVisibility(View.GONE);
                            onLiveStatus_.setText("已结束");

                        }

                        // The listener captures this row's own bean, so each row opens its own
                        // broadcast even after the loop moves on.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UmengUtils.UmengEvent( "live_live");
                                MobclickAgent.onEvent(getActivity(), "UM_1032");//统计点击直播埋点
                                // Routing rules. For "meeting", an empty object_id opens the
                                // TYPE_LIVETV player with _id, and a non-empty one opens
                                // TYPE_MEETING with object_id and true. For "livetv", _id always
                                // goes to TYPE_LIVETV. Any other type opens TYPE_LIVETV with _id
                                // when object_id is empty, and otherwise TYPE_COLLEGES with
                                // object_id and true. type must be non-null because of the equals
                                // calls.
                                if (liveTVBean.type.equals("meeting")) {
                                    if (TextUtils.isEmpty(liveTVBean.object_id)) {
                                        //这里是非会议直播
                                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_LIVETV, liveTVBean._id);
                                    } else {
                                        //这里是会议直播
                                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_MEETING, liveTVBean.object_id,true);
                                    }
                                } else if (liveTVBean.type.equals("livetv")) {
                                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_LIVETV, liveTVBean._id);
                                } else {
                                    if (TextUtils.isEmpty(liveTVBean.object_id)) {
                                        //这里是非会议直播
                                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_LIVETV, liveTVBean._id);
                                    } else {
                                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_COLLEGES, liveTVBean.object_id,true);
                                    }
                                }
                            }
                        });

                    }
                } else {

                    // The single card reuses the badge, permission tag and icon views found at the
                    // top of convert, which belong to the container layout rather than to an
                    // inflated row.
                    if (liveTVBeans.get(0).publicStatus == 1) {
                        permissionLabel.setVisibility(View.GONE);
                    } else {
                        permissionLabel.setVisibility(View.VISIBLE);
                    }
                    if (liveTVBeans.get(0).publish_status.equals("playing") || liveTVBeans.get(0).publish_status.equals("halftime")) {
                        onLiveStatusLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_orange_dark_corner_3dp));
                        onLiveStatusIcon.setVisibility(View.VISIBLE);
                        onLiveStatus.setText("直播中");
                        onLiveStatusIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.anim_onlive_label));
                        AnimationDrawable animationDrawable = (AnimationDrawable) onLiveStatusIcon.getDrawable();
                        animationDrawable.start();
                    } else if (liveTVBeans.get(0).publish_status.equals("preparing")) {
                        onLiveStatusLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_yellow_corner_3dp));
                        onLiveStatusIcon.setVisibility(View.GONE);
                        onLiveStatus.setText("预告");
                    } else if (liveTVBeans.get(0).publish_status.equals("finished")) {
                        onLiveStatusLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_gray_corner_3dp));
                        onLiveStatusIcon.setVisibility(View.GONE);
                        onLiveStatus.setText("已结束");
                    }

                    ImageView imageViewLabel = holder.getView(R.id.iv_onlive_label);
                    imageViewLabel.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.anim_onlive_label));
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageViewLabel.getDrawable();
                    animationDrawable.start();
                    // The card is made visible before the post, so it takes part in the layout
                    // pass that gives it a width.
                    frameLayout.setVisibility(View.VISIBLE);//恢复布局
                    // Posted so that it runs after the frame has been laid out; run earlier,
                    // getWidth would still be 0 and the height would come out as 0.
                    frameLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int w = frameLayout.getWidth(); // width is already known here, so you can compute  其实在这里我已经知道宽度就知道去计算了(前提是在父布局运行结束后再执行)
                            int h = w * 188 / 335; // 宽高的适配得到高的高度了herght
                            // For example, w = 1080 gives h = 1080 * 188 / 335 = 606 after integer
                            // division. The cast requires the frame's parent to be a LinearLayout.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                            params.height = h;  // set height of container   设置为主布局的高度
                            params.width = w;  // set width of container   设置宽度
                            frameLayout.setLayoutParams(params);
                        }
                    });

                    linearLayout.setVisibility(View.GONE);
                    // The poster, title and time of the one entry fill the card's own views,
                    // because the row container was hidden just above.
                    RoundImageView cover = holder.getView(R.id.iv_item_onlive_cover);
                    ImageUtils.showImage(getActivity(), liveTVBeans.get(0).poster_img, cover);
                    holder.setText(R.id.tv_item_onlive_title, liveTVBeans.get(0).title);
                    holder.setText(R.id.tv_item_onlive_time, TimeUtils.onliveTimeFormat(liveTVBeans.get(0).start_time) + " " + TimeUtils.getFormatDate(liveTVBeans.get(0).start_time, "HH:mm"));

                    // The listener reads liveTVBeans.get(0) when tapped, not when bound, so it
                    // uses whatever list the field holds at that moment. It follows the same
                    // routing rules as the row listener.
                    frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UmengUtils.UmengEvent( "live_live");
                            LiveTVBean itemDataBean = liveTVBeans.get(0);
                            MobclickAgent.onEvent(getActivity(), "UM_1032");//统计点击直播埋点
                            if (itemDataBean.type.equals("meeting")) {
                                Intent intent = new Intent();
                                if (TextUtils.isEmpty(itemDataBean.object_id)) {
                                    //这里是非会议直播
                                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_LIVETV, itemDataBean._id);
                                } else {
                                    //这里是会议直播
                                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_MEETING, itemDataBean.object_id,true);
                                }
                            } else if (itemDataBean.type.equals("livetv")) {
                                LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_LIVETV, itemDataBean._id);
                            } else {
                                Intent intent = new Intent();
                                if (TextUtils.isEmpty(itemDataBean.object_id)) {
                                    //这里是非会议直播
                                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_LIVETV, itemDataBean._id);
                                } else {
                                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_COLLEGES, itemDataBean.object_id,true);
                                }
                            }
                        }
                    });
                }
            }
            // Set after any non-empty bind. setLiveTVBeans or a different holder re-arms a rebuild.
            builtHolder = holder;
        }


    }


}
