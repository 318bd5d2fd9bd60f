/*
 * Turns the SpeedModel rows into centred TextViews. The text and colour of each row come only from
 * its model, so the caller changes selection in the models and then refreshes the adapter.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// The same-package R, imported so that the build generates it for this package.
import com.xiao.nicevideoplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍速列表：每行一个倍速，选中的一行用强调色显示。
 */
public class SpeedAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SpeedModel> mData = new ArrayList<>();

    public SpeedAdapter(Context context) {
        mContext = context;
    }

    public void addData(List<SpeedModel> data) {
        // Appends to the existing rows rather than replacing them, so calling it twice with the
        // same list shows each speed twice.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SpeedModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView. Padding, gravity, text and colour
        // are set again on every call because a recycled view still carries the last row's values.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 14 dp in pixels; for example, at density 3.0 this is 42 px on each side.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        SpeedModel model = mData.get(position);
        tv.setText(model.getName());
        tv.setSelected(model.isSelected());
        tv.setTextColor(mContext.getResources().getColor(model.isSelected() ? R.color.mum_color_main_blue : R.color.gray_3));
        return tv;
    }
}
