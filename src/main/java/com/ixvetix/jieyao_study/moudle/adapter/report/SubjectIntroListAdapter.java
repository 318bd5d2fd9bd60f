/*
 * Binds one subject content entry per row in a delegate adapter. It loads the cover and title,
 * then decides which price views to show and what date line to print. That choice depends on the
 * entry's object_type, its row's free and purchased flags, and the adapter-wide is_free and
 * purchased flags set by the caller. Those two adapter flags are read only inside convert, so they
 * must be set before rows are bound; a later change shows only on rows bound after it. A click
 * listener, throttled to one click per second, routes the content area to a course, story, report
 * or live-video screen by the same object_type.
 */
package com.ixvetix.jieyao_study.moudle.adapter.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectRowBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import java.util.concurrent.TimeUnit;

public class SubjectIntroListAdapter extends BaseDelegateAdapter<SubjectBean.ListBean> {

    /**
     *是否免费
     */
    private boolean is_free;

    public boolean isIs_free() {
        return is_free;
    }

    /**
     * Switches convert between its two price branches: true takes the free-mode branch, false
     * takes the branch that honours the adapter-wide purchased flag.
     */
    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    /**
     *是否已购
     */
    private boolean purchased;

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public SubjectIntroListAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int position) {
        // attachToRoot is false because the list attaches the returned view itself.
        return inflater.inflate(R.layout.item_subject_content_list,viewGroup,false);
    }

    @Override
    public void convert(RecyclerHolder recyclerHolder, SubjectBean.ListBean data, final int position) {
        // The row carries title, prices, flags and times, while the list bean itself carries type,
        // id and cover.
        SubjectRowBean row = data.getRow();
        // Kept in final locals so the click lambda below routes with the values from this bind.
        final String object_type =data.getObject_type();
        final String object_id =data.getObject_id();

        final LinearLayout contentLayout = (LinearLayout) recyclerHolder.getView(R.id.ll_content);
        final RoundImageView coverImage = (RoundImageView) recyclerHolder.getView(R.id.iv_cover);
        final ImageView payImage = (ImageView) recyclerHolder.getView(R.id.pay_image);
        final ImageView subjectImage = (ImageView) recyclerHolder.getView(R.id.subject_image);
        if ("report".equals(object_type)) {
            // INVISIBLE rather than GONE keeps the marker's space, so titles line up across report
            // and non-report rows.
            subjectImage.setVisibility(View.VISIBLE);
        }else {
            subjectImage.setVisibility(View.INVISIBLE);
        }

        final TextView priceText = (TextView) recyclerHolder.getView(R.id.tv_price);
        final TextView originalPriceText = (TextView) recyclerHolder.getView(R.id.tv_price_original);
        ImageUtils.showImage(getActivity(), data.getCover_img(), coverImage);
        recyclerHolder.setText(R.id.tv_title,row.getTitle());

        // News rows show no price views at all and write their publish time into tv_des, which is
        // a different view from tv_desc filled below.
        if(data.getObject_type().equals("news")){
            payImage.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
            recyclerHolder.setText(R.id.tv_des, TimeUtils.NewsFormatTime_(row.getPublish_time()));
        }else {
            // Free mode: a row flagged free or priced exactly 0.0 shows "免费" (free) before its
            // purchased flag is even checked.
            if (is_free){
                if (row.isIs_free() || row.getPrice() == 0.0){
                    payImage.setVisibility(View.GONE);
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText("免费");
                    originalPriceText.setVisibility(View.GONE);
                }else {
                    if (row.isPurchased()){
                        payImage.setVisibility(View.GONE);
                        priceText.setVisibility(View.VISIBLE);
                        priceText.setText("已购");
                        originalPriceText.setVisibility(View.GONE);
                    }else if(row.getPrice()!=row.getOriginal_price() &&(data.getObject_type().equals("course") || data.getObject_type().equals("course_video") || data.getObject_type().equals("report"))){
                        payImage.setVisibility(View.VISIBLE);
                        priceText.setVisibility(View.VISIBLE);
                        originalPriceText.setVisibility(View.VISIBLE);
                        priceText.setText(row.getStrPrice());
                        originalPriceText.setText(getActivity().getResources().getString(R.string.rmb)+row.getStrOriginalPrice());
                        // ORs the strike-through bit into the paint's existing flags, so other
                        // paint flags such as anti-aliasing stay set.
                        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }else{
                        payImage.setVisibility(View.VISIBLE);
                        priceText.setVisibility(View.VISIBLE);
                        originalPriceText.setVisibility(View.GONE);
                        priceText.setText(row.getStrPrice());
                    }
                }
            }else {
                // Paid mode checks in a fixed order: the adapter-wide purchased flag, then the
                // row's purchased flag, then the row's free flag. Unlike free mode, a 0.0 price
                // alone does not produce "免费", and course_video is not one of the discount types.
                if (purchased){
                    payImage.setVisibility(View.GONE);
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText("已购");
                    originalPriceText.setVisibility(View.GONE);
                }else if (row.isPurchased()){
                    payImage.setVisibility(View.GONE);
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText("已购");
                    originalPriceText.setVisibility(View.GONE);
                }else if (row.isIs_free()) {
                    payImage.setVisibility(View.GONE);
                    priceText.setVisibility(View.VISIBLE);
                    priceText.setText("免费");
                    originalPriceText.setVisibility(View.GONE);
                }else if(row.getPrice()!=row.getOriginal_price() && (data.getObject_type().equals("course") || data.getObject_type().equals("report"))){
                    payImage.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                    originalPriceText.setVisibility(View.VISIBLE);
                    priceText.setText(row.getStrPrice());
                    originalPriceText.setText(getActivity().getResources().getString(R.string.rmb)+row.getStrOriginalPrice());
                    originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    payImage.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                    originalPriceText.setVisibility(View.GONE);
                    priceText.setText(row.getStrPrice());
                }
            }
        }

        // tv_desc depends on type. Reports show their first institute plus publish time, meeting,
        // livetv and roadshow show start time, and everything else shows publish time.
        if(data.getObject_type().equals("report")){
            if(TextUtils.isEmpty(row.getInstitute())){
                recyclerHolder.setText(R.id.tv_desc, TimeUtils.NewsFormatTime_(row.getPublish_time()));
            }else{
                // Splits on an ASCII comma, a full-width comma or a space and keeps only the first
                // piece; for example, "Alpha,Beta" becomes "Alpha · " followed by the formatted
                // publish time.
                String[] s = row.getInstitute().split("\\,|\\，|\\ ");
                recyclerHolder.setText(R.id.tv_desc, s[0]+" · "+TimeUtils.NewsFormatTime_(row.getPublish_time()));
            }
        }else if(data.getObject_type().equals("meeting") ||  data.getObject_type().equals("livetv") || data.getObject_type().equals("roadshow")){
            recyclerHolder.setText(R.id.tv_desc, TimeUtils.NewsFormatTime_(row.getStart_time()));
        }else {
            recyclerHolder.setText(R.id.tv_desc, TimeUtils.NewsFormatTime_(row.getPublish_time()));
        }

        // throttleFirst passes the first click and drops any more within one second, which stops a
        // double tap from opening two screens.
        RxView.clicks(contentLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Course and course_video go through RouterUtils, storytelling and report
                    // start activities with the id under "id" and "report_id" respectively, and
                    // the live types go to the video router. Any other type, including news, does
                    // nothing on click.
                    if ("course".equals(object_type)){
                        RouterUtils.goCourse(getActivity(), object_id);
                    }else if("storytelling".equals(object_type)) {
                        Intent intent = new Intent();
                        intent.putExtra("id", object_id);
                        intent.setClass(getActivity(), StoryTellingDetailActivity.class);
                        getActivity().startActivity(intent);
                    }else if("report".equals(object_type)) {
                        Intent intent = new Intent();
                        intent.putExtra("report_id", object_id);
                        intent.setClass(getActivity(), ReportDetailActivity.class);
                        getActivity().startActivity(intent);
                    }else if("meeting".equals(object_type)) {
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(),VideoConst.TYPE_MEETING,object_id);
                    }else if("roadshow".equals(object_type)) {
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(),VideoConst.TYPE_COLLEGES,object_id);
                    }else if("livetv".equals(object_type)) {
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(),VideoConst.TYPE_LIVETV,object_id);
                    } else if("liveWithVideo".equals(object_type)){
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(getActivity(), VideoConst.TYPE_LIVETV,object_id);
                    } else if("course_video".equals(object_type)) {
                        RouterUtils.goVideoCourse(getActivity(),object_id);
                    }
                });
    }
}
