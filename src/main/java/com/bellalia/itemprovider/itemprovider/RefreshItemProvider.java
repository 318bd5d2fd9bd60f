/*
 * Binds the "last seen here, tap to refresh" row of a feed and forwards a tap to the
 * RefreshCallBack given at construction. The row's text is the entity's formatted refresh time
 * followed by a fixed prompt.
 */
package com.bellalia.itemprovider.itemprovider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;

/**
 * 条目：上次看到这里，点击刷新
 */
public class RefreshItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    private RefreshCallBack mRefreshCallBack;

    /**
     * With this constructor no callback is set, so taps on the row do nothing.
     */
    public RefreshItemProvider() {
    }

    public RefreshItemProvider(RefreshCallBack refreshCallBack) {
        mRefreshCallBack = refreshCallBack;
    }

    @Override
    public int viewType() {
        return MultipleEnityType.REFRESH_ITEM;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_refresh_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // Only getRefreshTime is read from the entity; the card and column beans are not touched.
        helper.setText(R.id.refresh_time, PostTimeUtils.wechat_comment_str(data.getRefreshTime()) + "看到这里，点击刷新");
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        if (mRefreshCallBack != null) {
            mRefreshCallBack.onRefreshCallBack();
        }
    }
}
