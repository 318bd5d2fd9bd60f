/*
 * Renders the header of a subject page: the summary converted from HTML, the title, an index image
 * and an issue count. The count is taken from the size of the subject's list. One HtmlSpanner is
 * created per adapter and hands its rendered text to a callback that sets the intro TextView. The
 * owner calls recycle to release the spanner when done.
 */
package com.ixvetix.jieyao_study.moudle.adapter.report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

public class SubjectIntroHeaderAdapter extends BaseDelegateAdapter<SubjectBean> {


    private boolean isShowAll = false;  //是否展开全部
    private boolean purchased; //是否购买

    /**
     * Reused for every bind so it is built only once; recycle releases it.
     */
    HtmlSpanner htmlSpanner;

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }


    private int textLineCount = 0;

    public SubjectIntroHeaderAdapter(Activity context, LayoutHelper helper) {
        super(context, helper);
        htmlSpanner = new HtmlSpanner(context);
    }

    @Override
    public View createView(LayoutInflater mLayoutInflater, ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_subject_intro_header,parent,false);
        return view;
    }

    @Override
    public void convert(RecyclerHolder holder, SubjectBean subjectBean, int position) {

        LinearLayout llShowAll = (LinearLayout) holder.getView(R.id.linearlayout_item_course_show_all);
        TextView tvIntro = holder.getView(R.id.textview_item_course_intro);

        // Set before each conversion so images in the summary are kept in the rendered text.
        htmlSpanner.setHideImg(false);
        // Adds two line breaks before each "<img", so each image starts its own paragraph; for
        // example "text<img src=a>" becomes "text\n\n<img src=a>". getSummary must not return
        // null, or replace throws NullPointerException.
        htmlSpanner.fromHtml(subjectBean.getSummary().replace("<img", "\n\n<img"), (htmlSpannableStringBuilder) -> {
            tvIntro.setText(htmlSpannableStringBuilder);
        });

        ImageView ivIntroIcon = (ImageView) holder.getView(R.id.imageview_item_course_index);
        holder.setText(R.id.textview_course_intro_title, subjectBean.getTitle());

        TextView tvIsShow = (TextView) holder.getView(R.id.textview_item_course_cnt);
        // The count is the size of getList, so a list of 12 gives "已更新12期". getList must not
        // return null.
        tvIsShow.setText("已更新"+ subjectBean.getList().size() + "期");
        tvIsShow.setVisibility(View.VISIBLE);

        ImageUtils.showImage(getActivity(), subjectBean.getIndex_img(), ivIntroIcon);

    }

    /**
     * Releases the shared spanner, and does nothing when it is null.
     */
    public void recycle () {
        if (htmlSpanner != null) {
            htmlSpanner.recycle();
        }
    }

}
