/*
 * Shows a comment of mine that has a picture, using the favourites row's layout and binding under
 * its own view type, but a tap opens the comment detail through the shared openComment instead of
 * the post.
 */
package com.bellalia.itemprovider.itemprovider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;

/**
 * 我的评论条目：左侧图片
 */
public class MineCommentImageProvider extends CollectLeftImageItemProvider {

    @Override
    public int viewType() {
        return MultipleEnityType.MINE_COMMNET_IMAGE;
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        MineCommentTextProvider.openComment(mContext, data);
    }
}
