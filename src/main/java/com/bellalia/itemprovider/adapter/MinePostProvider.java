/*
 * Multi-type RecyclerView adapter over NormalMultipleEntity rows. getViewType sends itemtype 2 to
 * MINE_POST_IMAGH (15) and everything else to MINE_POST_TEXT (14), and two providers are
 * registered to draw those types.
 */
package com.bellalia.itemprovider.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.itemprovider.MinePostLeftImageProvider;
import com.bellalia.itemprovider.itemprovider.MinePostTextProvider;

import java.util.List;

public class MinePostProvider extends MultipleItemRvAdapter<NormalMultipleEntity, BaseViewHolder> {

    public MinePostProvider(List<NormalMultipleEntity> data) {
        super(data);
        // Must follow super(data): it sets up mProviderDelegate and triggers registerItemProvider,
        // so the registrations below depend on it.
        finishInitialize();
    }

    @Override
    protected int getViewType(NormalMultipleEntity mineStudyBean) {
        if (mineStudyBean.getItemtype() == 2){
            return MultipleEnityType.MINE_POST_IMAGH;
        }
        return MultipleEnityType.MINE_POST_TEXT;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MinePostLeftImageProvider());
        mProviderDelegate.registerProvider(new MinePostTextProvider());
    }
}
