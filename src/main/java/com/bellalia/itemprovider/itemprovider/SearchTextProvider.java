/*
 * Binds a text-only search result card. It shows the highlighted source and title (or the content
 * when there is no title), a formatted time, the nonzero like and comment counts, and a pinned
 * badge when getTop() is 1. Tapping the row does nothing in this provider.
 */
package com.bellalia.itemprovider.itemprovider;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;
import com.bellalia.itemprovider.utils.SearchLightUtils;

/**
 * 搜索显示区块
 */
public class SearchTextProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        // It must be unique among the providers registered with the adapter.
        return MultipleEnityType.SEARCH_TEXT;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_search_text_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        //底部View
        helper.setText(R.id.bottom_author, SearchLightUtils.highlightKeywordByTag(data.mCardBean.getSource()));
        // A createTime of 0 skips time formatting. The like and comment texts are set only for
        // nonzero counts, and the two setGone calls below hide those labels when the count is 0.
        if(data.mCardBean.getCreateTime() != 0){
            helper.setText(R.id.bottom_time,PostTimeUtils.wechat_comment_str((data.mCardBean.getCreateTime())));
        }
        if(data.mCardBean.getLikeCount()!= 0){
            helper.setText(R.id.bottom_like,data.mCardBean.getLikeCount()+"点赞");
        }
        if(data.mCardBean.getCommentCount()!= 0){
            helper.setText(R.id.bottom_comment,data.mCardBean.getCommentCount()+"评论");
        }
        helper.setGone(R.id.bottom_like,data.mCardBean.getLikeCount()!= 0);
        helper.setGone(R.id.bottom_comment,data.mCardBean.getCommentCount()!= 0);
        //文本内容
        final TextView mCardTitle = helper.getView(R.id.provider_title);
        // The title takes priority over the content. The fake bold flag is set in both branches
        // because the TextView's paint keeps its state across recycled rows.
        if(!TextUtils.isEmpty(data.mCardBean.getTitle())){
            mCardTitle.getPaint().setFakeBoldText(true);//加粗
            mCardTitle.setText(SearchLightUtils.highlightKeywordByTag(data.mCardBean.getTitle()));
        }else{
            mCardTitle.getPaint().setFakeBoldText(false);
            mCardTitle.setText(SearchLightUtils.highlightKeywordByTag(data.mCardBean.getContent()));
        }

        //是否置顶
        helper.setGone(R.id.bottom_top,data.getColumnBean().getTop() == 1);
    }

    @Override
    public void onClick(BaseViewHolder helper,NormalMultipleEntity data, int position) {
    }
}
