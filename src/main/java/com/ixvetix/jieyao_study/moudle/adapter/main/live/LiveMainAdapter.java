/*
 * Renders the home list of finished live recordings and subject entries, each row inflated from
 * item_main_onlive_recommend. convert branches on the entry's type. "subject" rows get a subject
 * badge and share the nested subject bean. All other rows share the entry itself and show a
 * permission label when the entry is not public. The cover area is resized after layout to a fixed
 * ratio, and a row tap checks connectivity before opening either the subject screen or a player
 * route chosen by livetv_type.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.aliyun.vodplayerview.utils.TimeFormater;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.live.LivetvFinishedBean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.share.ShareOnClickListenner;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.List;

public class LiveMainAdapter extends BaseDelegateAdapter<LivetvFinishedBean> {

    public LiveMainAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return inflater.inflate(R.layout.item_main_onlive_recommend, viewGroup, false);
    }

    @Override
    public void convert(RecyclerHolder holder, LivetvFinishedBean livetvFinishedBean, int position) {

        ImageView iv_share = holder.getView(R.id.iv_share);
        ImageView iv_sub_label = holder.getView(R.id.iv_sub_label);
        TextView tv_permission_label = holder.getView(R.id.tv_permission_label);
        LinearLayout frameLayout = holder.getView(R.id.framelayout_container);
        LinearLayout ll_contaner = holder.getView(R.id.ll_contaner);
        View ll_title = holder.getView(R.id.ll_title);
        TextView tv_viewcnt = holder.getView(R.id.tv_viewcnt);
        TextView textview_item_find_title = holder.getView(R.id.textview_item_find_title);
        // A bold font is loaded from the app's assets on every bind and applied to the row title.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        textview_item_find_title.setTypeface(typeface);

        TextView tv_tag = holder.getView(R.id.tv_tag);
        TextView tv_tag2 = holder.getView(R.id.tv_tag2);
        TextView tv_tag3 = holder.getView(R.id.tv_tag3);

        ImageView iv_cover = holder.getView(R.id.iv_cover);
        View line = holder.getView(R.id.line);
        // The section title block appears only above the first row; the divider line stays hidden
        // in both cases.
        if(position ==0){
            ll_title.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }else{
            ll_title.setVisibility(View.GONE);

            line.setVisibility(View.GONE);

        }

        // Counts up to and including 10000 are shown as the plain number, so 9800 becomes "9800".
        // Larger counts such as 10001 are formatted by TextUtil.getViewCountToWan.
        int count = livetvFinishedBean.getView_count();
        String countShow =  "";
        if(count <= 10000){
            countShow += count ;
        }else{
            countShow = TextUtil.getViewCountToWan(count);
        }
        // sum_duration is multiplied by 1000 as a long and then narrowed to int for formatMs, so
        // 90 becomes 90000. The formatted result follows the count after " 播放|".
        String durationS = TimeFormater.formatMs((int) (livetvFinishedBean.getSum_duration()*1000L));
        String show = countShow +" 播放|"+durationS;
        tv_viewcnt.setText(show);
        List<String> tags = livetvFinishedBean.getTags();
        // At most two tags are shown, each prefixed with #. Three or more tags show only the first
        // two, a single tag shows alone, and a null or empty list hides the view.
        if (tags != null && tags.size() > 0) {
            tv_tag.setVisibility(View.VISIBLE);
            if(tags.size() >= 3) {
                tv_tag.setText("#" + tags.get(0) + "  #" + tags.get(1));
            }else if(tags.size() == 2){
                tv_tag.setText("#" + tags.get(0) + "  #" + tags.get(1));
            }else if(tags.size() == 1){
                tv_tag.setText("#" + tags.get(0));
            }else{
                tv_tag.setVisibility(View.GONE);
            }
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_duration = holder.getView(R.id.tv_duration);
        String duration = TimeFormater.formatMs((int) (livetvFinishedBean.getSum_duration()*1000L));
        tv_duration.setText(duration);
        // Any type other than "subject", including null, is handled as a single recording.
        if (!"subject".equals(livetvFinishedBean.getType())) {
            tv_duration.setVisibility(View.GONE);
            iv_sub_label.setVisibility(View.GONE);
            tv_title.setText(livetvFinishedBean.getTitle());
            iv_share.setOnClickListener(new ShareOnClickListenner(iv_share, getActivity(), livetvFinishedBean));
            // A publicStatus of 1 hides the permission label; every other value shows it.
            if (livetvFinishedBean.getPublicStatus() == 1) {
                tv_permission_label.setVisibility(View.GONE);
            } else {
                tv_permission_label.setVisibility(View.VISIBLE);
            }


        } else {

            tv_duration.setVisibility(View.GONE);
            iv_sub_label.setVisibility(View.VISIBLE);
            tv_permission_label.setVisibility(View.GONE);

            tv_title.setText(livetvFinishedBean.getTitle());
            // Subject rows share the nested subject bean rather than the entry itself, and they
            // never show the permission label.
            iv_share.setOnClickListener(new ShareOnClickListenner(iv_share, getActivity(), livetvFinishedBean.getLiveSubjectBean()));

        }

        ImageUtils.showImage(getActivity(), livetvFinishedBean.getCover_img(), iv_cover);
        // The size is set inside post so the width is read after the container has been laid out;
        // read during binding, it may still be 0. Height follows a 335:188 ratio, so a width of
        // 670 gives 670 * 188 / 335 = 376. The cast requires the container's parent to be a
        // LinearLayout.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = frameLayout.getWidth();
                int height = width * 188 / 335;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                frameLayout.setLayoutParams(layoutParams);
            }
        });

        ll_contaner.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                //判断网络可用性
                UmengUtils.UmengEvent("live_record");
                // Without a connection, only the toast is shown and nothing opens.
                if(!NetUtil.isNetworkConnected()){
                    ToastUtil.showToast(getActivity(), "网络不给力，请检查网络后重试");

                } else {
                    // The intent is built with the player class, but setClass replaces it, so the
                    // subject screen is what starts. The id and publicStatus are passed as extras.
                    if ("subject".equals(livetvFinishedBean.getType())) {
                        Intent intent = new Intent(getActivity(), LiveVideoPlayActivity_.class);
                        intent.setClass(getActivity(), LiveSubjectActivity.class);
                        intent.putExtra("id", livetvFinishedBean.get_id());
                        intent.putExtra("publicStatus", livetvFinishedBean.getPublicStatus());
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(),LiveVideoPlayActivity_.class);
                        // "college" and "meeting" route to the player with the matching type, the
                        // id and the row position. Any other livetv_type opens nothing.
                        String livetvtype = livetvFinishedBean.getLivetv_type();
                        if (livetvtype.equals("college")){
                            LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_COLLEGES,livetvFinishedBean.get_id(), position);
                        } else if (livetvtype.equals("meeting")){
                            LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_MEETING,livetvFinishedBean.get_id(), position);
                        }
                    }

                }

            }

        });
    }


}
