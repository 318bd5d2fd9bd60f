/*
 * Binds each ArticleBean of a paid course into one vlayout list row. The row shows the title, the
 * subtitle, the publish date formatted as yyyy-MM-dd and the logo image. Tapping the row's watch
 * area opens ArticlePicDetailActivity. That click also reads the price and cover from the
 * CourseBean given through setCourseBean, so the setter has to run before any row is tapped.
 */
package com.ixvetix.jieyao_study.moudle.adapter.course.course_intro_paid;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.time.TimeUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

public class CourseIntroPaidWatchAdapter extends BaseDelegateAdapter<ArticleBean> {


    private boolean isPurchased = false;
    private CourseBean courseBean;


    public boolean isPurchased() {
        return isPurchased;
    }

    /**
     * Must be called before a watch area is clicked, because the click handler dereferences
     * courseBean for its price and cover_img.
     */
    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    public CourseIntroPaidWatchAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return layoutInflater.inflate(R.layout.item_course_intro_paid_watch, viewGroup, false);
    }

    @Override
    public void convert(RecyclerHolder holder, ArticleBean t, final int i) {

        //标题
        holder.setText(R.id.textview_item_course_title, t.title);
        //内容
        holder.setText(R.id.textview_item_course_intro, t.sub_title);
        //日期
        holder.setText(R.id.textview_item_course_date, TimeUtils.getFormatDate(t.publish_time, "yyyy-MM-dd"));
        //索引
        RoundImageView roundImageView = holder.getView(R.id.imageview_item_course_index);
        // Loads the article's logo into the round index image; the row's view is reused, so every
        // bind replaces the previous image.
        ImageUtils.showImage(getActivity(), t.logo, roundImageView);


        //立即观看
        LinearLayout linearlayoutItemCourseWatch = holder.getView(R.id.linearlayout_item_course_watch);
        // The listener captures this bind's ArticleBean but reads courseBean only when clicked, so
        // a later setCourseBean call also changes what rows already bound will send.
        linearlayoutItemCourseWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the article id and title, a fixed type of "course",
                // isPaid set to true, and the price and cover of the enclosing course, not of the
                // article.
                Intent intent = new Intent();
                intent.putExtra("id", t._id);
                intent.putExtra("type", "course");
                intent.putExtra("isPaid", true);
                intent.putExtra("title", t.title);
                intent.putExtra("price", courseBean.price);
                intent.putExtra("cover", courseBean.cover_img);
                intent.setClass(getActivity(), ArticlePicDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
}
