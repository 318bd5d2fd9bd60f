/*
 * Shows each SearchFilesTagModel's history text as a tag button and passes a tapped tag's text to
 * the subclass's onItemClick. addData only swaps the list reference and does not ask for a redraw
 * itself.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalia.imsdk.R;
import com.bellalia.imsdk.archive.entity.SearchFilesTagModel;

import java.util.List;

/**
 * 搜索标签
 */
public abstract class SearchFilesTagAdapter extends FilesBaseAdapter {

    private ViewHolder holder;
    /**
     * Held by reference from addData; null until the first call.
     */
    private List<SearchFilesTagModel> dataSet;

    public SearchFilesTagAdapter(Context context) {
        super(context);
    }

    public void addData(List<SearchFilesTagModel> data) {
        this.dataSet = data;
    }

    @Override
    public int getCount() {
        // Before addData the list is null, so zero rows are reported and getView is not reached.
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the position as text, such as "3" for the fourth tag, not the model.
        return position + "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // mInflater is provided by FilesBaseAdapter.
            convertView = mInflater.inflate(R.layout.im_tagview, null);
            holder.tag_btn = (TextView) convertView.findViewById(R.id.tag_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener can capture this row's text.
        final String historyStr = dataSet.get(position).getHistory();
        holder.tag_btn.setText(historyStr);
        holder.tag_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(historyStr);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tag_btn;
    }

    /**
     * Subclasses decide what a tapped history string does, for example running the search again.
     */
    public abstract void onItemClick(String str);
}
