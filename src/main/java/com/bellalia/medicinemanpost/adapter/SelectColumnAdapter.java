/*
 * Renders column entries as labels whose look follows each model's selected flag. Selected items
 * get the pressed background with white text, and the rest get the normal background with the
 * secondary color. The layout resource and list come from the caller, whose layout must contain
 * column_item.
 */
package com.bellalia.medicinemanpost.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.httpbean.ColumnModel;

import java.util.List;

/**
 * Description: 选定的栏目
 */
public class SelectColumnAdapter extends BaseQuickAdapter<ColumnModel,BaseViewHolder> {

    public SelectColumnAdapter(int layoutResId, List<ColumnModel> models) {
        super(layoutResId, models);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ColumnModel model) {
        viewHolder.setText(R.id.column_item,model.getName());
        if (model.isSelected()){
            viewHolder.setBackgroundRes(R.id.column_item,R.drawable.column_press);
            viewHolder.setTextColor(R.id.column_item,mContext.getResources().getColor(R.color.white));
        }else{
            viewHolder.setBackgroundRes(R.id.column_item,R.drawable.column_normal);
            viewHolder.setTextColor(R.id.column_item,mContext.getResources().getColor(R.color.secondary_color));
        }
    }
}
