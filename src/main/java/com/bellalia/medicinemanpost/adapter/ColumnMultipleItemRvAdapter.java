/*
 * Binds a list of NormalMultipleEntity cards to item providers, chosen per item by its item type.
 * Each constructor sets the data list (or null) and an optional RefreshCallBack, then calls
 * finishInitialize, which runs registerItemProvider, so the callback has to be assigned first.
 * getViewType maps each entity to a view type, and the provider registered for that type binds the
 * row.
 */
package com.bellalia.medicinemanpost.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.itemprovider.BigImageProvider;
import com.bellalia.itemprovider.itemprovider.RefreshCallBack;
import com.bellalia.itemprovider.itemprovider.RefreshItemProvider;
import com.bellalia.itemprovider.itemprovider.TextImageProvider;
import com.bellalia.itemprovider.itemprovider.TextOnlyProvider;
import com.bellalia.itemprovider.itemprovider.ThreeImageTextProVider;

import java.util.List;

/**
 * 栏目列表adapter
 *
 */
public class ColumnMultipleItemRvAdapter extends MultipleItemRvAdapter<NormalMultipleEntity, BaseViewHolder> {

    /**
     * Read only inside registerItemProvider; when it is null there, the refresh provider is built
     * without a callback.
     */
    public RefreshCallBack mRefreshCallBack;

    public ColumnMultipleItemRvAdapter() {
        super(null);
        finishInitialize();
    }

    /**
     * The callback is assigned before finishInitialize on purpose: if it came after,
     * registerItemProvider would already have seen null and registered the callback-less refresh
     * provider.
     */
    public ColumnMultipleItemRvAdapter(RefreshCallBack refreshCallBack) {
        super(null);
        this.mRefreshCallBack = refreshCallBack;
        finishInitialize();
    }

    public ColumnMultipleItemRvAdapter(List<NormalMultipleEntity> data) {
        super(data);
        finishInitialize();
    }

    public ColumnMultipleItemRvAdapter(List<NormalMultipleEntity> data, RefreshCallBack refreshCallBack) {
        super(data);
        this.mRefreshCallBack = refreshCallBack;
        finishInitialize();
    }

    @Override
    protected int getViewType(NormalMultipleEntity entity) {
        // The four CARD_TYPE_* values map to themselves; any other falls back to CARD_TYPE_TEXT.
        switch (entity.getItemtype()) {
            case MultipleEnityType.CARD_TYPE_TEXT:
                return MultipleEnityType.CARD_TYPE_TEXT;
            case MultipleEnityType.CARD_TYPE_SINGLE_IMAGE:
                return MultipleEnityType.CARD_TYPE_SINGLE_IMAGE;
            case MultipleEnityType.CARD_TYPE_BIG_IMGAE:
                return MultipleEnityType.CARD_TYPE_BIG_IMGAE;
            case MultipleEnityType.CARD_TYPE_MORE_IMAGE:
                return MultipleEnityType.CARD_TYPE_MORE_IMAGE;
            default:
                break;
        }
        return MultipleEnityType.CARD_TYPE_TEXT;
    }

    /**
     * Registers five providers, four content cards and one refresh item; the delegate matches each
     * view type returned by getViewType to the provider registered for it.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextOnlyProvider());
        mProviderDelegate.registerProvider(new TextImageProvider());
        mProviderDelegate.registerProvider(new BigImageProvider());
        mProviderDelegate.registerProvider(new ThreeImageTextProVider());
        if (mRefreshCallBack != null) {
            mProviderDelegate.registerProvider(new RefreshItemProvider(mRefreshCallBack));
        } else {
            mProviderDelegate.registerProvider(new RefreshItemProvider());
        }
    }

}
