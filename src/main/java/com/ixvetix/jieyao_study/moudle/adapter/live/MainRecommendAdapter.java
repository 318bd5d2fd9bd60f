/*
 * Binds "latest recommendation" video cards: title with a bundled bold font, poster, top flag,
 * permission icon, up to three tags, and a line with view count and duration. The share button
 * gets a listener built from the item. A tap on the go area, throttled to one per two seconds,
 * always records tracking and Umeng events, then opens the live player only when the network is
 * connected; otherwise it shows a toast.
 */
package com.ixvetix.jieyao_study.moudle.adapter.live;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.aliyun.vodplayerview.utils.TimeFormater;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoRecommendBean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.JustifyTextView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainRecommendAdapter extends BaseQuickAdapter<LiveVideoRecommendBean.PageDataBean, BaseViewHolder> {

    public MainRecommendAdapter(int layoutResId, List<LiveVideoRecommendBean.PageDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoRecommendBean.PageDataBean item) {
        TextView mainrecommendadapter_tv_title = helper.getView(R.id.mainrecommendadapter_tv_title);
        TextView mainrecommendadapter_tv_top = helper.getView(R.id.mainrecommendadapter_tv_top);
        // The typeface is loaded from assets on every bind. The font file must exist in the assets
        // folder.
        mainrecommendadapter_tv_title.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Alibaba-PuHuiTi-Bold.ttf"));
        LinearLayout liveListShare = helper.getView(R.id.iv_share_live_main);
        liveListShare.setOnClickListener(new ShareOnClickListenner(liveListShare,mContext,item));
        // Public status 1 hides the permission icon, and any other value shows it.
        if (item.getPublicStatus()==1){
            helper.setGone(R.id.mainrecommendadapter_iv_permission_status,false);
        }else {
            helper.setGone(R.id.mainrecommendadapter_iv_permission_status,true);
        }
        int totalViewCount;
        // The total from getAllData takes priority when that object is present. Otherwise the
        // item's own total is used.
        if (item.getAllData()!=null) {
            totalViewCount = item.getAllData().getTotalViewCount();
        }else {
            totalViewCount = item.getTotalViewCount();
        }
        String viewCnt = "";
        // Counts up to and including 10000 are shown as plain digits, so 10000 shows "10000".
        // Larger counts such as 10001 are formatted by TextUtil.getViewCountToWan.
        if (totalViewCount<=10000){
            viewCnt = totalViewCount+"";
        }else {
            viewCnt = TextUtil.getViewCountToWan(totalViewCount);
        }
        // The duration is held in seconds and TimeFormater takes milliseconds, so 125 becomes
        // 125000.
        helper.setText(R.id.mainrecommendadapter_tv_viewcnt , viewCnt+"播放 | " + TimeFormater.formatMs(item.getVideoTotalDuration()*1000));
        String tag = item.getContentTagShowName();
        // A null tag string gives null here, and the condition below hides all three tag views.
        String[] tags = tag != null ? tag.split(",") : null;
        if (item.isTop()) {
            mainrecommendadapter_tv_top.setVisibility(View.VISIBLE);
        }else {
            mainrecommendadapter_tv_top.setVisibility(View.GONE);
        }
        // isEmpty is needed because "".split(",") yields one empty element, which would otherwise
        // show one blank tag.
        if (tags!=null&&tags.length>0&&!TextUtils.isEmpty(tag)){
            if (tags.length==1){
                helper.setGone(R.id.mainrecommendadapter_tv_tag,true);
                helper.setGone(R.id.mainrecommendadapter_tv_tag2,false);
                helper.setGone(R.id.mainrecommendadapter_tv_tag3,false);
                helper.setText(R.id.mainrecommendadapter_tv_tag,tags[0]);
            }else if (tags.length==2){
                helper.setGone(R.id.mainrecommendadapter_tv_tag,true);
                helper.setGone(R.id.mainrecommendadapter_tv_tag2,true);
                helper.setGone(R.id.mainrecommendadapter_tv_tag3,false);
                helper.setText(R.id.mainrecommendadapter_tv_tag,tags[0]);
                helper.setText(R.id.mainrecommendadapter_tv_tag2,tags[1]);
            }else {
                helper.setGone(R.id.mainrecommendadapter_tv_tag,true);
                helper.setGone(R.id.mainrecommendadapter_tv_tag2,true);
                helper.setGone(R.id.mainrecommendadapter_tv_tag3,true);
                helper.setText(R.id.mainrecommendadapter_tv_tag,tags[0]);
                helper.setText(R.id.mainrecommendadapter_tv_tag2,tags[1]);
                helper.setText(R.id.mainrecommendadapter_tv_tag3,tags[2]);
            }
        }else {//否则隐藏标签
            helper.setGone(R.id.mainrecommendadapter_tv_tag,false);
            helper.setGone(R.id.mainrecommendadapter_tv_tag2,false);
            helper.setGone(R.id.mainrecommendadapter_tv_tag3,false);
        }

        JustifyTextView tv_title = helper.getView(R.id.mainrecommendadapter_tv_title);
        // Deferred until after layout, so the view has its size when setAdaptiveText runs.
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                tv_title.setAdaptiveText(item.getTitle());
            }
        });
        ImageView img = helper.getView(R.id.mainrecommendadapter_iv_cover);
        LinearLayout mainrecommendadapter_ll_go = helper.getView(R.id.mainrecommendadapter_ll_go);
        ImageUtils.showImage(mContext, item.getPosterImage(),img);
        // Throttled the same way as the live list: only the first tap in any two-second window
        // counts.
        RxView.clicks(mainrecommendadapter_ll_go)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    ArrayMap<String,String> arrayMap=new ArrayMap<>();
                    arrayMap.put("id",item.getId());
                    arrayMap.put("name",item.getTitle());
                    arrayMap.put("pointVersion","1");
                    TrackProcessKt.trackInfo(mainrecommendadapter_ll_go,"直播主页","点击最新推荐模块",arrayMap);
                    UmengUtils.UmengEvent("live_record");
                    // Tracking and the Umeng event above are recorded before this check, so a tap
                    // made offline is still counted.
                    if (!NetUtil.isNetworkConnected()){
                        ToastUtil.showToast(mContext,"网络不给力，请检查网络后重试");
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("id", item.getId());
                        intent.setClass(mContext, LiveVideoPlayActivity_.class);
                        mContext.startActivity(intent);
                    }
                });
    }
}
