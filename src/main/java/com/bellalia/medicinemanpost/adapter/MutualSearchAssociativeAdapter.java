/*
 * Shows each search suggestion string in one row of the mutual_item_associative_word layout. The
 * text set on tv_name is whatever CommonUtils.highlightKeywordByTag returns for the item, not the
 * raw string.
 */
package com.bellalia.medicinemanpost.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.utils.CommonUtils;

/**
 *
 * 搜索联想词adapter
 */
public class MutualSearchAssociativeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MutualSearchAssociativeAdapter() {
        super(R.layout.mutual_item_associative_word);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, CommonUtils.highlightKeywordByTag(item));
    }
}
