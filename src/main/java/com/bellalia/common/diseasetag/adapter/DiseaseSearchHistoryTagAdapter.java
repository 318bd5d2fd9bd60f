/*
 * Shows search-history strings as tappable tag buttons through a BaseAdapter. setList supplies the
 * strings, getView binds each one to a recycled or new view, and a tap passes that row's string to
 * the registered listener.
 */
package com.bellalia.common.diseasetag.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalia.common.R;

import java.util.ArrayList;
import java.util.List;

public class DiseaseSearchHistoryTagAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only a scratch reference that each getView call overwrites. The real holder for a row lives
     * in its view's tag.
     */
    private ViewHolder holder;
    private List<String> dataSet;
    private DiseaseTagClickListener diseaseTagClickListener;

    public DiseaseSearchHistoryTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is replaced by an empty one. A non-null list is kept by reference, so later
     * changes made outside show only after another notify.
     */
    public void setList(List<String> dataSet) {
        if (dataSet == null) {
            this.dataSet = new ArrayList<>();
        } else {
            this.dataSet = dataSet;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // dataSet is null until setList is first called, so the count is 0 and getView is not
        // reached.
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public String getItem(int i) {
        // Out-of-range indexes are not guarded here and fail inside the List.
        return dataSet.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means nothing can be reused, so a new row is inflated and its holder
        // is stored in the view's tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.disease_search_history_tag, null);
            holder.tag_btn = (TextView) convertView.findViewById(R.id.tag_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tag_btn.setText(dataSet.get(position));
        // The click listener is set again on every bind so a recycled view reports its current
        // position. Both the listener field and the list are read at tap time.
        holder.tag_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diseaseTagClickListener != null)
                    diseaseTagClickListener.onTagClick(dataSet.get(position));
            }
        });
        return convertView;
    }


    public interface DiseaseTagClickListener {
        void onTagClick(String history);
    }

    public void setDiseaseTagClickListener(DiseaseTagClickListener diseaseTagClickListener) {
        this.diseaseTagClickListener = diseaseTagClickListener;
    }

    class ViewHolder {
        TextView tag_btn;
    }
}
