/*
 * Backs a list-style menu with a list of labels. Each row is one inflated layout whose text view
 * shows the label at that position. The adapter keeps the caller's list itself, not a copy, so
 * changes to it appear after the next notify.
 */
package com.bellalia.yiyaorenim.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalia.yiyaorenim.R;

import java.util.List;

/** The entries (pin, unpin, delete) of a session's long-press menu. */
public class ChatGroupMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;

    public ChatGroupMenuAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since labels have no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; only its text changes per position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yyr_im_msg_menu_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_menu_item)).setText(items.get(position));
        return convertView;
    }
}
