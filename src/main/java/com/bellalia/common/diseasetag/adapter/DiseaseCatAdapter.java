/*
 * Shows each disease tag as a category row in a RecyclerView, binding only its name and no
 * selection state.
 */
package com.bellalia.common.diseasetag.adapter;

import android.content.Context;

import com.bellalia.common.R;
import com.bellalia.common.adapter.quickutil.QuickRecyclerAdapter;
import com.bellalia.common.adapter.quickutil.QuickRecyclerHolder;
import com.bellalia.common.diseasetag.bean.DiseaseTagTreeResponse;

public class DiseaseCatAdapter extends QuickRecyclerAdapter<DiseaseTagTreeResponse.DiseaseTag> {

    public DiseaseCatAdapter(Context context) {
        super(context, R.layout.disease_lib_item_disease_cat);
    }

    @Override
    public void convert(QuickRecyclerHolder holder, DiseaseTagTreeResponse.DiseaseTag item, int position) {
        // isCheck and editFlag are not read here, so this row shows no check state.
        holder.setText(R.id.tv_disease_cat, item.name);
    }
}
