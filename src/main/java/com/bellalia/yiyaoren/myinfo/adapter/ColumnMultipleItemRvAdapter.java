/*
 * Feeds a mixed list of NormalMultipleEntity items to a multi-type RecyclerView adapter. Each
 * item's type picks a view type, and the providers registered below bind those rows. An optional
 * refresh callback, given at construction, is handed to the refresh item provider.
 */
package com.bellalia.yiyaoren.myinfo.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.itemprovider.BigImageProvider;
import com.bellalia.itemprovider.itemprovider.RefreshCallBack;
import com.bellalia.itemprovider.itemprovider.RefreshItemProvider;
import com.bellalia.itemprovider.itemprovider.TextImageProvider;
import com.bellalia.itemprovider.itemprovider.TextOnlyProvider;
import com.bellalia.itemprovider.itemprovider.ThreeImageTextProVider;

import java.util.List;

public class ColumnMultipleItemRvAdapter extends MultipleItemRvAdapter<NormalMultipleEntity, BaseViewHolder> {

    /**
     * Read in registerItemProvider; when it is null the refresh provider is built without a
     * callback.
     */
    public RefreshCallBack mRefreshCallBack;

    public ColumnMultipleItemRvAdapter() {
        super(null);
        finishInitialize();
    }
    /**
     * The callback is stored before finishInitialize because, in this adapter library, that call
     * runs registerItemProvider; assigning it afterwards would leave the refresh provider without
     * it.
     */
    public ColumnMultipleItemRvAdapter(RefreshCallBack refreshCallBack) {
        super(null);
        mRefreshCallBack = refreshCallBack;
        finishInitialize();
    }

    public ColumnMultipleItemRvAdapter(List<NormalMultipleEntity> data) {
        super(data);
        finishInitialize();
    }
    public ColumnMultipleItemRvAdapter(List<NormalMultipleEntity> data, RefreshCallBack refreshCallBack) {
        super(data);
        mRefreshCallBack = refreshCallBack;
        finishInitialize();
    }

    @Override
    protected int getViewType(NormalMultipleEntity entity) {
        switch (entity.getItemtype()){
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 1;
        }

    }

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
