package com.bellalia.medicinemanpost.searchtag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.httpbean.SearchTagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history words as tags for a TagCloudLayout; a tapped tag is handed to onItemClick.
 */
public abstract class SearchTagAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<SearchTagModel> mData = new ArrayList<>();

    public SearchTagAdapter(Context context) {
        this.mContext = context;
    }

    public abstract void onItemClick(String keyword);

    public void addData(List<SearchTagModel> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void removeAll() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SearchTagModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.disease_search_history_tag, null);
        }
        TextView tag = (TextView) convertView.findViewById(R.id.tag_btn);
        final String keyword = mData.get(position).getHistory();
        tag.setText(keyword);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(keyword);
            }
        });
        return convertView;
    }
}
