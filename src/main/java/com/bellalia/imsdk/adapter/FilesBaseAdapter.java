package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/** Base of the file screens' list adapters: holds the context and its inflater. */
public abstract class FilesBaseAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;

    public FilesBaseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }
}
