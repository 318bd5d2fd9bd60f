/*
 * Feeds a list of NormalMultipleEntity rows into a multi-type RecyclerView adapter that draws each
 * row with one of two registered providers: a row whose itemtype is 2 gets MINE_COMMNET_IMAGE
 * (12), and every other row gets MINE_COMMNET_TEXT (13).
 */
package com.bellalia.itemprovider.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.itemprovider.MineCommentImageProvider;
import com.bellalia.itemprovider.itemprovider.MineCommentTextProvider;

import java.util.List;

/**
 * 我的评论
 */
public class MineCommentRvAdapter extends MultipleItemRvAdapter<NormalMultipleEntity, BaseViewHolder> {
    public MineCommentRvAdapter(List<NormalMultipleEntity> data) {
        super(data);
        // finishInitialize runs after super(data) so that the provider delegate exists and
        // registerItemProvider has run before any row is bound.
        finishInitialize();
    }

    @Override
    protected int getViewType(NormalMultipleEntity mineCommentBean) {
        if (mineCommentBean.getItemtype() == 2) {
            return MultipleEnityType.MINE_COMMNET_IMAGE;
        } else {
            return MultipleEnityType.MINE_COMMNET_TEXT;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MineCommentImageProvider());
        mProviderDelegate.registerProvider(new MineCommentTextProvider());
    }
}
