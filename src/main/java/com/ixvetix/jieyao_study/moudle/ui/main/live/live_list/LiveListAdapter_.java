/*
 * Binds the header card at the top of the live list from a LiveFastenterBean: its title, poster, a
 * status icon, and a button whose text and action depend on the publish status of the advance
 * live. For a preparing live, the button runs a booking flow: a login check, a WeChat openId
 * check, a follow-state request through DcNet, and then a book or unbook call through
 * LiveSubscribe. When that call succeeds, the new wxsubscribe value is written back into the bean.
 * A tap on the cover records a tracking event and opens the play screen.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.live_list;

import android.app.Activity;
import android.content.Intent;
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
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.BookLiveGuideActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public  class LiveListAdapter_ extends BaseDelegateAdapter<LiveFastenterBean> {
    private int width;
    private int height;
    private int screeWidth;
    private boolean showState;
    public void setShow(boolean showState){
        this.showState=showState;
    }
    public LiveListAdapter_(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
        screeWidth = DimenUtils.screeWidth(activity);
        // Width is the screen width less 20 dp, and height keeps a 335:188 shape by integer
        // division. For example, a 1080 px screen where 20 dp is 60 px gives width 1020 and height
        // 1020*188/335 = 572.
        width=screeWidth-SysUtils.Dp2Px(activity,20);
        height=width*188/335;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_live_list_header, parent, false);
    }

    @Override
    public void convert(RecyclerHolder viewHolder, LiveFastenterBean items, int position) {
        // Title, poster, status and live id come from the AdvanceLiveVO, while the outer bean
        // holds the wxsubscribe flag that the button reads and updates.
        LiveFastenterBean.AdvanceLiveVOBean item = items.getAdvanceLiveVO();
        FrameLayout ll_cover = viewHolder.getView(R.id.fl_cover);

        LinearLayout llContainer = viewHolder.getView(R.id.ll_container);
        TextView tvTitle = viewHolder.getView(R.id.tv_title);
        ImageView ivCover = viewHolder.getView(R.id.iv_coverimg);
        TextView tvBtn = viewHolder.getView(R.id.tv_btn);
        ImageView ivStatus = viewHolder.getView(R.id.tv_onlive_status);
        tvTitle.setText(item.getTitle());
        ImageUtils.showImage(getActivity(), item.getPosterImage(), ivCover);
        // Any status other than preparing, playing or halftime clears the status icon and button
        // text. Only preparing gives the button a click of its own; otherwise a tap on it goes to
        // the cover.
        tvBtn.setOnClickListener(null);
        // The reset comes first because a recycled holder may still carry the button listener from
        // an earlier preparing item.
        tvBtn.setClickable(false);
        if ("preparing".equals(item.getPublishStatus())) {
            ivStatus.setBackgroundResource(R.mipmap.icon_preplay);
            // A wxsubscribe value of 1 means the user has already booked; any other value shows
            // the booking text.
            tvBtn.setText(items.getWxsubscribe() == 1 ? "已预约" : "预约");
            // Taps within one second of the last accepted tap are dropped. Without a user id, the
            // login popup shows. Without an openId, the booking guide opens. Otherwise, the follow
            // state is asked for first.
            RxView.clicks(tvBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
                if (TextUtils.isEmpty(UserInfo.getUserId())) {
                    PopLoginView.showPopLogin(getActivity(), tvBtn);
                    return;
                }

                String openId=UserInfo.getOpenId();
                if (TextUtils.isEmpty(openId)) {
                    Intent intent=new Intent();
                    intent.setClass(getActivity(),BookLiveGuideActivity.class);
                    getActivity().startActivity(intent);
                }else {
                    //查询公众号关注状态
                    RequestParams.Builder paramsBuilder = new RequestParams.Builder();
                    paramsBuilder.putParam("wxOpenId",openId);
                    RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setParams(paramsBuilder).setUrl("/wjy-study/app/wxpub/followState");
                    DcNet.with(getActivity()).doAsynRequest(builder, new SimpleResponseCallback<Object>() {
                        @Override
                        public void onSuccessful(String result, ResponseBean<Object> responseBean) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The response is parsed as JSON with an int field named data. A
                                // value of 1 means the account follows, and any other value opens
                                // the booking guide. A missing or non-int field throws
                                // JSONException, which is only printed.
                                boolean isRegisterSubscribe = jsonObject.getInt ("data") == 1;
                                if (isRegisterSubscribe){

                                    // mType is the state to request. A booked bean (1) sends 2,
                                    // and anything else sends 1.
                                    final int mType = items.getWxsubscribe() == 1 ? 2:1;
                                    LiveSubscribe.newInstance().activity_signup_wxsubscribe(item.getId(), mType).
                                            subscribe(new BaseObserver<HttpResult>(null) {
                                                @Override
                                                protected void onSuccess(HttpResult o) {
                                                    // The bean is updated along with the text, so a
                                                    // rebind and the next tap see the new state. Since 2
                                                    // is not 1, the bean then reads as not booked, and
                                                    // the next tap sends 1.
                                                    if (mType == 1){
                                                        items.setWxsubscribe(mType);
                                                        tvBtn.setText("已预约");
                                                    }else {
                                                        items.setWxsubscribe(mType);
                                                        tvBtn.setText("预约");
                                                    }
                                                }
                                                // On failure, the bean and the button text stay as
                                                // they were.
                                                @Override
                                                protected void onFailure(String msg) {

                                                }
                                            });
                                }else {
                                    Intent intent=new Intent();
                                    intent.setClass(getActivity(),BookLiveGuideActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(int errCode, String msg, String result, ResponseBean<Object> responseBean) {
                            // A failed follow-state request is only logged, and the user sees no
                            // change.
                            LogUtil.e("ddd");
                        }
                    });
                }
            });
        } else if ("playing".equals (item.getPublishStatus ()) || "halftime".equals (item.getPublishStatus ())){
            ivStatus.setBackgroundResource(R.mipmap.icon_playing);
            tvBtn.setText("进入");
        } else {
            ivStatus.setBackgroundResource(0);
            tvBtn.setText("");
        }
        // Cover taps are throttled to one per 2000 ms. Each accepted tap with an AdvanceLiveVO
        // logs its id, its title as name, and pointVersion 1, then starts LiveVideoPlayActivity_
        // with the live id as the "id" extra.
        RxView.clicks(ll_cover).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (items.getAdvanceLiveVO() != null) {                                          // 用户点击直播列表顶部的直播
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put ("id", items.getAdvanceLiveVO().getId ());
                params.put ("name", items.getAdvanceLiveVO().getTitle ());
                params.put("pointVersion", "1");
                TrackProcessKt.trackInfo (ll_cover, "直播列表", "点击直播列表顶部直播", params);
                Intent intent = new Intent();
                intent.putExtra("id", items.getAdvanceLiveVO().getId());
                intent.setClass(getActivity(), LiveVideoPlayActivity_.class);

                getActivity().startActivity(intent);
            }
        });
    }
}
