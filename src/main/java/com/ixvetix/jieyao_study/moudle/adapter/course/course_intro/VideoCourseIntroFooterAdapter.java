/*
 * Binds one CourseBean into the footer row of the course intro list. The row has an outline image,
 * drawn by HtmlSpanner into a TextView, and a tap on that image opens ImagePreviewActivity with
 * the tapped url. Below it are a consumer section and a notice section, both rendered with
 * Html.fromHtml. createView inflates the row layout once per holder, and convert refills it on
 * every bind.
 */
package com.ixvetix.jieyao_study.moudle.adapter.course.course_intro;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.ImagePreviewActivity;
import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;
import com.ixvetix.jieyao_study.tools.htmlspanner.LinkMovementMethodExt;

public class VideoCourseIntroFooterAdapter extends BaseDelegateAdapter<CourseBean> {
    /**
     * Built once in the constructor from the host Activity and reused for every bind, so all rows
     * share one spanner.
     */
    HtmlSpanner htmlSpanner;
    public VideoCourseIntroFooterAdapter(Activity mContext, LayoutHelper layoutHelper) {
        super(mContext, layoutHelper);
        htmlSpanner = new HtmlSpanner(mContext);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_video_course_intro_footer, parent, false);
    }

    @Override
    public void convert(final RecyclerHolder holder, final CourseBean courseBean, int position) {

        TextView tvOutline = holder.getView(R.id.tv_item_course_outline_img);
        // Both branches set the outline label and its text, because holders are reused. Without
        // the else branch, a row reused for a course with no outline_img would keep showing the
        // previous course's image.
        if (!TextUtils.isEmpty(courseBean.outline_img)) {
            holder.getView(R.id.imageview_item_course_outline_name).setVisibility(View.VISIBLE);
            // The url is wrapped in a lone img tag so the spanner yields an image span. The
            // spanned result comes back through the callback, which sets the text and only then
            // attaches the click handling.
            htmlSpanner.fromHtml("<img src=\""+courseBean.outline_img+"\"/>", s -> {
                tvOutline.setText(s);
                // LinkMovementMethodExt hands the clicked url to this lambda, which passes it to
                // ImagePreviewActivity as the "url" extra.
                tvOutline.setMovementMethod(new LinkMovementMethodExt(url -> {
                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                }));
            });
        } else {
            holder.getView(R.id.imageview_item_course_outline_name).setVisibility(View.GONE);
            tvOutline.setText("");
        }

        TextView consumerText = holder.getView(R.id.textview_item_course_consumer);
        TextView noticeText = holder.getView(R.id.textview_item_course_notice);
        FrameLayout layoutConsumerTitle = holder.getView(R.id.framelayout_item_course_consumer_title);
        FrameLayout layoutNoticeTitle = holder.getView(R.id.framelayout_item_course_notice_title);
        // The title frame and the text are hidden or shown together, so a section title never
        // appears without its body. An empty or null consumer string hides both.
        if (TextUtils.isEmpty(courseBean.consumer)) {
            layoutConsumerTitle.setVisibility(View.GONE);
            consumerText.setVisibility(View.GONE);
        } else {
            layoutConsumerTitle.setVisibility(View.VISIBLE);
            consumerText.setVisibility(View.VISIBLE);
            consumerText.setText(Html.fromHtml(courseBean.consumer));
        }
        if (TextUtils.isEmpty(courseBean.notice)) {
            layoutNoticeTitle.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
        } else {
            layoutNoticeTitle.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(Html.fromHtml(courseBean.notice));
        }
    }
}
