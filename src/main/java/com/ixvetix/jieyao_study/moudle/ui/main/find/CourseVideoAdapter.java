/*
 * Binds each CourseBean to one row of the video-course list, setting title, cover, lecturer line,
 * price text and up to two tag labels, and opening the video course on click. Price is set in two
 * passes: first from the string price alone, then overridden by the purchased/free state, so the
 * later block decides what the row finally shows. For a paid course, the earlier price text with
 * the coin icon stays. The original price is then either struck through or kept invisible so it
 * still takes up its space.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.course.LecturerBean;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.RoundImageView;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

/**
 * Desc：视频课程
 */
public class CourseVideoAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public CourseVideoAdapter(int layoutResId, @Nullable List<CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseBean coursebean) {
        RoundImageView coursevideoadapterImageView = (RoundImageView) baseViewHolder.getView(R.id.coursevideoadapter_imageview);
        baseViewHolder.setText(R.id.coursevideoadapter_title, coursebean.title);
        ImageUtils.showImage(mContext, coursebean.cover_img, coursevideoadapterImageView);
        LecturerBean lecturer = coursebean.lecturer;
        // Cleared first so a recycled row does not keep an earlier lecturer when this bean has
        // none or has no name; name and title together read name | title.
        baseViewHolder.setText(R.id.coursevideoadapter_user, "");
        if (lecturer != null) {
            if (lecturer.name != null && lecturer.title != null) {
                baseViewHolder.setText(R.id.coursevideoadapter_user, coursebean.lecturer.name + " | " + coursebean.lecturer.title);
            } else if (lecturer.name != null) {
                baseViewHolder.setText(R.id.coursevideoadapter_user, coursebean.lecturer.name);
            }
        }

        TextView coursevideoadapterPrice = (TextView) baseViewHolder.getView(R.id.coursevideoadapter_price);
        // A string price of exactly 0.0 shows 免费 with no icon; any other string, such as 9.9, is
        // shown with the coin drawable on its left.
        if (TextUtils.equals("0.0", coursebean.getStrPrice())) {
            coursevideoadapterPrice.setText("免费");
            coursevideoadapterPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            coursevideoadapterPrice.setText(coursebean.getStrPrice());
            coursevideoadapterPrice.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_coin), null, null, null);
        }
        LinearLayout coursevideoadapterLay = (LinearLayout) baseViewHolder.getView(R.id.coursevideoadapter_lay);
        // Replaced on every bind so it uses this row's bean; after the analytics and tracking
        // calls it opens the video course screen rather than the plain course screen.
        coursevideoadapterLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.UmengEvent("course_video_list");
                MobclickAgent.onEvent(mContext, "UM_1034");
                MobclickAgent.onEvent(mContext, "course_column");
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("id", coursebean._id);
                arrayMap.put("name", coursebean.getTitle());
                arrayMap.put("pointVersion", "1");
                TrackProcessKt.trackInfo(view, "学习主页", "点击视频课模块", arrayMap);
                RouterUtils.goVideoCourse(mContext, coursebean._id);
            }
        });


        TextView coursevideoadapterOriginalPrice = (TextView) baseViewHolder.getView(R.id.coursevideoadapter_original_price);
        // Purchased beats free: purchased shows 已购; otherwise is_free or a zero price shows 免费.
        // Both hide the original price and clear the coin icon set above.
        if (coursebean.purchased || coursebean.is_free || coursebean.price == 0) {
            if (coursebean.purchased) {
                coursevideoadapterPrice.setText("已购");
                coursevideoadapterPrice.setVisibility(View.VISIBLE);
                coursevideoadapterOriginalPrice.setVisibility(View.GONE);
                coursevideoadapterPrice.setTextColor(mContext.getResources().getColor(R.color.ff6a5b));
                coursevideoadapterPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                coursevideoadapterPrice.setText("免费");
                coursevideoadapterPrice.setVisibility(View.VISIBLE);
                coursevideoadapterPrice.setTextColor(mContext.getResources().getColor(R.color.ff6a5b));
                coursevideoadapterOriginalPrice.setVisibility(View.GONE);
                coursevideoadapterPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {

            // INVISIBLE rather than GONE keeps the original price's space in the layout when there
            // is no discount.
            if (coursebean.original_price == coursebean.price) {
                coursevideoadapterOriginalPrice.setVisibility(View.INVISIBLE);
            } else {
                coursevideoadapterOriginalPrice.setVisibility(View.VISIBLE);
                coursevideoadapterOriginalPrice.setText(coursebean.getOriginalStrPrice());
                // The strike-through flag is ORed in only here, keeping the paint's other flags.
                coursevideoadapterOriginalPrice.getPaint().setFlags(coursevideoadapterOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        List<String> tags = coursebean.tags;
        // Tags fill at most two labels: the first goes to table_1 with table_2 hidden, the second
        // goes to table_2, and then the loop stops. E.g. [a, b, c] shows a and b and drops c,
        // while [a] shows only a.
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0; i < tags.size(); i++) {
                if (i == 0) {
                    baseViewHolder.setText(R.id.coursevideoadapter_table_1, tags.get(i));
                    baseViewHolder.getView(R.id.coursevideoadapter_table_1).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.coursevideoadapter_table_2).setVisibility(View.INVISIBLE);

                } else if (i == 1) {
                    baseViewHolder.setText(R.id.coursevideoadapter_table_2, tags.get(i));
                    baseViewHolder.getView(R.id.coursevideoadapter_table_2).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.coursevideoadapter_table_2).setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            // With no tags both labels are hidden but keep their space, so a recycled row shows
            // none of a previous bean's tags.
            baseViewHolder.getView(R.id.coursevideoadapter_table_1).setVisibility(View.INVISIBLE);
            baseViewHolder.getView(R.id.coursevideoadapter_table_2).setVisibility(View.INVISIBLE);
        }


    }
}
