/*
 * Fills a flex layout with tag chips from one of two lists, replacing any chips already there.
 * Search-history entries become inflated items: their text reports taps to OnClickTagListener, and
 * when isShowDelete is set a delete control reports the entry to OnClickDeleteListener. Company
 * tags become plain styled TextViews with fixed height, padding and margins and no click handling.
 * isShowDelete is read as each chip is built, so it must be set before addSearchTags. The
 * listeners are read at tap time, so they may be set before or after.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.recruit.model.PositionBean;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.study.db.table.SearchHistoryBean;

import java.util.List;

public class MyFlexboxLayout extends FlexboxLayout {

    Context context;
    boolean isShowDelete=false;

    OnClickTagListener onClickTagListener;
    OnClickDeleteListener onClickDeleteListener;

    public boolean isShowDelete() {
        return isShowDelete;
    }

    /**
     * Affects only chips built by later addSearchTags calls; existing chips keep their delete
     * control as it was.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public MyFlexboxLayout(Context context) {
        super(context);
        this.context=context;
    }

    public MyFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public MyFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Clears all children first, so each call shows the given list in order; an empty list leaves
     * the layout empty.
     */
    public void addSearchTags(final List<SearchHistoryBean> textViewList) {
        this.removeAllViews();
        for (int i = 0; i < textViewList.size(); i++) {
                final SearchHistoryBean searchHistoryBean = textViewList.get(i);
                View view=getSearchTextView(searchHistoryBean);
                this.addView(view);
        }
    }

    /**
     * Each chip captures its own entry, so its callbacks receive the bean that built it.
     */
    View getSearchTextView(final SearchHistoryBean searchHistoryBean) {
        View view = LinearLayout.inflate(context, R.layout.item_history, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        if (isShowDelete){
            tv_delete.setVisibility(VISIBLE);
            tv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDeleteListener.onDeleteTag(searchHistoryBean);
                }
            });
        }else {
            tv_delete.setVisibility(GONE);
        }
        tv_content.setText(searchHistoryBean.getContent());
        // The tag listener gets only the entry's text, while the delete listener gets the whole
        // bean.
        tv_content.setOnClickListener(v -> {
            if (onClickTagListener != null) {
                onClickTagListener.onClickTag(searchHistoryBean.getContent());
            }
        });
        return view;
    }

    public void addCompanyTags(final List<PositionBean.TagBean> textViewList) {
        this.removeAllViews();
        for (int i = 0; i < textViewList.size(); i++) {
            final PositionBean.TagBean tagBean = textViewList.get(i);
            View view= getCompanyTextView(tagBean);
            this.addView(view);
        }
    }

    /**
     * Dp2Px turns 25 dp height, 9 dp side padding and 5 dp margins into pixels; setTextSize(13) is
     * in sp.
     */
    TextView getCompanyTextView(final PositionBean.TagBean tagBean) {
        int Pveticalheight = SysUtils.Dp2Px(context,25);
        int padding = SysUtils.Dp2Px(context,9);
        int margin = SysUtils.Dp2Px(context,5);
        TextView textview = new TextView(context);
        textview.setTextColor(this.getResources().getColor(R.color.gray_6));
        textview.setBackgroundResource(R.drawable.bg_circle_corner_2dp_f7);
        textview.setTextSize(13);
        textview.setPadding(padding,0,padding,0);
        textview.setText(tagBean.getTag());
        textview.setGravity(Gravity.CENTER);

        // Height is fixed and width wraps the text, so a longer tag only grows sideways.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, Pveticalheight);
        layoutParams.rightMargin=margin;
        layoutParams.bottomMargin=margin;
        textview.setLayoutParams(layoutParams);
        return textview;
    }

    public void setOnClickTagListener(OnClickTagListener onClickTagListener) {
        this.onClickTagListener = onClickTagListener;
    }

    public void setOnClickDeleteListener(OnClickDeleteListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;
    }

    public interface OnClickTagListener {
        void onClickTag(String text);
    }
    public interface OnClickDeleteListener {
        void onDeleteTag(SearchHistoryBean text);
    }
}
