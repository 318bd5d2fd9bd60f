/*
 * Base RecyclerView view holder typed to a Visitable item. Subclasses wrap an item view and fill
 * it from the item in bindItem.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.yiyaorenProfessionLibrary.entity.Visitable;

public abstract class BetterViewHolder<T extends Visitable> extends RecyclerView.ViewHolder{
    public BetterViewHolder(View view) {
        super(view);
    }


    /**
     *
     * @param item 对应的Visitable对象
     */
    public abstract void bindItem(T item);
}
