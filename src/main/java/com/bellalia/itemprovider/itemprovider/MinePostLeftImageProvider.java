package com.bellalia.itemprovider.itemprovider;

import com.bellalia.itemprovider.bean.MultipleEnityType;

/**
 * 我的帖子条目：左侧图片 (shown and opened like a favourite with a picture)
 */
public class MinePostLeftImageProvider extends CollectLeftImageItemProvider {

    @Override
    public int viewType() {
        return MultipleEnityType.MINE_POST_IMAGH;
    }
}
