/*
 * Shows disease-tag search results as checkable rows in a RecyclerView. convert picks each row's
 * check icon from isCheck and editFlag, and getCheckedDiseaseTagList collects the checked results
 * from the same list.
 */
package com.bellalia.common.diseasetag.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bellalia.common.R;
import com.bellalia.common.adapter.quickutil.QuickRecyclerAdapter;
import com.bellalia.common.adapter.quickutil.QuickRecyclerHolder;
import com.bellalia.common.diseasetag.bean.DiseaseTagTreeResponse;

import java.util.ArrayList;
import java.util.List;

public class DiseaseSearchAdapter extends QuickRecyclerAdapter<DiseaseTagTreeResponse.DiseaseTag> {

    public DiseaseSearchAdapter(Context context) {
        super(context, R.layout.disease_lib_item_disease_search);
    }


    @Override
    public void convert(QuickRecyclerHolder holder, DiseaseTagTreeResponse.DiseaseTag item, int position) {
        holder.setText(R.id.tv_disease_name, item.name);
        ImageView checkIv = (ImageView) holder.getView(R.id.iv_check);
        // A checked tag with editFlag 1 shows the disabled icon and any other checked tag shows
        // the selected icon. An unchecked tag shows the unselected icon no matter its editFlag.
        if (item.isCheck) {
            if (item.editFlag == 1)//不可编辑
                checkIv.setImageResource(R.drawable.icon_radio_disease_tag_disable);
            else
                checkIv.setImageResource(R.drawable.icon_service_s);
        } else {
            checkIv.setImageResource(R.drawable.icon_service_n);
        }
    }

    /**
     * Returns a new list that holds the same tag objects, in list order. It is empty when no
     * result is checked.
     */
    public List<DiseaseTagTreeResponse.DiseaseTag> getCheckedDiseaseTagList() {
        List<DiseaseTagTreeResponse.DiseaseTag> checkedList = new ArrayList<>();
        for (int i = 0; i < getList().size(); i++) {
            DiseaseTagTreeResponse.DiseaseTag item = getList().get(i);
            if (item.isCheck)
                checkedList.add(item);
        }
        return checkedList;
    }
}
