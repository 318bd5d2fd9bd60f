/*
 * Binds the header row of the course intro list. courseBean.intro is loaded into an
 * HtmlFormWebView, and the row also carries the outline image, consumer and notice sections
 * handled the same way as in the footer row. Outline image taps open ImagePreviewActivity with the
 * tapped url, and an empty consumer or notice hides that section's title frame along with its
 * text. recycle() releases the spanner and the last bound web view, so the host should call it
 * when the list is torn down.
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
import com.ixvetix.jieyao_study.widget.HtmlFormWebView;

public class VideoCourseIntroHeaderAdapter extends BaseDelegateAdapter<CourseBean> {

    private boolean isShowAll = false;

    private int textLineCount = 0;
    HtmlSpanner htmlSpanner;

    public VideoCourseIntroHeaderAdapter(Activity mContext, LayoutHelper layoutHelper) {
        super(mContext, layoutHelper);
        // One spanner per adapter, shared by every bind; recycle() releases it.
        htmlSpanner = new HtmlSpanner(mContext);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_video_course_intro_header, parent, false);
    }

    /**
     * Each convert overwrites this, so it holds only the web view of the most recently bound
     * header. That is the only web view recycle() destroys.
     */
    HtmlFormWebView htmlFormWebView;

    @Override
    public void convert(final RecyclerHolder holder, final CourseBean courseBean, final int position) {

        // The intro HTML is set on every bind, so a reused holder always shows the current
        // course's intro.
        htmlFormWebView = holder.getView(R.id.mHtmlFormWebView);
        htmlFormWebView.setHtml(courseBean.intro);


        TextView tvOutline = holder.getView(R.id.tv_item_course_outline_img);
        // The else branch clears the outline label, because a reused holder would otherwise keep
        // the previous image.
        if (!TextUtils.isEmpty(courseBean.outline_img)) {
            holder.getView(R.id.imageview_item_course_outline_name).setVisibility(View.VISIBLE);
            // The url is wrapped in an img tag so the spanner returns an image span. The callback
            // then sets the text and attaches a movement method whose url callback opens the
            // preview screen.
            htmlSpanner.fromHtml("<img src=\""+courseBean.outline_img+"\"/>", s -> {
                tvOutline.setText(s);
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
        // An empty or null field hides both the title frame and the text, so no empty section
        // header is left on screen.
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

    /**
     * htmlFormWebView stays null until the first convert, so the second check lets recycle run on
     * an adapter that never bound a row.
     */
    public void recycle() {
        if (htmlSpanner != null) {
            htmlSpanner.recycle();
        }
        if (htmlFormWebView != null) {
            htmlFormWebView.destroy();
        }
    }


}
