/*
 * Binds the single footer block of a course intro: the outline image, then the consumer and notice
 * sections. The outline image URL is rendered through HtmlSpanner, which delivers its result
 * through onLoad. The loaded text view then gets a link movement method that opens
 * ImagePreviewActivity with the clicked url. The consumer and notice sections each hide both their
 * title frame and their text when the string is empty, and otherwise render it with Html.fromHtml.
 */
package com.ixvetix.jieyao_study.moudle.adapter.course.course_intro;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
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

public class CourseIntroFooterAdapter  extends BaseDelegateAdapter<CourseBean> {
    /**
     * One spanner per adapter, created from the activity and reused across binds.
     */
    HtmlSpanner htmlSpanner;

    public CourseIntroFooterAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
        if (htmlSpanner == null) {
            htmlSpanner = new HtmlSpanner(activity);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_course_intro_footer, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, CourseBean data, int position) {
        TextView tv_outline_img = (TextView) holder.getView(R.id.tv_item_course_outline_img);
        // The URL is wrapped in an img tag so HtmlSpanner loads it as an image span. When
        // outline_img is empty the view is cleared.
        if(!TextUtils.isEmpty(data.outline_img)) {
            // The URL is placed unescaped inside the src attribute, so a value containing a double
            // quote would change the markup.
            htmlSpanner.fromHtml("<img src=\"" + data.outline_img + "\"/>"
                    , new HtmlSpanner.OnLoadListener() {
                        @Override
                        public void onLoad(Spannable spannable) {
                            tv_outline_img.setText(spannable);
                            // The movement method is set only after the spannable arrives, so
                            // image clicks work only once loading has finished.
                            tv_outline_img.setMovementMethod(new LinkMovementMethodExt(new LinkMovementMethodExt.ClickLinkListener() {
                                @Override
                                public void clickLink(String url) {
                                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                                    intent.putExtra("url", url);
                                    getActivity().startActivity(intent);
                                }
                            }));
                        }
                    });
        } else {
            tv_outline_img.setText("");
        }
        final TextView consumerTextView = (TextView) holder.getView(R.id.textview_item_course_consumer);
        final TextView noticeTextView = (TextView) holder.getView(R.id.textview_item_course_notice);
        FrameLayout fl_consumer = (FrameLayout) holder.getView(R.id.framelayout_item_course_consumer_title);
        FrameLayout fl_notice = (FrameLayout) holder.getView(R.id.framelayout_item_course_notice_title);
        // The consumer and notice sections use the same rule: an empty or null string hides the
        // title frame and the text together.
        if (TextUtils.isEmpty(data.consumer)){
            fl_consumer.setVisibility(View.GONE);
            consumerTextView.setVisibility(View.GONE);
        }else {
            fl_consumer.setVisibility(View.VISIBLE);
            consumerTextView.setVisibility(View.VISIBLE);

            consumerTextView.setText(Html.fromHtml(data.consumer));

        }

        if (TextUtils.isEmpty(data.notice)){
            fl_notice.setVisibility(View.GONE);
            noticeTextView.setVisibility(View.GONE);
        }else {
            fl_notice.setVisibility(View.VISIBLE);
            noticeTextView.setVisibility(View.VISIBLE);

            noticeTextView.setText(Html.fromHtml(data.notice));

        }
    }

}
