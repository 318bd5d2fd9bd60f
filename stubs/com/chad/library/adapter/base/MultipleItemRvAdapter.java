// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.MultipleItemRvAdapter):
// a BaseQuickAdapter whose rows are bound by the BaseItemProvider registered for each item's view type.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    private SparseArray<BaseItemProvider> mItemProviders;
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Call from the subclass constructor: registers the providers. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
        mItemProviders = mProviderDelegate.getItemProviders();
        for (int i = 0; i < mItemProviders.size(); i++) {
            mItemProviders.valueAt(i).mData = mData;
        }
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? getViewType(item) : -255;
    }

    private BaseItemProvider provider(int viewType) {
        if (mItemProviders == null) throw new IllegalStateException("finishInitialize() was not called");
        BaseItemProvider p = mItemProviders.get(viewType);
        if (p == null) throw new IllegalStateException("no ItemProvider for viewType " + viewType);
        return p;
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider p = provider(viewType);
        p.mContext = parent.getContext();
        return createBaseViewHolder(parent, p.layout());
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        if (mItemProviders != null) {
            for (int i = 0; i < mItemProviders.size(); i++) mItemProviders.valueAt(i).mData = mData;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(V helper, T item) {
        BaseItemProvider p = provider(helper.getItemViewType());
        p.mContext = helper.itemView.getContext();
        p.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    void onItemViewClick(V holder, View v, int position) {
        provider(holder.getItemViewType()).onClick(holder, mData.get(position), position);
    }

    @SuppressWarnings("unchecked")
    @Override
    boolean onItemViewLongClick(V holder, View v, int position) {
        return provider(holder.getItemViewType()).onLongClick(holder, mData.get(position), position);
    }
}
