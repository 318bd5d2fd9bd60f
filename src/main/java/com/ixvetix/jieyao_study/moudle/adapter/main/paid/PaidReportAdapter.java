/*
 * Binds report list rows, where each item is laid out either as a plain report or as a subject
 * series, depending on its paid_type. Both layouts are in one inflated view. convert shows one and
 * hides the other, so a recycled row can switch between them. The subject cover size is worked out
 * once from the screen width in the constructor and applied on each bind. Taps on either layout
 * are throttled to one per second. They open the report detail or the subject detail screen with
 * the item id.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.paid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding4.view.RxView;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

public class PaidReportAdapter extends BaseDelegateAdapter<ReportBean> {

    private StructureBean structureBean;

    private int screeWidth;

    private int width;
    private int height;

    public PaidReportAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);

        // This is measured once, when the adapter is built. A later change in screen width is not
        // picked up unless the adapter is created again.
        screeWidth = DimenUtils.screeWidth(getActivity());

        // Width leaves 30dp of margin. Height keeps a 188:335 ratio but is scaled from the full
        // screen width, not from width. Example: a 1080 px screen where 30dp is 90 px gives width
        // 990 and height 1080*188/335 = 606. Multiplying before dividing matters, because 188/335
        // alone is 0 in int arithmetic.
        width = screeWidth - SysUtils.Dp2Px(activity, 30);
        height = screeWidth * 188 / 335;
    }

    public void setStructureBean(StructureBean structureBean) {
        this.structureBean = structureBean;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_paid_report_list, parent, false);
    }

    @Override
    public void convert(RecyclerHolder mHolder, final ReportBean o, int position) {

        LinearLayout ll_subject = (LinearLayout) mHolder.getView(R.id.ll_subject);
        LinearLayout ll_report = (LinearLayout) mHolder.getView(R.id.ll_report);

        RoundImageView iv_subject_cover = (RoundImageView) mHolder.getView(R.id.iv_subject_cover);
        RoundImageView imageAvatar = (RoundImageView) mHolder.getView(R.id.iv_cover);

        // Any paid_type other than exactly "subject", including null or empty, uses the report
        // layout.
        if (TextUtils.isEmpty(o.getPaid_type()) || !"subject".equals(o.getPaid_type())) {//非主题
            // Both visibilities are set on every bind, because a holder may be reused for either
            // kind of item.
            ll_subject.setVisibility(View.GONE);
            ll_report.setVisibility(View.VISIBLE);

            ImageUtils.showImage(getActivity(), o.getCover_img(), imageAvatar);
            mHolder.setText(R.id.tv_title, o.getTitle());
            mHolder.setText(R.id.textview_item_paid_date, o.getInstitute());

            // RxView.clicks installs its own click listener on the view, replacing the one from an
            // earlier bind. throttleFirst lets the first click through and drops any others within
            // one second, so a double tap does not open two screens.
            RxView.clicks(ll_report).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) throws Exception {
                    Intent intent = new Intent();
                    // The id goes under "report_id" here, while the subject branch uses "id".
                    intent.putExtra("report_id", o.get_id());
                    intent.setClass(getActivity(), ReportDetailActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            ll_subject.setVisibility(View.VISIBLE);
            ll_report.setVisibility(View.GONE);

            // The cast expects the cover's parent to be a FrameLayout. The precomputed size is
            // written into the view's existing params object.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_subject_cover
                    .getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;

            ImageUtils.showImage(getActivity(), o.getCover_img(), iv_subject_cover);
            mHolder.setText(R.id.tv_title_subject, o.getTitle());
            // Example: an updateNum of 12 gives "已更新至第12期".
            mHolder.setText(R.id.textview_item_paid_date_subject, "已更新至第" + o.getUpdateNum() + "期");

            RxView.clicks(ll_subject).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) throws Exception {
                    Intent intent = new Intent();
                    intent.putExtra("id", o.get_id());
                    intent.setClass(getActivity(), SubjectDetailActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        }

    }
}
