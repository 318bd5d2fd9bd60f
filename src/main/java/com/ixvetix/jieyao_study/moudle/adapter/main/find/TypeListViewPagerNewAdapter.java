/*
 * Binds each TypeList as one category tile with an optional background, a shortened name and an
 * icon. A click opens CourseClassificationActivity with the adapter's whole data list as JSON and
 * the tapped position. A separate list passed to setBaseActivity is read only by getH, which sizes
 * the row with 5 entries as the one-line limit. The activity used for binding comes from this
 * class's own field, not from the constructor.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.common.utils.GsonUtil;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.main.find.classification.CourseClassificationActivity;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeListViewPagerNewAdapter extends BaseDelegateAdapter<TypeList> {


    private TypeListItemAdapter fastFindItemAdapter;

    private List<TypeList> studyModuleBeans = new ArrayList<>();

    private final int FAST_HEIGHT = 100;
    private final int FAST_PARENT_HEIGHT = FAST_HEIGHT;
    private final int FAST_PARENT_TWO_LINES_HEIGHT = 213;
    private final int LONG_ALL_INDICATOR = 25;//长指示器的总共移动距离

    /**
     * Returns this class's own field rather than what the constructor received, so setActivity or
     * setBaseActivity must run before binding. The icon load and the click both use that field.
     */
    @Override
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A value of 0 leaves the layout's own background in place.
     */
    public void setBg_resource(int bg_resource) {
        this.bg_resource = bg_resource;
    }

    /**
     * The list given here is read only by getH; the tiles in convert come from the items passed to
     * it.
     */
    public void setBaseActivity(Activity activity, List<TypeList> studyModuleBeans) {
        this.activity = activity;
        this.studyModuleBeans = studyModuleBeans;
        fastFindItemAdapter = null;

    }

    public TypeListViewPagerNewAdapter(Activity activity, LayoutHelper defaultLayoutHelper) {
        super(activity, defaultLayoutHelper);
    }

    private Activity activity;

    private double scrollWidth = 0;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_type_list, parent, false);
    }

    private int bg_resource = 0;

    private int paddingBottom = 0;//计算recyclerView的适配高度时，应该加上这个padding值

    @Override
    public void convert(RecyclerHolder holder, TypeList typeList, int position) {
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_container_item_type_list);
        if (bg_resource != 0) {
            linearLayout.setBackgroundResource(bg_resource);
        }
        // INVISIBLE rather than GONE keeps the tile's space, so a nameless entry still holds its
        // slot.
        if (TextUtils.isEmpty(typeList.name) && linearLayout != null) {
            linearLayout.setVisibility(View.INVISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        ImageView imageView = (ImageView) holder.getView(R.id.iv_item_find_fast_icon_new);
        TextView textView = (TextView) holder.getView(R.id.textview_item_find_fast_name_new);

        String categoryName = typeList.name;
        if (categoryName != null) {
            // Names of up to 4 characters show whole. Longer ones keep their first 3 characters
            // plus "...", so a 6-character name shows as 3 characters and the ellipsis. A null
            // name leaves the text view unchanged.
            if (categoryName.length() <= 4) {
                textView.setText(categoryName);
            } else {
                textView.setText(categoryName.substring(0, 3) + "...");
            }
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CourseClassificationActivity.class);
                // The position sent is the one captured when this holder was bound.
                intent.putExtra("classification_type", GsonUtil.getGson().toJson(getDatas()));
                intent.putExtra("classification_position", position);
                activity.startActivity(intent);
            }
        });
        ImageUtils.showImage(getActivity(), typeList.iconUrl, imageView);
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * Returns 0 for a null or empty list, 100dp plus padding for up to 5 entries, and 213dp plus
     * padding above that; for example, 6 entries take the two-line value.
     */
    public int getH() {
        if (studyModuleBeans != null && studyModuleBeans.size() > 0) {
            int haveIconH;
            if (studyModuleBeans.size() <= 5) {
                haveIconH = DimenUtils.dip2px(activity, FAST_PARENT_HEIGHT) + paddingBottom;
            } else {
                haveIconH = DimenUtils.dip2px(activity, FAST_PARENT_TWO_LINES_HEIGHT) + paddingBottom;
            }
            return haveIconH;
        } else {
            return 0;
        }
    }
}
