/*
 * Shows disease tags as tappable name buttons through a BaseAdapter. setList supplies the tags,
 * getView binds each tag's name to a recycled or new view, and a tap hands the whole tag object to
 * the registered listener.
 */
package com.bellalia.common.diseasetag.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalia.common.R;
import com.bellalia.common.diseasetag.bean.DiseaseTagTreeResponse;

import java.util.List;

public class DiseaseTagAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder holder;
    private List<DiseaseTagTreeResponse.DiseaseTag> dataSet;
    private DiseaseTagClickListener diseaseTagClickListener;

    public DiseaseTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference. Null is accepted and gives a count of 0.
     */
    public void setList(List<DiseaseTagTreeResponse.DiseaseTag> dataSet) {
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public String getItem(int i) {
        // Returns the position as text rather than the tag. For example, position 3 gives "3", so
        // use dataSet to get the object.
        return i + "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means nothing can be reused, so a new row is inflated and its holder is kept
        // in the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.disease_lib_item_disease_tag, null);
            holder.tag_btn = (TextView) view.findViewById(R.id.tag_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The tag is captured at bind time, so a tap reports the tag shown in that row even if the
        // list has changed since.
        final DiseaseTagTreeResponse.DiseaseTag info = dataSet.get(i);
        holder.tag_btn.setText(info.name);
        holder.tag_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so it can be set after rows are already bound.
                if (diseaseTagClickListener != null)
                    diseaseTagClickListener.onTagClick(info);
            }
        });

        return view;
    }

    public interface DiseaseTagClickListener {
        void onTagClick(DiseaseTagTreeResponse.DiseaseTag diseaseTag);
    }

    public void setDiseaseTagClickListener(DiseaseTagClickListener diseaseTagClickListener) {
        this.diseaseTagClickListener = diseaseTagClickListener;
    }

    class ViewHolder {
        TextView tag_btn;
    }
}
