/*
 * Binds a video search result card: highlighted source, formatted time, like and comment counts
 * that show only when nonzero, a bold title or an unbolded content fallback, and one
 * center-cropped cover loaded with Glide. The pinned badge follows getTop() == 1, and the bottom
 * divider is always hidden. Tapping the row does nothing in this provider.
 */
package com.bellalia.itemprovider.itemprovider;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;
import com.bellalia.itemprovider.utils.SearchLightUtils;

/**
 * 搜索结果条目：视频，图片在右侧显示
 */
public class SearchVideoProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        // It must be unique among the providers registered with the adapter.
        return MultipleEnityType.SEARCH_VIDEO;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_search_video_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        //底部View
        helper.setText(R.id.bottom_author, SearchLightUtils.highlightKeywordByTag(data.mCardBean.getSource()));
        // Both count labels are filled before the visibility calls, so a count of 0 produces text
        // such as "0点赞" that is hidden rather than shown.
        helper.setText(R.id.bottom_time,PostTimeUtils.wechat_comment_str((data.mCardBean.getCreateTime())));
        helper.setText(R.id.bottom_like,data.mCardBean.getLikeCount()+"点赞");
        helper.setText(R.id.bottom_comment,data.mCardBean.getCommentCount()+"评论");
        helper.setGone(R.id.bottom_like,data.mCardBean.getLikeCount()!= 0);
        helper.setGone(R.id.bottom_comment,data.mCardBean.getCommentCount()!= 0);
        //文本内容
        final TextView mCardTitle = helper.getView(R.id.provider_title);
        // A null or empty title falls back to the content, since TextUtils.isEmpty covers both.
        // The fake bold flag is set in each branch because the recycled TextView's paint keeps it.
        if(!TextUtils.isEmpty(data.mCardBean.getTitle())){
            mCardTitle.getPaint().setFakeBoldText(true);//加粗
            mCardTitle.setText(SearchLightUtils.highlightKeywordByTag(data.mCardBean.getTitle()));
        }else{
            mCardTitle.getPaint().setFakeBoldText(false);
            helper.setText(R.id.provider_title, SearchLightUtils.highlightKeywordByTag(data.mCardBean.getContent()));
        }

        ImageView imageView = helper.getView(R.id.item_single_image);
        // Only the first cover URL is loaded. With no cover URL the reused view is cleared.
        Glide.with(mContext)
                .load(data.mCardBean.getCoverUrl() == null || data.mCardBean.getCoverUrl().isEmpty() ? null : data.mCardBean.getCoverUrl().get(0))
                .centerCrop()
                .into(imageView);
        //置顶标识与底部分割线
        helper.setGone(R.id.bottom_top,data.getColumnBean().getTop() == 1);
        // setGone with false hides the divider on every bind.
        helper.setGone(R.id.bottom_line,false);

    }

    @Override
    public void onClick(BaseViewHolder helper,NormalMultipleEntity data, int position) {
    }

}
