/*
 * Binds one row of a recommended live-video list for a vlayout delegate adapter, filling a
 * recycled item view from a LiveVideoRecommendBean.PageDataBean. Each bind sets the title header,
 * divider and top padding by position, and shows a lock icon unless the item is public. It builds
 * a play-count and duration line, shows up to three comma-separated tags, and sets the justified
 * title and cover image. It also wires a share button and a throttled container click that opens
 * LiveVideoPlayActivity_ with the item id, but only when the network is connected.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.aliyun.vodplayerview.utils.TimeFormater;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoRecommendBean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.jieyao_study.widget.JustifyTextView;

import java.util.concurrent.TimeUnit;

public class LiveVideoMainRecommendAdapter extends BaseDelegateAdapter<LiveVideoRecommendBean.PageDataBean> {

    public LiveVideoMainRecommendAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_main_onlive_recommend, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final LiveVideoRecommendBean.PageDataBean
                                livetvFinishedBean, int position) {
        View iv_share = holder.getView(R.id.iv_share);
        View view_top_padding = holder.getView(R.id.view_top_padding);
        TextView tv_permission_label = (TextView) holder.getView(R.id.tv_permission_label);
        ImageView iv_permission_status = (ImageView) holder.getView(R.id.iv_permission_status);
        TextView tv_find_title = (TextView) holder.getView(R.id.textview_item_find_title);
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),"Alibaba-PuHuiTi-Bold.ttf");
        tv_find_title.setTypeface(typeFace);
        LinearLayout ll_contaner = (LinearLayout) holder.getView(R.id.ll_contaner);
        View ll_title = holder.getView(R.id.ll_title);
        TextView tv_viewcnt = (TextView) holder.getView(R.id.tv_viewcnt);
        TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
        TextView tv_tag2 = (TextView) holder.getView(R.id.tv_tag2);
        TextView tv_tag3 = (TextView) holder.getView(R.id.tv_tag3);
        final ImageView iv_cover = (ImageView) holder.getView(R.id.iv_cover);
        View line = holder.getView(R.id.line);
        // The position is local to this adapter, so only its first row gets the section title and
        // top padding and drops the divider line above it; every later row shows the divider
        // instead.
        if (position == 0) {
            ll_title.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            view_top_padding.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
            view_top_padding.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
        String contentTagShowName = livetvFinishedBean.getContentTagShowName();
        // The share listener gets the whole bean, so what it shares comes from the item bound at
        // this moment.
        iv_share.setOnClickListener(new ShareOnClickListenner(iv_share, getActivity(), livetvFinishedBean));
        // A publicStatus of 1 hides the lock icon; any other value shows it. The permission label
        // stays hidden in both cases.
        if (livetvFinishedBean.getPublicStatus() == 1) {
            tv_permission_label.setVisibility(View.GONE);
            iv_permission_status.setVisibility(View.GONE);
        } else {
            tv_permission_label.setVisibility(View.GONE);
            iv_permission_status.setVisibility(View.VISIBLE);
        }
        int totalVrewCount = livetvFinishedBean.getTotalViewCount();
        String viewCountStr;
        // The threshold is strict: 10000 is shown as "10000", while 10001 and up are formatted by
        // TextUtil.getViewCountToWan.
        if (totalVrewCount > 10000) {
            viewCountStr = TextUtil.getViewCountToWan( totalVrewCount);
        } else {
            viewCountStr = totalVrewCount + "";
        }
        // The duration is multiplied by 1000 because formatMs takes milliseconds. For example, 125
        // becomes 125000 ms before formatting.
        tv_viewcnt.setText(viewCountStr + "播放 | " + TimeFormater.formatMs(livetvFinishedBean.getVideoTotalDuration() * 1000));
        if (TextUtils.isEmpty(contentTagShowName)) {
            tv_tag.setVisibility(View.GONE);
            tv_tag2.setVisibility(View.GONE);
            tv_tag3.setVisibility(View.GONE);
        } else {
            // Empty parts stay in place: "a,,b" gives ["a","","b"], and the empty middle entry is
            // shown as an empty tag.
            String[] tagName = contentTagShowName.split(",");
            if (tagName != null && tagName.length > 0) {
                // Tags past the third are ignored. For example, "a,b,c,d" shows a, b and c.
                if (tagName.length >= 3) {
                    String tagNameStr1 = tagName[0];
                    String tagNameStr2 = tagName[1];
                    String tagNameStr3 = tagName[2];
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag3.setVisibility(View.VISIBLE);
                    tv_tag.setText(tagNameStr1);
                    tv_tag2.setText(tagNameStr2);
                    tv_tag3.setText(tagNameStr3);
                } else if (tagName.length >= 2) {
                    String tagNameStr1 = tagName[0];
                    String tagNameStr2 = tagName[1];
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag3.setVisibility(View.GONE);
                    tv_tag.setText(tagNameStr1);
                    tv_tag2.setText(tagNameStr2);
                } else if (tagName.length == 1) {
                    String tagNameStr1 = tagName[0];
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.GONE);
                    tv_tag3.setVisibility(View.GONE);
                    tv_tag.setText(tagNameStr1);
                } else {
                    // This branch is reached when the string holds only commas. For example, ",,"
                    // splits to an empty array because String.split drops trailing empty strings.
                    tv_tag.setVisibility(View.GONE);
                }
            } else {
                tv_tag.setVisibility(View.GONE);
            }
        }
        final JustifyTextView tv_title = (JustifyTextView) holder.getView(R.id.tv_title);
        // View.post queues the call on the UI thread, so setAdaptiveText runs after this bind
        // returns rather than during it.
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                tv_title.setAdaptiveText(livetvFinishedBean.getTitle());
            }
        });
        ImageUtils.showImage(getActivity(), livetvFinishedBean.getPosterImage(), iv_cover);
        //防止重复点击
        RxView.clicks(ll_contaner).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(it -> {
            // The analytics event is sent before the network check, so clicks made while offline
            // are counted too.
            UmengUtils.UmengEvent("live_record");
            boolean result = NetUtil.isNetworkConnected();
            if (!result) {
                ToastUtil.showToast(getActivity(), "网络不给力，请检查网络后重试");
            } else {
                // The play screen receives only the item id under the "id" extra, not the bean
                // itself.
                Intent intent = new Intent();
                intent.putExtra("id", livetvFinishedBean.getId());
                intent.setClass(getActivity(), LiveVideoPlayActivity_.class);
                getActivity().startActivity(intent);
            }
        });

    }

}
