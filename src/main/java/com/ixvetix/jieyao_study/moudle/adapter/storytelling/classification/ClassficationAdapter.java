/*
 * Binds a vertical list of category tabs in which the tab at mSelectedPos is highlighted with a
 * white background, blue text and a visible indicator line. The other tabs get grey drawables, and
 * the tabs directly above and below the selected one get variant shapes. Clicking a different tab
 * moves the isSelected flag from the old bean to the new one and rebinds the whole list. It then
 * posts the newly selected ClassificationBean on the default EventBus for any subscriber.
 */
package com.ixvetix.jieyao_study.moudle.adapter.storytelling.classification;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;

import org.greenrobot.eventbus.EventBus;

public class ClassficationAdapter extends BaseDelegateAdapter<ClassificationBean> {

    /**
     * Starts at 0, so the first tab is highlighted before any click. setmSelectedPos does not
     * notify the adapter, so a caller that uses it must trigger a redraw itself.
     */
    private int mSelectedPos = 0;

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public ClassficationAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }



    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {

        return inflater.inflate(R.layout.item_storytelling_cat, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final ClassificationBean dataBean, final int position) {
        LinearLayout linearlayout_item_storytelling_cat = holder.getView(R.id.linearlayout_item_storytelling_cat);
        TextView textview_item_storytelling_cat = holder.getView(R.id.textview_item_storytelling_cat);
        View line_item_storytelling_cat = holder.getView(R.id.line_item_storytelling_cat);
        holder.setText(R.id.textview_item_storytelling_cat, dataBean.name);
        // Only the selected tab shows the indicator line; every other tab hides it with INVISIBLE,
        // which keeps its space.
        if (mSelectedPos == position) {
            textview_item_storytelling_cat.setTextColor(getActivity().getResources().getColor(R.color.color_ff1960fe));
            linearlayout_item_storytelling_cat.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            line_item_storytelling_cat.setVisibility(View.VISIBLE);
        } else {
            line_item_storytelling_cat.setVisibility(View.INVISIBLE);
            textview_item_storytelling_cat.setTextColor(getActivity().getResources().getColor(R.color.color_ff666666));
            // When the first tab is selected, only position 1 has a selected neighbour, and it
            // gets grey_shape_right_top; all other tabs get grey_shape.
            if (mSelectedPos == 0) {//第一个位置
                if (position == 1) {//第二个位置背景特殊处理
                    linearlayout_item_storytelling_cat.setBackgroundResource(R.drawable.grey_shape_right_top);
                } else {
                    linearlayout_item_storytelling_cat.setBackgroundResource(R.drawable.grey_shape);
                }

            } else if (mSelectedPos == getDatas().size() - 1) {//最后一个位置
                if (position == getDatas().size() - 2) {//倒数第二个位置背景特殊处理
                    linearlayout_item_storytelling_cat.setBackgroundResource(R.drawable.grey_shape_right_down);
                } else {
                    linearlayout_item_storytelling_cat.setBackgroundResource(R.drawable.grey_shape);
                }
            } else {//其他位置
                if (position == mSelectedPos - 1) {//该选中的位置的相邻的上一个位置背景特殊处理
                    linearlayout_item_storytelling_cat.setBackgroundResource(R.drawable.grey_shape_right_down);
                } else if (position == mSelectedPos + 1) {//该选中的位置的相邻的下一个位置背景特殊处理
                    linearlayout_item_storytelling_cat.setBackgroundResource(R.drawable.grey_shape_right_top);
                } else {
                    linearlayout_item_storytelling_cat.setBackgroundResource(R.drawable.grey_shape);
                }
            }
        }
        // position is captured at bind time. Every selection change ends in a full rebind, so each
        // listener is refreshed with current positions.
        linearlayout_item_storytelling_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the tab that is already selected does nothing, and no event is posted.
                if (mSelectedPos != position) {
                    // The old bean is cleared while mSelectedPos still holds the old index; the
                    // index is overwritten only afterwards.
                    getRealDatas().get(mSelectedPos).isSelected = false;

                    notifyItemChanged(mSelectedPos);
                    mSelectedPos = position;
                    ClassificationBean bean = getRealDatas().get(mSelectedPos);
                    getRealDatas().get(mSelectedPos).isSelected = true;

                    // A full rebind is needed because the neighbour backgrounds of both the old
                    // and the new selection depend on mSelectedPos.
                    notifyDataSetChanged();

                    EventBus.getDefault().post(bean);
                }
            }
        });

    }
}
