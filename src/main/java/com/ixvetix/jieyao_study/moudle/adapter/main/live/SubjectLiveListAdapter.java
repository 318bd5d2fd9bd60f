/*
 * Renders the lives of one subject as rows in a vlayout list through BaseDelegateAdapter's
 * createView and convert hooks. Each row shows the title, poster, start time, a last-watched tag,
 * an optional status label and a status badge driven by bizType, publishStatus and playbackStatus.
 * The isShowOrder flag and a sort value shared by all rows drive a sort button; its clicks flip
 * the order and post a SubjectOrderBtnEvent over EventBus. Tapping a row logs a tracking event and
 * opens the live video player. For a finished live with a known subjectId, it also records the
 * live as the last watched playback.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.android.vlayout.LayoutHelper;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.main.live.SubjectLastWatchEvent;
import com.ixvetix.jieyao_study.moudle.event.main.live.SubjectOrderBtnEvent;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import org.greenrobot.eventbus.EventBus;

public class SubjectLiveListAdapter extends BaseDelegateAdapter<LiveSubjectDetailBean.PlayingListBean> {

    /**
     * Subject id sent with the last-watch update; while it is unset or empty, tapping a finished
     * live skips that request.
     */
    private String subjectId;
    /**
     * When true, each row bound from then on shows the sort button; rows already on screen change
     * only when they are bound again.
     */
    boolean isShowOrder = false;
    /**
     * One sort value shared by every row, "1" at start and after any click either "1" or "-1"; it
     * is public so the owner can read or reset it.
     */
    public String sort = "1";
    public SubjectLiveListAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public boolean isShowOrder() {
        return isShowOrder;
    }

    public void setShowOrder(boolean showOrder) {
        isShowOrder = showOrder;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_subject_detail_onlive_list,parent,false);
    }

    /**
     * "1" shows the up arrow; any other sort value shows the down arrow.
     */
    private void showOrderIcon(TextView tv_order_subject) {
        Drawable drawable = getActivity().getResources().getDrawable("1".equals(sort) ? R.mipmap.icon_up_subject : R.mipmap.icon_down_subject);
        tv_order_subject.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }

    @Override
    public void convert(RecyclerHolder holder, LiveSubjectDetailBean.PlayingListBean bean, int position) {
        TextView labelText = (TextView) holder.getView(R.id.tv_label);
        LinearLayout labelLayout = (LinearLayout) holder.getView(R.id.tv_label_lay);
        ImageView coverImage = (ImageView) holder.getView(R.id.iv_item_onlive_cover);
        LinearLayout container = (LinearLayout) holder.getView(R.id.ll_container);
        ImageView labelNew = (ImageView) holder.getView(R.id.iv_onlive_label_new);
        TextView tv_order_subject = (TextView) holder.getView(R.id.tv_order_subject);
        TextView lastWatch = (TextView) holder.getView(R.id.tv_last_watch);


        if (bean.getIsLastWatch() == 1){
           lastWatch.setVisibility(View.VISIBLE);
        }else{
            lastWatch.setVisibility(View.GONE);
        }

        // The sort button's visibility set here can still be overridden by the status block
        // further down, which runs later in this method.
        if (isShowOrder){
            tv_order_subject.setVisibility(View.VISIBLE);
            showOrderIcon(tv_order_subject);
            tv_order_subject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubjectOrderBtnEvent event = new SubjectOrderBtnEvent();
                    // Flips "1" to "-1" and any other value to "1". Example: "1" becomes "-1", the
                    // icon switches to the down arrow, and the event carries "-1".
                    if ("1".equals(sort)){
                        sort = "-1";
                    }else{
                        sort = "1";
                    }
                    showOrderIcon(tv_order_subject);
                    event.finishedSortType = sort;
                    // The adapter does not reorder its rows itself; it only posts the new value in
                    // finishedSortType for a subscriber to act on.
                    EventBus.getDefault().post(event);
                }
            });
        }else{
            tv_order_subject.setVisibility(View.GONE);
        }
        // A null or empty status label hides the whole label layout, not just the text.
        if (TextUtils.isEmpty(bean.getStatus_label())){
            labelLayout.setVisibility(View.GONE);
        }else{
            labelText.setText(bean.getStatus_label());
            labelLayout.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.textview_item_onlive_title,bean.getTitle());
        KLog.i("=================="+bean.getTitle());
        ImageUtils.showImage(getActivity(),bean.getPosterImage(),coverImage);
        // The time line joins appliedTimeFormat's text for startTime, a space, and the start time
        // as 24-hour HH:mm.
        holder.setText(R.id.textview_item_time, TimeUtils.appliedTimeFormat(bean.getStartTime()) + " " +TimeUtils.getFormatDate(bean.getStartTime(),"HH:mm"));
        //new 新图标
        if ("video".equals(bean.getBizType())){
            // bizType video hides the badge; every other bizType shows it and picks its look from
            // publishStatus.
            labelNew.setVisibility(View.GONE);
        }else{
            labelNew.setVisibility(View.VISIBLE);
            // playing and halftime draw the animated live drawable as the image and clear the
            // background that the other states draw through; they, and preparing, hide the sort
            // button.
            if (bean.getPublishStatus().equals("playing")||bean.getPublishStatus().equals("halftime")){
                tv_order_subject.setVisibility(View.GONE);
                labelNew.setBackground(null);
                labelNew.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.live_playing_anim));
                ((AnimationDrawable)labelNew.getDrawable()).start();
            }else if (bean.getPublishStatus().equals("preparing")){
                tv_order_subject.setVisibility(View.GONE);
                labelNew.setImageDrawable(null);
                labelNew.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_preplay));
            }else if (bean.getPublishStatus().equals("finished")){
                labelNew.setImageDrawable(null);
                // A finished live shows the playback icon when playbackStatus is 1 and the
                // finished icon for any other value.
                if (bean.getPlaybackStatus() == 1){
                    labelNew.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_playback));
                }else{
                    labelNew.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_finish));
                }
            }
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //埋点
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("id", bean.get_id());
                map.put("name", bean.getTitle());
                map.put("pointVersion", "1");
                TrackProcessKt.trackInfo(view, "直播专题详情页面", "点击直播专题数据", map);


                //已结束的直播记录为最后观看的回放，然后跳转到播放页面
                if (bean.getPublishStatus().equals("finished")){
                    // The history request does not hold up the player, which starts right after.
                    // On success a SubjectLastWatchEvent is posted so listeners can refresh the
                    // last-watched tag, and a failure is ignored.
                    if (!TextUtils.isEmpty(subjectId)) {
                        CourseSubscribe.newInstance().modifyLastLiveHistory(bean.get_id(), subjectId,"playback",1,0).
                                subscribe(new BaseObserver<HttpResult>(null) {
                                    @Override
                                    protected void onSuccess(HttpResult bean) {
                                        EventBus.getDefault().post(new SubjectLastWatchEvent());
                                    }

                                    @Override
                                    protected void onFailure(String message) {

                                    }
                                });
                    }
                }
                // Every row opens the player with the live's _id under the key id, whatever its
                // status.
                Intent intent = new Intent();
                intent.putExtra("id",bean.get_id());
                intent.setClass(getActivity(),LiveVideoPlayActivity_.class);
                getActivity().startActivity(intent);
            }
        });
    }



}
