/*
 * Multi-type RecyclerView adapter over NormalMultipleEntity rows that picks a view type from each
 * row's itemtype and draws it with one of two registered providers. It can also keep a
 * RefreshCallBack handed in by the caller.
 */
package com.bellalia.itemprovider.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.itemprovider.CollectLeftImageItemProvider;
import com.bellalia.itemprovider.itemprovider.RefreshCallBack;
import com.bellalia.itemprovider.itemprovider.TextOnlyProvider;

import java.util.List;

/**
 * 我的收藏
 */
public class MineItemRvAdapter extends MultipleItemRvAdapter<NormalMultipleEntity, BaseViewHolder> {
    /**
     * Public, and null unless the two-argument constructor supplied it.
     */
    public RefreshCallBack mRefreshCallBack;

    public MineItemRvAdapter(List<NormalMultipleEntity> data) {
        super(data);
        finishInitialize();
    }

    public MineItemRvAdapter(List<NormalMultipleEntity> data,RefreshCallBack refreshCallBack) {
        super(data);
        this.mRefreshCallBack = refreshCallBack;
        finishInitialize();
    }

    @Override
    protected int getViewType(NormalMultipleEntity couponChooseBean) {
        // REFRESH_ITEM (8) maps to the literal view type 1 rather than 8. LEFT_IMGAE_TEXT and
        // every other value, including 0, map to 9, so an itemtype of 8 gives 1 and an itemtype of
        // 3 gives 9.
        if (couponChooseBean.getItemtype() == MultipleEnityType.REFRESH_ITEM){
            return 1;
        }else if (couponChooseBean.getItemtype() == MultipleEnityType.LEFT_IMGAE_TEXT){
            return MultipleEnityType.LEFT_IMGAE_TEXT;
        }
        return MultipleEnityType.LEFT_IMGAE_TEXT;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextOnlyProvider());
        mProviderDelegate.registerProvider(new CollectLeftImageItemProvider());
    }
}
