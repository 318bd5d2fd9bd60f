/*
 * Binds each subject list item to its row: cover image, title, a price area, a description line
 * and a click handler. The price area depends on the item's object_type, on the row's own free,
 * purchased and price fields, and on two adapter-wide flags set through the setters. Because
 * convert reads those flags when a row is bound, changing them affects only rows bound afterwards
 * unless the list is redrawn. A tap is throttled, sent to tracking, then routed to a detail or
 * player screen chosen by object_type.
 */
package com.ixvetix.jieyao_study.moudle.ui.report.subject_detail;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding4.view.RxView;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectRowBean;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubjectDetailAdapter extends BaseQuickAdapter<SubjectBean.ListBean, BaseViewHolder> {
    /**
     * Adapter-wide mode for the price area: when true, each non-news row is judged only by its own
     * free flag, price and purchased flag, and the purchased field below is ignored.
     */
    private boolean is_free;
    /**
     * Read only when is_free is false; true then makes every non-news row show the purchased label
     * whatever the row's own flags say.
     */
    private boolean purchased;

    public SubjectDetailAdapter(int layoutResId, List<SubjectBean.ListBean> arr) {
        super(layoutResId, arr);
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }


    @Override
    protected void convert(BaseViewHolder helper, SubjectBean.ListBean bean) {
        // Logs the full item on every bind, so scrolling writes one log line per row shown.
        KLog.i("==========================" + bean.toString());

        SubjectRowBean row = bean.getRow();
        String object_type = bean.getObject_type();
        String object_id = bean.getObject_id();

        LinearLayout llContent = helper.getView(R.id.ll_content);
        final RoundImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView iv_pay = helper.getView(R.id.pay_image);
        ImageView iv_collect = helper.getView(R.id.subject_image);
        // Constant-first equals tolerates a null object_type here; INVISIBLE rather than GONE
        // keeps the icon's layout space in non-report rows.
        if ("report".equals(object_type)) {
            iv_collect.setVisibility(View.VISIBLE);
        } else {
            iv_collect.setVisibility(View.INVISIBLE);
        }
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvOriginal = helper.getView(R.id.tv_price_original);
        // The cover comes from the row's share_img; row is bean.getRow(), so every item must carry
        // a non-null row.
        ImageUtils.showImage(mContext, bean.getRow().getShare_img(), ivCover);
        helper.setText(R.id.tv_title, row.getTitle());
        // Unlike the check above, this dereferences object_type directly, so from here on an item
        // with a null object_type would throw; news rows hide the pay icon and both prices and
        // show only the publish time in tv_des.
        if (bean.getObject_type().equals("news")) {
            iv_pay.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tvOriginal.setVisibility(View.GONE);

            helper.setText(R.id.tv_des, TimeUtils.NewsFormatTime_(row.getPublish_time()));

        } else {
            // With is_free set, a row is treated as paid only when it is not flagged free and its
            // price is non-zero; a row with price 0.0 and no free flag therefore shows the free
            // label here.
            if (is_free) {
                //不购买的情况
                if (!(row.isIs_free()) && (row.getPrice() != 0.0)) {
                    //付费
                    if (row.isPurchased()) {
                        // A paid row the user already owns shows the purchased label in the price
                        // slot instead of a price.
                        iv_pay.setVisibility(View.GONE);
                        tvPrice.setVisibility(View.VISIBLE);
                        tvPrice.setText("已购");
                        tvOriginal.setVisibility(View.GONE);
                    } else {
                        // The struck-through original price appears only when price and original
                        // price differ and the type is course, course_video or report; for example
                        // price 9.9 with original 19.9 shows both on a course but only 9.9 on a
                        // storytelling item.
                        if (((row.getPrice() == row.getOriginal_price()))
                                || !(bean.getObject_type().equals("course") || bean.getObject_type().equals("course_video") || bean.getObject_type().equals("report"))) {
                            iv_pay.setVisibility(View.VISIBLE);
                            tvPrice.setVisibility(View.VISIBLE);
                            tvOriginal.setVisibility(View.GONE);
                        } else {
                            iv_pay.setVisibility(View.VISIBLE);
                            tvPrice.setVisibility(View.VISIBLE);
                            tvOriginal.setVisibility(View.VISIBLE);
                        }

                        // Both texts are set even when the original is hidden; the strike flag is
                        // OR-ed onto the existing paint flags so other flags on that view survive.
                        tvPrice.setText(row.getStrPrice());
                        tvOriginal.setText(row.getStrOriginalPrice());
                        tvOriginal.getPaint().setFlags(tvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                } else {
                    iv_pay.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("免费");
                    tvOriginal.setVisibility(View.GONE);
                }

            } else {
                //购买的情况
                if (!purchased&&!row.isPurchased()) {
                    //再判断这个东西是否购买
                    //免费与付费
                    if (row.isIs_free()) {
                        //免费
                        iv_pay.setVisibility(View.GONE);

                        // Without is_free, only the row's free flag decides between free and paid
                        // and the price is not checked, so a zero-price row without the free flag
                        // still gets the pay icon and a price.
                        tvPrice.setVisibility(View.VISIBLE);
                        tvPrice.setText("免费");
                        tvOriginal.setVisibility(View.GONE);
                    } else {
                        //付费
                        if ((row.getPrice() != row.getOriginal_price()) && (row.getOriginal_price() != 0.0) &&
                                (bean.getObject_type().equals("course") || bean.getObject_type().equals("report") || bean.getObject_type().equals("course_video"))) {
                            // Compared with the is_free path, this also requires a non-zero
                            // original price: price 9.9 with original 0.0 on a report shows only
                            // 9.9, with no struck-through 0.
                            iv_pay.setVisibility(View.VISIBLE);
                            tvPrice.setVisibility(View.VISIBLE);
                            tvOriginal.setVisibility(View.VISIBLE);
                        } else {
                            iv_pay.setVisibility(View.VISIBLE);
                            tvPrice.setVisibility(View.VISIBLE);
                            tvOriginal.setVisibility(View.GONE);
                        }

                        tvPrice.setText(row.getStrPrice());
                        tvOriginal.setText(row.getStrOriginalPrice());
                        tvOriginal.getPaint().setFlags(tvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    //购买过了，不用判断 （是免费还是付费的)
                    iv_pay.setVisibility(View.GONE);
                    // Either the adapter-wide purchased flag or the row's own one is enough to
                    // reach this branch.
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("已购");
                    tvOriginal.setVisibility(View.GONE);
                }

            }

        }

        // tv_desc is filled for every type, news included, alongside the tv_des text set earlier
        // for news.
        if (bean.getObject_type().equals("report")) {
            if (TextUtils.isEmpty(row.getInstitute())) {
                helper.setText(R.id.tv_desc, TimeUtils.NewsFormatTime_(row.getPublish_time()));
            } else {
                // The institute is split on ASCII comma, full-width comma or space and only the
                // first piece is kept, so "A，B" gives "A · " plus the publish time; an institute
                // made only of separators, such as ",", splits to an empty array, which the length
                // check turns into an empty prefix.
                String[] str = row.getInstitute().split("\\,|\\，|\\ ");
                String sttr = str.length > 0 ? str[0] : "";
                helper.setText(R.id.tv_desc, sttr + " · " + TimeUtils.NewsFormatTime_(row.getPublish_time()));
            }

        } else if (bean.getObject_type().equals("meeting") || bean.getObject_type().equals("livetv") || bean.getObject_type().equals("roadshow")) {
            // Meeting, livetv and roadshow items show their start time instead of the publish
            // time.
            helper.setText(R.id.tv_desc, TimeUtils.NewsFormatTime_(row.getStart_time()));
        } else {
            helper.setText(R.id.tv_desc, TimeUtils.NewsFormatTime_(row.getPublish_time()));

        }

        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap opens one screen; the subscription is made again on every bind and captures this
        // item's object_id and object_type.
        RxView.clicks(llContent)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(value -> {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("id", object_id);
                    map.put("name", bean.getRow().getTitle());
                    map.put("pointVersion", "1");
                    // The tracking payload carries the object id, the row title and a fixed
                    // pointVersion of "1"; it is sent before routing, so it fires even for types
                    // with no matching route below.
                    TrackProcessKt.trackInfo(llContent, "品类专题详情页面", "点击品类专题数据", map);
                    // An object_type that matches none of these branches, such as news, only
                    // records the tracking event and opens nothing.
                    if ("course".equals(object_type)) {
                        RouterUtils.goCourse(mContext, object_id);
                    } else if ("storytelling".equals(object_type)) {
                        Intent it = new Intent();
                        it.putExtra("id", object_id);
                        it.setClass(mContext, StoryTellingDetailActivity.class);
                        mContext.startActivity(it);
                    } else if ("report".equals(object_type)) {
                        // The report screen takes the id under the report_id extra, whereas the
                        // storytelling screen above uses id.
                        Intent it = new Intent();
                        it.putExtra("report_id", object_id);
                        it.setClass(mContext, ReportDetailActivity.class);
                        mContext.startActivity(it);
                    } else if ("meeting".equals(object_type)) {
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(mContext, VideoConst.TYPE_MEETING, object_id);
                    } else if ("roadshow".equals(object_type)) {
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(mContext, VideoConst.TYPE_COLLEGES, object_id);
                    } else if ("livetv".equals(object_type)) {
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(mContext, VideoConst.TYPE_LIVETV, object_id);
                    }
                    else if("liveWithVideo".equals(object_type)){
                        // liveWithVideo reuses the livetv player type.
                        LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(mContext, VideoConst.TYPE_LIVETV, object_id);
                    }
                    else if ("course_video".equals(object_type)) {
                        RouterUtils.goVideoCourse(mContext, object_id);
                    }
                });
    }
}
