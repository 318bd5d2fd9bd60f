/*
 * Shows a grid or list of course operations, each as a text label with its icon drawn above it,
 * and reports which one was tapped. Every item view shares this adapter as its click listener. The
 * operation's drawable resource id is stored in the view's tag, and that id is the value handed to
 * the registered OnItemClickListener.
 */
package com.bellalia.microschool.ui.moreoperate;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.microschool.R;
import com.bellalia.microschool.data.bean.CourseOperate;

import java.util.ArrayList;

public class MoreOperateAdapter extends RecyclerView.Adapter<MoreOperateAdapter.MoreOperateHolder> implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    private ArrayList<CourseOperate> operates;

    public MoreOperateAdapter(ArrayList<CourseOperate> operates) {
        this.operates = operates;
    }

    /**
     * Replaces the list reference and redraws every row; passing null shows zero items, because
     * getItemCount guards it.
     */
    public void setOperates(ArrayList<CourseOperate> operates) {
        this.operates = operates;
        notifyDataSetChanged();
    }

    @Override
    public MoreOperateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreOperateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wxt_item_more_operate, parent, false));
    }

    @Override
    public void onBindViewHolder(MoreOperateHolder holder, int position) {
        CourseOperate courseOperate = operates.get(position);
        holder.bindOperate(courseOperate.getDrawableId(), courseOperate.getName());
        // The drawable id doubles as the item's identity, so two operations with the same icon
        // cannot be told apart on click.
        holder.itemView.setTag(courseOperate.getDrawableId());
        holder.itemView.setOnClickListener( this);
    }

    @Override
    public int getItemCount() {
        return operates == null ? 0 : operates.size();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without an Integer tag, or clicks made before a listener is set, are ignored.
        if (tag instanceof Integer && onItemClickListener != null) {
            onItemClickListener.onItemClick(((Integer) tag).intValue());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int drawableId);
    }

    static class MoreOperateHolder extends RecyclerView.ViewHolder {
        MoreOperateHolder(View itemView) {
            super(itemView);
        }

        void bindOperate(@DrawableRes int drawableId, String name) {
            TextView tv = itemView.findViewById(R.id.tv);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds
            // are set first to the drawable's intrinsic size.
            Drawable drawable = itemView.getContext().getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv.setText(name);
            // The drawable goes in the top slot, placing the icon above the label.
            tv.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
