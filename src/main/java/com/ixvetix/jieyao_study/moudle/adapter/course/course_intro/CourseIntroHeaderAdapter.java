/*
 * Binds the course header: cover image, title, update count, label, and intro HTML with a collapse
 * and show-all control. The intro goes through HtmlSpanner with a line break inserted before each
 * img tag. While collapsed and textLineCount is 0, the intro is rendered again without the breaks,
 * and a one-shot pre-draw listener measures the laid-out height. Text taller than six line heights
 * is cut to five and shows the show-all bar; otherwise the bar is hidden. Tapping show-all lifts
 * the limit, hides the bar, re-renders with breaks and sets isShowAll. recycle forwards to the
 * spanner.
 */
package com.ixvetix.jieyao_study.moudle.adapter.course.course_intro;

import android.app.Activity;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

public class CourseIntroHeaderAdapter extends BaseDelegateAdapter<CourseBean> {
    /**
     * Shared by every render of the intro; released through recycle.
     */
    HtmlSpanner htmlSpanner;
    /**
     * Becomes true only in the show-all click handler, after which binds skip the measuring pass.
     */
    private boolean isShowAll = false;
    private int textLineCount = 0;

    public CourseIntroHeaderAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
        if (htmlSpanner == null) {
            htmlSpanner = new HtmlSpanner(activity);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_course_intro_header, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, CourseBean data, int position) {
        LinearLayout linearlayout_item_course_show_all = (LinearLayout) holder.getView(R.id.linearlayout_item_course_show_all);
        TextView textView_item_course_intro = (TextView) holder.getView(R.id.textview_item_course_intro);
        int maxLine = 6;//原高度
        int minLine = 5;//缩进高度
        // Heights are derived from the line height. For example, a 40px line gives maxHeight 240
        // and minHeight 200, so an intro 300px tall is cut to 200 and the bar is shown.
        int lineHeight = textView_item_course_intro.getLineHeight();
        int maxHeight = lineHeight * maxLine;
        int minHeight = lineHeight * minLine;
        if(isShowAll){
            htmlSpanner.setHideImg(false);
            htmlSpanner.fromHtml(data.intro.replace("<img","<br/><img"), new HtmlSpanner.OnLoadListener() {
                @Override
                public void onLoad(Spannable spannable) {
                    textView_item_course_intro.setText(spannable);

                }
            });
        }else {
            htmlSpanner.setHideImg(false);
            htmlSpanner.fromHtml(data.intro.replace("<img","<br/><img"), new HtmlSpanner.OnLoadListener() {
                @Override
                public void onLoad(Spannable spannable) {
                    textView_item_course_intro.setText(spannable);
                }
            });
            if(textLineCount==0) {
                // The line limit is lifted first so the measured height is the full text's height
                // and not a clipped one.
                textView_item_course_intro.setMaxLines(Integer.MAX_VALUE);
                htmlSpanner.fromHtml(data.intro, new HtmlSpanner.OnLoadListener() {
                    @Override
                    public void onLoad(Spannable spannable) {
                        textView_item_course_intro.setText(spannable);
                        // A pre-draw listener runs after layout, so getHeight returns the real
                        // laid-out height of the rendered intro.
                        textView_item_course_intro.getViewTreeObserver().addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        if (textView_item_course_intro.getHeight() > maxHeight) {
                                            linearlayout_item_course_show_all.setVisibility(View.VISIBLE);
                                            // setHeight pins the view to exactly five line
                                            // heights, and the rest of the intro is clipped.
                                            textView_item_course_intro.setHeight(minHeight);
                                        } else {
                                            linearlayout_item_course_show_all.setVisibility(View.GONE);
                                        }
                                        // The listener removes itself so the check runs once per
                                        // render. Returning true lets the frame draw.
                                        textView_item_course_intro.getViewTreeObserver().removeOnPreDrawListener(this);
                                        return true;
                                    }
                                });
                    }
                });
            }
        }

        ImageView imageViewIndex = (ImageView) holder.getView(R.id.imageview_item_course_index);
        holder.setText(R.id.textview_course_intro_title, data.title);
        TextView textViewCnt = (TextView) holder.getView(R.id.textview_item_course_cnt);
        // Shows article_num, the articles released so far, next to phase_num, the planned total.
        textViewCnt.setText("更新至" + data.article_num + "节" + " / " + "共" + data.phase_num + "节");
        textViewCnt.setVisibility(View.VISIBLE);

        TextView textViewSubscribeNum = (TextView) holder.getView(R.id.textview_item_course_display_sub_num);
        // An empty or null label hides the subscriber text view.
        if (!TextUtils.isEmpty(data.label)){
            textViewSubscribeNum.setText(data.label);
            textViewSubscribeNum.setVisibility(View.VISIBLE);
        }else {
            textViewSubscribeNum.setVisibility(View.GONE);
        }

        linearlayout_item_course_show_all.setOnClickListener((view)->{
            // The line limit is lifted before re-rendering so the full intro, images included, can
            // lay out past the collapsed height.
            textView_item_course_intro.setMaxLines(Integer.MAX_VALUE);
            linearlayout_item_course_show_all.setVisibility(View.GONE);
            htmlSpanner.setHideImg(false);
            htmlSpanner.fromHtml(data.intro.replace("<img","<br/><img"), new HtmlSpanner.OnLoadListener() {
                @Override
                public void onLoad(Spannable spannable) {
                    textView_item_course_intro.setText(spannable);
                }
            });
            isShowAll = true;
        });

        // The index image is loaded by ImageUtils into the header's image view from
        // data.index_img.
        ImageUtils.showImage(getActivity(),data.index_img,imageViewIndex);



    }

    /**
     * Forwards to the spanner when one exists. Call this when the header is no longer shown.
     */
    public void recycle(){
        if (htmlSpanner!=null){
            htmlSpanner.recycle();
        }

    }

}
