/*
 * Shows a flat list of disease tags in a RecyclerView, each row with a name and a check icon.
 * getItemViewType picks one of two row kinds: a leaf row, used only when two-level selection is on
 * and the tag is a leaf, or a parent row otherwise. onCreateViewHolder inflates the layout for
 * that kind, and convert fills in the name and an icon chosen from isCheck and editFlag.
 * getCheckedDiseaseTagList reads the same backing list to collect the ticked tags.
 */
package com.bellalia.common.diseasetag.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellalia.common.R;
import com.bellalia.common.adapter.quickutil.QuickRecyclerAdapter;
import com.bellalia.common.adapter.quickutil.QuickRecyclerHolder;
import com.bellalia.common.diseasetag.bean.DiseaseTagTreeResponse;

import java.util.ArrayList;
import java.util.List;

public class DiseaseAdapter extends QuickRecyclerAdapter<DiseaseTagTreeResponse.DiseaseTag> {

    private OnDiseaseTagSelectListener onDiseaseTagSelectListener;
    /**
     * View type for parent rows, and for every row while two-level selection is off.
     */
    private static final int ITEM_VIEW_TYPE_CAT = 0;
    /**
     * View type for leaf rows, used only when canSelectTwoLevel is true.
     */
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    /**
     * onCreateViewHolder below inflates its own layout for each view type.
     */
    public DiseaseAdapter(Context context) {
        super(context, R.layout.disease_lib_item_disease_cat);
    }

    /**
     * False by default, so every row starts as a parent row. RecyclerView keeps a holder's view
     * type, so rows already shown keep their layout until the adapter is notified of a change.
     */
    private boolean canSelectTwoLevel;

    @Override
    public int getItemViewType(int position) {
        // Example: with canSelectTwoLevel true, a tag with leaf true gets ITEM_VIEW_TYPE_ITEM. A
        // tag with leaf false, or any tag while the flag is false, gets ITEM_VIEW_TYPE_CAT.
        if (canSelectTwoLevel && getList().get(position).leaf)//仅可选中第二级疾病标签
            return ITEM_VIEW_TYPE_ITEM;
        return ITEM_VIEW_TYPE_CAT;
    }

    @Override
    public QuickRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == ITEM_VIEW_TYPE_CAT) {//父标签
            itemView = inflater.inflate(R.layout.disease_lib_item_disease_parent, parent, false);
            return QuickRecyclerHolder.getRecyclerHolder(getContext(), itemView);
        } else {//底层标签
            itemView = inflater.inflate(R.layout.disease_lib_item_disease, parent, false);
            return QuickRecyclerHolder.getRecyclerHolder(getContext(), itemView);
        }
    }

    @Override
    public void convert(QuickRecyclerHolder holder, final DiseaseTagTreeResponse.DiseaseTag item, int position) {
        // The type is worked out again from the position, so it matches the layout chosen in
        // onCreateViewHolder only if the list and flag have not changed in between.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_CAT) {//父标签
            holder.setText(R.id.tv_disease_name, item.name);
            ImageView checkIv = (ImageView) holder.getView(R.id.iv_check);
            // A checked tag with editFlag 1 gets the disabled icon, and any other checked tag gets
            // the selected icon. An unchecked tag always gets the unselected icon, whatever its
            // editFlag.
            if (item.isCheck) {
                if (item.editFlag == 1)//不可编辑
                    checkIv.setImageResource(R.drawable.icon_radio_disease_tag_disable);
                else
                    checkIv.setImageResource(R.drawable.icon_service_s);
            } else {
                checkIv.setImageResource(R.drawable.icon_service_n);
            }

        } else {//底层标签
            holder.setText(R.id.tv_disease_name, item.name);
            ImageView checkIv = (ImageView) holder.getView(R.id.iv_check);
            if (item.isCheck) {
                if (item.editFlag == 1)//不可编辑
                    checkIv.setImageResource(R.drawable.icon_radio_disease_tag_disable);
                else
                    checkIv.setImageResource(R.drawable.icon_service_s);
            } else {
                checkIv.setImageResource(R.drawable.icon_service_n);
            }
        }
    }

    /**
     * Builds a new list in display order that holds the same tag objects. It is empty when nothing
     * is checked.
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

    public void setOnDiseaseTagSelectListener(OnDiseaseTagSelectListener onDiseaseTagSelectListener) {
        this.onDiseaseTagSelectListener = onDiseaseTagSelectListener;
    }

    public interface OnDiseaseTagSelectListener {
        void onSelect();
    }

    public void setCanSelectTwoLevel(boolean canSelectTwoLevel) {
        this.canSelectTwoLevel = canSelectTwoLevel;
    }
}
