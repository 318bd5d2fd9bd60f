/*
 * Binds one row that holds a header and a wrap-around set of category tags taken from the list
 * given to setClassificationBeans; the row's String item is not used. Tags are rebuilt only when
 * setRefresh(true) came before the bind, and convert clears that flag, so later rebinds keep the
 * existing tag views. Each tag opens the classification screen with its own ClassificationBean as
 * the "cat" extra, while the header opens the same screen with no extra.
 */
package com.ixvetix.jieyao_study.moudle.adapter.storytelling.storytelling_main;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.classification.StoryTellingClassificationActivity;
import com.ixvetix.jieyao_study.utils.SysUtils;

import java.util.List;

public class StoryTellingMainCatAdapter extends BaseDelegateAdapter<String> {

    /**
     * Gates the tag rebuild in convert. It is cleared after every bind, so it must be set again
     * each time the category list changes.
     */
    boolean isRefresh = false;

    /**
     * Must be non-null whenever isRefresh is true, because convert iterates it directly.
     */
    List<ClassificationBean> classificationBeans;

    public StoryTellingMainCatAdapter(Activity activity,LayoutHelper layoutHelper) {
        super(activity,layoutHelper);
    }

    public void setClassificationBeans(List<ClassificationBean> classificationBeans) {
        this.classificationBeans = classificationBeans;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_story_telling_hot_cats,parent,false);
    }

    @Override
    public void convert(RecyclerHolder holder, String selectPositive, int position) {

        FlexboxLayout flexboxlayout_item_storytelling_cat = holder.getView(R.id.flexboxlayout_item_storytelling_cat);
        LinearLayout linearLayout_find_structure_title = holder.getView(R.id.linearlayout_find_structure_title);

        // Spacing is converted from dp once per bind, before the loop, and shared by every tag.
        int padding_lr = SysUtils.Dp2Px(getActivity(),10);
        int padding_tp = SysUtils.Dp2Px(getActivity(),5);
        int margin_tp = SysUtils.Dp2Px(getActivity(),10);
        int margin_right = SysUtils.Dp2Px(getActivity(),14);

        // 仅在需要刷新时重建分类标签
        if(isRefresh){
            // Clears the old tags first, because the holder keeps its tag views between binds and
            // re-adding would duplicate them.
            flexboxlayout_item_storytelling_cat.removeAllViews();
            for(ClassificationBean classificationBean:classificationBeans){
                TextView textView = new TextView(getActivity());
                textView.setClickable(true);
                textView.setTextColor(getActivity().getResources().getColorStateList(R.color.text_tag_hot_cats_color));
                textView.setBackgroundResource(R.drawable.fenlei_shape);
                // The one-argument setTextSize takes scaled pixels (sp).
                textView.setTextSize(14);
                textView.setPadding(padding_lr, padding_tp, padding_lr, padding_tp);
                textView.setText(classificationBean.name);
                textView.setGravity(Gravity.CENTER);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = margin_right;
                layoutParams.bottomMargin = margin_tp;
                textView.setLayoutParams(layoutParams);
                // Each lambda captures its own loop element, so every tag opens its own category.
                textView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    // Passes the bean whole, so ClassificationBean must be Serializable or
                    // Parcelable for this putExtra overload.
                    intent.putExtra("cat",classificationBean);
                    intent.setClass(getActivity(),StoryTellingClassificationActivity.class);
                    getActivity().startActivity(intent);
                });
                flexboxlayout_item_storytelling_cat.addView(textView);
            }
        }
        // Cleared even when no rebuild ran, so only the first bind after setRefresh(true) rebuilds
        // the tags.
        isRefresh = false;

        // The header opens the classification screen with no "cat" extra, unlike the tags.
        linearLayout_find_structure_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), StoryTellingClassificationActivity.class);
                getActivity().startActivity(intent);
            }
        });



    }


}
