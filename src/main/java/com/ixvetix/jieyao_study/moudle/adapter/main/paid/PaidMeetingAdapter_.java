/*
 * Binds purchased items of four kinds into vlayout rows, using one type string set by the caller
 * to pick the fields for each row and the screen a tap opens. convert reads type when it binds a
 * row, for the cover and date. The click listener reads type again when the row is tapped. So
 * setType should be called before binding, and its value is shared by every row. Roadshow and
 * meeting rows open a web page when the item has a link, and otherwise go to the live video
 * router. Live rows go to the router only when online. Subject rows open the subject screen.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.paid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidMeetingBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

/**
 * 巡展、会议、直播、主题
 *
 */

public class PaidMeetingAdapter_ extends BaseDelegateAdapter<PaidMeetingBean.ListBean> {

    /**
     * Row mode, compared with "subject", "roadshow", "meeting" and "liveWithVideo". Any other
     * string binds with the poster image and start time, and tapping does nothing.
     */
    private String type;

    public PaidMeetingAdapter_(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The view is inflated without attaching it to parent, because the RecyclerView attaches
        // the row itself.
        return inflater.inflate(R.layout.item_paid_meeting, parent, false);
    }

    @Override
    public void convert(RecyclerHolder mHolder, final PaidMeetingBean.ListBean o, int position) {

        RoundImageView imageAvatar = (RoundImageView) mHolder.getView(R.id.imageview_item_paid_meeting_cover);

        // Subject items show cover_img and their creation time. Every other type shows the poster
        // image and start time. Both times pass through TimeUtils.NewsFormatTime_.
        if ("subject".equals(type)) {
            ImageUtils.showImage(getActivity(), o.getCover_img(), imageAvatar);
            mHolder.setText(R.id.textview_item_paid_meeting_date, TimeUtils.NewsFormatTime_(o.getCreated()));
        } else {
            ImageUtils.showImage(getActivity(), o.getPosterImage(), imageAvatar);
            mHolder.setText(R.id.textview_item_paid_meeting_date, TimeUtils.NewsFormatTime_(o.getStartTime()));
        }

        mHolder.setText(R.id.textview_item_paid_meeting_title, o.getTitle());

        mHolder.setText(R.id.textview_item_paid_meeting_sub_title, o.getSub_title());

        LinearLayout linearlayout_item_paid_meeting = (LinearLayout) mHolder.getView(R.id.linearlayout_item_paid_meeting);
        // A new listener is set on each bind and replaces the one left by the row's previous item,
        // so the captured o matches the item the row shows.
        linearlayout_item_paid_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("roadshow")) {

                    Intent intent = new Intent();

                    // A null or empty link sends the item id to the live video router with the
                    // colleges type. A non-empty link opens in WebActivity under the "url" extra.
                    if (TextUtils.isEmpty(o.getLink())) {
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(PaidMeetingAdapter_.this.getActivity(), VideoConst.TYPE_COLLEGES, o.get_id());
                    } else {
                        intent.setClass(PaidMeetingAdapter_.this.getActivity(), WebActivity.class);
                        intent.putExtra("url", o.getLink());
                        PaidMeetingAdapter_.this.getActivity().startActivity(intent);
                    }

                } else if (type.equals("meeting")) {
                    Intent intent = new Intent();

                    if (TextUtils.isEmpty(o.getLink())) {
                        // This follows the same link rule as roadshow, but routes with the meeting
                        // type.
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(PaidMeetingAdapter_.this.getActivity(), VideoConst.TYPE_MEETING, o.get_id());
                    } else {
                        intent.setClass(PaidMeetingAdapter_.this.getActivity(), WebActivity.class);
                        intent.putExtra("url", o.getLink());
                        PaidMeetingAdapter_.this.getActivity().startActivity(intent);
                    }
                } else if (type.equals("liveWithVideo")) {
                    //直播
                    if ("online".equals(o.getStatus())) {
                        // Only the status "online" opens live playback. Any other status,
                        // including null, shows a toast and stays on this screen.
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(PaidMeetingAdapter_.this.getActivity(), VideoConst.TYPE_LIVETV, o.get_id());
                    } else {
                        ToastUtil.showToast(PaidMeetingAdapter_.this.getActivity(), "该数据已下线");
                    }
                } else if (type.equals("subject")) {
                    Intent intent = new Intent();
                    // Subject rows ignore link and always open LiveSubjectActivity, passing the
                    // item id under "id".
                    intent.setClass(PaidMeetingAdapter_.this.getActivity(), LiveSubjectActivity.class);
                    intent.putExtra("id", o.get_id());
                    PaidMeetingAdapter_.this.getActivity().startActivity(intent);
                }

            }
        });
    }
}
