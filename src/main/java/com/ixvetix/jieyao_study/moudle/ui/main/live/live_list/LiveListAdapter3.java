/*
 * Binds live-session rows from LiveVideoBean items into a vlayout delegate list, and draws a tab
 * strip with the live, preview and playback counts at the top of the first row. Each row's action
 * button follows the adapter-wide publishStatus, not the item's own status. For preparing, the
 * button toggles a reservation after a login check, an open-id check and a follow-state request.
 * For playing, halftime and finished, it opens the play activity. Tab clicks post a
 * LiveListOnliveStatusEvent on EventBus and set publishStatus but rebind nothing. The badge,
 * cover, time, permission label and subject link are taken from each item.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.live_list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveFastenterBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.main.live.LiveListOnliveStatusEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.BookLiveGuideActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.IToast;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from getDatas() of BaseDelegateAdapter, one LiveVideoBean per position. All row logic
 * is in convert.
 */
public class LiveListAdapter3 extends BaseDelegateAdapter<LiveVideoBean> {
    /**
     * Key of the selected tab, compared in convert against "preparing", "playing", "halftime" and
     * "finished". Any other value, null included, leaves the button text, style and click handler
     * as the recycled view last had them. It is changed through the setter or by the tab click
     * listeners.
     */
    private String publishStatus;

    /**
     * These three lists are only read and written through their getters and setters; convert never
     * reads them. The setters store the given list reference as it is.
     */
    private List<LiveVideoBean> playingListBeans = new ArrayList<>();
    private List<LiveVideoBean> prePlayListBeans = new ArrayList<>();
    private List<LiveVideoBean> playBackListBeans = new ArrayList<>();

    /**
     * Holds the per-tab counts and a wxsubscribe value. convert dereferences it with no null
     * check, so setLiveFastenterBean must be called before the first bind.
     */
    LiveFastenterBean liveFastenterBean;
    public LiveListAdapter3(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    /**
     * The new value takes effect only when rows are bound again.
     */
    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public LiveFastenterBean getLiveFastenterBean() {
        return liveFastenterBean;
    }

    public void setLiveFastenterBean(LiveFastenterBean liveFastenterBean) {
        this.liveFastenterBean = liveFastenterBean;
    }

    public List<LiveVideoBean> getPlayingListBeans() {
        return playingListBeans;
    }

    public void setPlayingListBeans(List<LiveVideoBean> playingListBeans) {
        this.playingListBeans = playingListBeans;
    }

    public List<LiveVideoBean> getPrePlayListBeans() {
        return prePlayListBeans;
    }

    public void setPrePlayListBeans(List<LiveVideoBean> prePlayListBeans) {
        this.prePlayListBeans = prePlayListBeans;
    }

    public List<LiveVideoBean> getPlayBackListBeans() {
        return playBackListBeans;
    }

    public void setPlayBackListBeans(List<LiveVideoBean> playBackListBeans) {
        this.playBackListBeans = playBackListBeans;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every row inflates the same layout, including the tab strip. convert decides through
        // visibility which parts show on a given row.
        return inflater.inflate(R.layout.item_live_list_tab_, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, LiveVideoBean item, int position) {
        // Rebinds every view of the holder on each call. Because holders are recycled, each
        // visibility, text and color is set on both sides of its condition rather than only when
        // it differs from the layout default.
        LinearLayout ll_tab = holder.getView(R.id.ll_tab);
        LinearLayout llContainer = holder.getView(R.id.ll_container_content);
        TextView tv_tab_playing = holder.getView(R.id.tv_tab_playing);
        TextView tv_tab_preplay = holder.getView(R.id.tv_tab_preplay);
        TextView tv_tab_playback = holder.getView(R.id.tv_tab_playback);
        TextView tv_btn = holder.getView(R.id.tv_btn);
        View iv_line_playing = holder.getView(R.id.iv_line_playing);
        View iv_line_pre = holder.getView(R.id.iv_line_pre);
        View iv_line_back = holder.getView(R.id.iv_line_back);
        View view_line = holder.getView(R.id.view_line);

        LinearLayout ll_tab_playing = holder.getView(R.id.ll_tab_playing);
        LinearLayout ll_tab_preplay = holder.getView(R.id.ll_tab_preplay);
        LinearLayout ll_tab_playback = holder.getView(R.id.ll_tab_playback);
        TextView tvOnliveTitle=holder.getView(R.id.textview_item_onlive_title);
        // A tab with a zero count is hidden together with its container. For example, counts of 0,
        // 2 and 5 leave only the preview and playback tabs.
        if(liveFastenterBean.getPlayingCount()==0){
            tv_tab_playing.setVisibility(View.GONE);
            ll_tab_playing.setVisibility(View.GONE);
        }else {
            tv_tab_playing.setVisibility(View.VISIBLE);
            ll_tab_playing.setVisibility(View.VISIBLE);
        }
        if(liveFastenterBean.getPreparingCount()==0){
            tv_tab_preplay.setVisibility(View.GONE);
            ll_tab_preplay.setVisibility(View.GONE);
        }else {
            tv_tab_preplay.setVisibility(View.VISIBLE);
            ll_tab_preplay.setVisibility(View.VISIBLE);
        }
        if(liveFastenterBean.getPlaybackCount()==0){
            tv_tab_playback.setVisibility(View.GONE);
            ll_tab_playback.setVisibility(View.GONE);
        }else {
            tv_tab_playback.setVisibility(View.VISIBLE);
            ll_tab_playback.setVisibility(View.VISIBLE);
        }

        // The labels carry the counts in brackets, so a playing count of 3 gives "直播中(3)". The
        // text is set even on tabs hidden above.
        tv_tab_playing.setText("直播中(" + liveFastenterBean.getPlayingCount() + ")");
        tv_tab_preplay.setText("预告(" + liveFastenterBean.getPreparingCount() + ")");
        tv_tab_playback.setText("回放(" + liveFastenterBean.getPlaybackCount() + ")");

        // Only row 0 shows the strip. The explicit GONE for other positions stops a recycled
        // first-row view from carrying its strip into a later row.
        if (position == 0) {
            ll_tab.setVisibility(View.VISIBLE);
        } else {
            ll_tab.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the divider's space but hides it on the last row. With 4 items, only
        // position 3 loses the line.
        if (position == getDatas().size() - 1) {
            view_line.setVisibility(View.INVISIBLE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        // This runs after the position check and can override it. The strip is hidden even on row
        // 0 whenever both the playing and preparing counts are zero, whatever the playback count
        // is.
        if(liveFastenterBean.getPlayingCount()==0&&liveFastenterBean.getPreparingCount()==0){
            ll_tab.setVisibility(View.GONE);
        }

        /**
         * playing为直播中，preparing为预告，finished为回放
         * 选择预告tab背景
         */
        if ("preparing".equals(publishStatus)) {
            // In the preview tab, the preview underline and white text are selected and the other
            // two tabs turn light blue. The button shows the item's reservation state.
            iv_line_playing.setVisibility(View.GONE);
            iv_line_pre.setVisibility(View.VISIBLE);
            iv_line_back.setVisibility(View.GONE);
            tv_tab_playing.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
            tv_tab_preplay.setTextColor(getActivity().getResources().getColor(R.color.text_white));
            tv_tab_playback.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
            // Only wxsubscribe 1 shows the grey reserved style. Any other value, such as 0 or 2
            // written by the toggles below, shows the reservable style.
            if (item.getWxsubscribe() == 1) {
                tv_btn.setText("已预约");
                tv_btn.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                tv_btn.setBackgroundResource(R.drawable.live_ok_shape_grey);
            } else {
                tv_btn.setText("预约");
                tv_btn.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                tv_btn.setBackgroundResource(R.drawable.live_ok_shape);
            }
            // throttleFirst passes the first tap and drops further taps for one second, so a quick
            // double tap sends a single toggle.
            RxView.clicks(tv_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                if (item.getPublicStatus() == 1) {//为公开课
                    // An empty user id means no login. The login popup is anchored on the button
                    // and nothing else happens on this tap.
                    if (TextUtils.isEmpty(UserInfo.getUserId())) {
                        PopLoginView.showPopLogin(getActivity(), tv_btn);
                        return;
                    }
                    //没有微信openId时，显示引导关注公众号
                    String wxId = UserInfo.getOpenId();
                    // With no open id the guide activity opens and no request is made. Otherwise
                    // the follow state is requested first.
                    if (TextUtils.isEmpty(wxId)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BookLiveGuideActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        RequestParams.Builder paramsBuilder = new RequestParams.Builder();
                        paramsBuilder.putParam("wxOpenId", wxId);
                        // GET request to the follow-state path with the open id as wxOpenId. The
                        // reply is handled asynchronously in onSuccessful.
                        RequestBean.Builder requestBuilder = new RequestBean.Builder().setMethod("GET").setParams(paramsBuilder).setUrl("/wjy-study/app/wxpub/followState");
                        DcNet.with(getActivity()).doAsynRequest(requestBuilder, new SimpleResponseCallback<Object>() {
                            @Override
                            public void onSuccessful(String s, ResponseBean<Object> responseBean) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(s);
                                    // Reads the raw body as JSON with an integer "data" field,
                                    // where 1 means followed. A missing or non-numeric field
                                    // throws JSONException, which is only printed, and the button
                                    // stays unchanged.
                                    boolean isFollowed = jsonObject.getInt("data") == 1;
                                    if (isFollowed) {
                                        // Flips the reservation: 1 becomes 0, and any other value
                                        // becomes 1. For example, an item with 0 sends 1, and
                                        // after success the button reads "已预约".
                                        int newState = item.getWxsubscribe() == 1 ? 0 : 1;
                                        // The server call and the local change are ordered. The
                                        // item, the shared liveFastenterBean and the button change
                                        // only in onSuccess, so a failed call leaves everything as
                                        // it was.
                                        LiveSubscribe.newInstance().activity_signup_wxsubscribe(item.getId(), newState).subscribe(new BaseObserver<HttpResult>(null) {
                                            @Override
                                            protected void onSuccess(HttpResult hr) {
                                                //预约成功改为已预约状态
                                                if (newState == 1) {
                                                    // The same value is written to the shared
                                                    // liveFastenterBean and to this row's item, so a
                                                    // later rebind of this row shows the new state.
                                                    liveFastenterBean.setWxsubscribe(newState);
                                                    item.setWxsubscribe(newState);
                                                    tv_btn.setText("已预约");
                                                    IToast.show(getActivity(), "预约成功", 0, true);
                                                    tv_btn.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                                                    tv_btn.setBackgroundResource(R.drawable.live_ok_shape_grey);
                                                } else {
                                                    //取消预约，改为预约状态
                                                    liveFastenterBean.setWxsubscribe(newState);
                                                    item.setWxsubscribe(newState);
                                                    tv_btn.setText("预约");
                                                    IToast.show(getActivity(), "已取消预约", 0, false);
                                                    tv_btn.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                                                    tv_btn.setBackgroundResource(R.drawable.live_ok_shape);
                                                }
                                            }

                                            @Override
                                            protected void onFailure(String msg) {

                                            }
                                        });
                                    } else {
                                        // If the open id is not followed, the guide activity opens
                                        // instead of the reservation call.
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), BookLiveGuideActivity.class);
                                        getActivity().startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, String s, String s1, ResponseBean<Object> responseBean) {
                                // A failed follow-state request is only logged; no message is
                                // shown and the button is unchanged.
                                LogUtil.e("ddd");
                            }
                        });
                    }
                } else { //不为公开课
                    // For a non-public session, a permission check for the item id runs before
                    // anything else. Unlike the public branch, the login check happens only after
                    // this request returns.
                    LiveSubscribe.newInstance().livevideo_permission_check(item.getId()).subscribe(new BaseObserver<HttpResult<PermissionCheckBean>>(null) {
                        @Override
                        protected void onSuccess(HttpResult<PermissionCheckBean> hr) {
                            // canUse 1 leads to the same login, open-id, follow-state and toggle
                            // sequence as the public branch. Only the cancel value differs, as
                            // noted below.
                            if (hr.data.canUse == 1) {//有观看权限
                                if (TextUtils.isEmpty(UserInfo.getUserId())) {
                                    PopLoginView.showPopLogin(getActivity(), tv_btn);
                                    return;
                                }
                                //没有微信openId时，显示引导关注公众号
                                String wxId = UserInfo.getOpenId();
                                if (TextUtils.isEmpty(wxId)) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), BookLiveGuideActivity.class);
                                    getActivity().startActivity(intent);
                                } else {
                                    RequestParams.Builder paramsBuilder = new RequestParams.Builder();
                                    paramsBuilder.putParam("wxOpenId", wxId);
                                    RequestBean.Builder requestBuilder = new RequestBean.Builder().setMethod("GET").setParams(paramsBuilder).setUrl("/wjy-study/app/wxpub/followState");
                                    DcNet.with(getActivity()).doAsynRequest(requestBuilder, new SimpleResponseCallback<Object>() {
                                        @Override
                                        public void onSuccessful(String s, ResponseBean<Object> responseBean) {
                                            JSONObject jsonObject;
                                            try {
                                                jsonObject = new JSONObject(s);
                                                boolean isFollowed = jsonObject.getInt("data") == 1;
                                                if (isFollowed) {
                                                    // Like the public branch, this toggle reads the
                                                    // state from the item, but unlike it,
                                                    // sends 2 instead of 0 to cancel. onSuccess
                                                    // below treats any value other than 1 as a cancel,
                                                    // so for 2 the button goes back to "预约".
                                                    int newState = item.getWxsubscribe() == 1 ? 2 : 1;
                                                    LiveSubscribe.newInstance().activity_signup_wxsubscribe(item.getId(), newState).subscribe(new BaseObserver<HttpResult>(null) {
                                                        @Override
                                                        protected void onSuccess(HttpResult hr) {
                                                            //预约成功改为已预约状态
                                                            if (newState == 1) {
                                                                liveFastenterBean.setWxsubscribe(newState);
                                                                item.setWxsubscribe(newState);
                                                                tv_btn.setText("已预约");
                                                                IToast.show(getActivity(), "预约成功", 0, true);
                                                                tv_btn.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                                                                tv_btn.setBackgroundResource(R.drawable.live_ok_shape_grey);
                                                            } else {
                                                                //取消预约，改为预约状态
                                                                liveFastenterBean.setWxsubscribe(newState);
                                                                item.setWxsubscribe(newState);
                                                                tv_btn.setText("预约");
                                                                IToast.show(getActivity(), "已取消预约", 0, false);
                                                                tv_btn.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                                                                tv_btn.setBackgroundResource(R.drawable.live_ok_shape);
                                                            }
                                                        }

                                                        @Override
                                                        protected void onFailure(String msg) {

                                                        }
                                                    });
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.setClass(getActivity(), BookLiveGuideActivity.class);
                                                    getActivity().startActivity(intent);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int i, String s, String s1, ResponseBean<Object> responseBean) {
                                            LogUtil.e("ddd");
                                        }
                                    });
                                }
                            } else {
                                // Without permission, the tap is tracked with pointVersion "1" and
                                // the play activity opens with the item id as the "id" extra,
                                // instead of making a reservation.
                                ArrayMap<String, String> map = new ArrayMap<>();
                                map.put("id", item.getId());
                                map.put("name", item.getTitle());
                                map.put("pointVersion","1");
                                TrackProcessKt.trackInfo(llContainer, "直播列表", "点击直播", map);
                                Intent intent = new Intent();
                                intent.putExtra("id", item.getId());
                                intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                                getActivity().startActivity(intent);
                            }
                        }

                        @Override
                        protected void onFailure(String msg) {
                        }
                    });
                }
            });
            //正在直播显示直播中背景
        } else if ("playing".equals(publishStatus)||"halftime".equals(publishStatus)) {
            // The playing and halftime keys both select the live tab. The button shows "进入" in the
            // active style.
            iv_line_playing.setVisibility(View.VISIBLE);
            iv_line_pre.setVisibility(View.GONE);
            iv_line_back.setVisibility(View.GONE);
            tv_tab_playing.setTextColor(getActivity().getResources().getColor(R.color.text_white));
            tv_tab_preplay.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
            tv_tab_playback.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
            tv_btn.setText("进入");
            tv_btn.setTextColor(getActivity().getResources().getColor(R.color.text_white));
            tv_btn.setBackgroundResource(R.drawable.live_ok_shape);
            // Same one-second throttle as the other buttons. This tracking call passes tv_btn as
            // its view and sends no pointVersion, then opens the play activity with the item id.
            RxView.clicks(tv_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("id", item.getId());
                map.put("name", item.getTitle());
                TrackProcessKt.trackInfo(tv_btn, "直播列表", "点击直播", map);
                Intent intent = new Intent();
                intent.putExtra("id", item.getId());
                intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                getActivity().startActivity(intent);
            });
        } else if ("finished".equals(publishStatus)) {
            // The finished key selects the playback tab. The button shows "观看" and opens the play
            // activity with no permission or login check.
            iv_line_playing.setVisibility(View.GONE);
            iv_line_pre.setVisibility(View.GONE);
            iv_line_back.setVisibility(View.VISIBLE);
            tv_tab_playing.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
            tv_tab_preplay.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
            tv_tab_playback.setTextColor(getActivity().getResources().getColor(R.color.text_white));
            tv_btn.setText("观看");
            tv_btn.setTextColor(getActivity().getResources().getColor(R.color.text_white));
            tv_btn.setBackgroundResource(R.drawable.live_ok_shape);
            /**
             * 点击观看跳转到播放界面
             */
            RxView.clicks(tv_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("id", item.getId());
                map.put("name", item.getTitle());
                TrackProcessKt.trackInfo(llContainer, "直播列表", "点击直播", map);
                Intent intent = new Intent();
                intent.putExtra("id", item.getId());
                intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                getActivity().startActivity(intent);
            });
        }
        /**
         * 切换tab
         */
        tv_tab_playing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveListOnliveStatusEvent liveListOnliveStatusEvent = new LiveListOnliveStatusEvent("playing");
                EventBus.getDefault().post(liveListOnliveStatusEvent);
                iv_line_playing.setVisibility(View.VISIBLE);
                iv_line_pre.setVisibility(View.GONE);
                iv_line_back.setVisibility(View.GONE);
                tv_tab_playing.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                tv_tab_preplay.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
                tv_tab_playback.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
                publishStatus = "playing";

            }
        });
        tv_tab_preplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries "preplay", while publishStatus is set to "preparing", the key
                // convert compares against.
                LiveListOnliveStatusEvent liveListOnliveStatusEvent = new LiveListOnliveStatusEvent("preplay");
                EventBus.getDefault().post(liveListOnliveStatusEvent);
                iv_line_playing.setVisibility(View.GONE);
                iv_line_pre.setVisibility(View.VISIBLE);
                iv_line_back.setVisibility(View.GONE);
                tv_tab_playing.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
                tv_tab_preplay.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                tv_tab_playback.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
                publishStatus = "preparing";
            }
        });
        tv_tab_playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries "playback", while publishStatus is set to "finished", the key
                // convert compares against.
                LiveListOnliveStatusEvent liveListOnliveStatusEvent = new LiveListOnliveStatusEvent("playback");
                EventBus.getDefault().post(liveListOnliveStatusEvent);
                iv_line_playing.setVisibility(View.GONE);
                iv_line_pre.setVisibility(View.GONE);
                iv_line_back.setVisibility(View.VISIBLE);
                tv_tab_playing.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
                tv_tab_preplay.setTextColor(getActivity().getResources().getColor(R.color.color_light_blue));
                tv_tab_playback.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                publishStatus = "finished";
            }
        });
        // A tap anywhere on the row content opens the play activity for the item, whatever the
        // current tab or the item's status. The throttle here is 2000 ms instead of the one second
        // used on the button.
        RxView.clicks(llContainer).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(unit -> {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("id", item.getId());
            map.put("name", item.getTitle());
            TrackProcessKt.trackInfo(llContainer, "直播列表", "点击直播", map);
            Intent intent = new Intent();
            intent.putExtra("id", item.getId());
            intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
            getActivity().startActivity(intent);
        });
        // From here on, the views are filled from the item itself, not from publishStatus.
        tvOnliveTitle.setText(item.getTitle());
        TextView tv_item_time = holder.getView(R.id.textview_item_time);
        LinearLayout rl_live_belong_subject = holder.getView(R.id.rl_live_belong_subject);
        TextView tv_live_belong_subject = holder.getView(R.id.tv_live_belong_subject);
        ImageView tv_onlive_status=holder.getView(R.id.tv_onlive_status);
        ImageView tv_permission_label=holder.getView(R.id.tv_permission_label);
        RoundImageView iv_item_onlive_cover = holder.getView(R.id.iv_item_onlive_cover);

        ImageUtils.showImage(getActivity(), item.getPosterImage(), iv_item_onlive_cover);
        // The permission label is shown for every item whose publicStatus is not 1.
        if (item.getPublicStatus() == 1) {
            tv_permission_label.setVisibility(View.GONE);
        } else {
            tv_permission_label.setVisibility(View.VISIBLE);
        }
        // The start time is shown twice over: a date part from appliedTimeFormat, then a space,
        // then the time formatted as "HH:mm".
        tv_item_time.setText(TimeUtils.appliedTimeFormat(item.getStartTime()) + " " + TimeUtils.getFormatDate(item.getStartTime(), "HH:mm"));
        // The badge follows the item's own publishStatus, read with no null guard. Each branch
        // clears whichever of the image and the background the other branches use, so a recycled
        // badge never shows two drawables at once.
        if (item.getPublishStatus().equals("playing")||item.getPublishStatus().equals("halftime")) {
            tv_onlive_status.setVisibility(View.VISIBLE);
            tv_onlive_status.setBackground(null);
            tv_onlive_status.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.live_playing_anim));
            // The cast assumes live_playing_anim inflates to an AnimationDrawable. start() is
            // called because the frames do not advance on their own once the drawable is set.
            AnimationDrawable animationDrawable = (AnimationDrawable) tv_onlive_status.getDrawable();
            animationDrawable.start();
        } else if (item.getPublishStatus().equals("preparing")) {
            tv_onlive_status.setVisibility(View.VISIBLE);
            tv_onlive_status.setImageDrawable(null);
            tv_onlive_status.setBackgroundResource(R.mipmap.icon_preplay);
        } else if (item.getPublishStatus().equals("finished")) {
            tv_onlive_status.setVisibility(View.VISIBLE);
            tv_onlive_status.setImageDrawable(null);
            // A finished item shows the playback icon only when playbackStatus is 1, and the
            // finish icon for any other value.
            if (item.getPlaybackStatus()==1) {
                tv_onlive_status.setBackgroundResource(R.mipmap.icon_playback);
            } else {
                tv_onlive_status.setBackgroundResource(R.mipmap.icon_finish);
            }
        } else {
            tv_onlive_status.setVisibility(View.GONE);
        }
        // The subject link shows only when the item has a belonging subject. Tapping it tracks the
        // click with pointVersion "1" and opens LiveSubjectActivity with the subject id.
        LiveVideoBean.BelongSubjectVo belongSubjectVo = item.getBelongSubjectVo();
        if (belongSubjectVo != null) {
            rl_live_belong_subject.setVisibility(View.VISIBLE);
            tv_live_belong_subject.setText(belongSubjectVo.getTitle());
            tv_live_belong_subject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("id", belongSubjectVo.getId());
                    map.put("name", belongSubjectVo.getTitle());
                    map.put("pointVersion","1");
                    TrackProcessKt.trackInfo(v, "直播列表", "点击直播所属专题", map);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LiveSubjectActivity.class);
                    intent.putExtra("id", belongSubjectVo.getId());
                    getActivity().startActivity(intent);

                }
            });
        } else {
            // Hiding the link explicitly keeps a recycled row from showing a previous item's
            // subject.
            rl_live_belong_subject.setVisibility(View.GONE);
        }
    }
}
