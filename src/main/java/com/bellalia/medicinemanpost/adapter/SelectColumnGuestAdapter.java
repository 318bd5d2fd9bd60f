/*
 * Guest-mode column labels: each name goes on column_item, and the model's selected flag is handed
 * to that view's selected state instead of setting background and color directly. column_item must
 * be an AutofitTextView, or the cast in convert throws a ClassCastException.
 */
package com.bellalia.medicinemanpost.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.httpbean.ColumnModel;

import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Description: 选定的栏目 (游客模式)
 */
public class SelectColumnGuestAdapter extends BaseQuickAdapter<ColumnModel,BaseViewHolder> {

    public SelectColumnGuestAdapter(int layoutResId, List<ColumnModel> models) {
        super(layoutResId, models);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ColumnModel model) {
        viewHolder.setText(R.id.column_item,model.getName());
        ((AutofitTextView) viewHolder.getView(R.id.column_item)).setSelected(model.isSelected());
    }
}
