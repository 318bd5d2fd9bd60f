/*
 * Binds the "more results" row at the end of a search section. The count text depends on whether
 * the section holds 资讯 or 帖子, and the row's lower part appears only when the total is above three.
 */
package com.bellalia.itemprovider.itemprovider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;

/**
 * 查看更多条目
 */
public class SearchMoreProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        // It must differ from the other providers' item types so the adapter picks this layout.
        return MultipleEnityType.SEARCH_MORE;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_search_more_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // Only "consult" and "post" set the count text, and any other searchType leaves the text
        // view as it was. For example, searchType "post" with searchTotle 12 shows 更多12条帖子.
        if ("consult".equals(data.searchType)) {
            helper.setText(R.id.search_more_num, "更多"+data.searchTotle+"条资讯");
        } else if ("post".equals(data.searchType)) {
            helper.setText(R.id.search_more_num, "更多"+data.searchTotle+"条帖子");
        }
        //如果数量大于3条，就显示查看更多。
        helper.setGone(R.id.more_bottom, data.searchTotle>3);
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, NormalMultipleEntity data, int position) {
        int searchNum = data.searchTotle;
    }

}
