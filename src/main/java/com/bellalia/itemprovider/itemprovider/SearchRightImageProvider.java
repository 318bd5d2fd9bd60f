/*
 * Binds a search result card with highlighted text and one cover image on the right, and grays its
 * title when tapped. convert fills the footer (source, time, counts), the title and the image.
 * onClick writes a read flag to shared preferences under the item's dataId and recolors the title
 * at once. Rows are recycled, so convert restores the title's original colors from a view tag, and
 * a gray title from an earlier tap does not carry over to another item.
 */
package com.bellalia.itemprovider.itemprovider;

import android.content.res.ColorStateList;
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
import com.bellalia.itemprovider.utils.SPUtils;
import com.bellalia.itemprovider.utils.SearchLightUtils;

/**
 * 搜索结果条目：图文，图片在右侧显示
 */
public class SearchRightImageProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        // The adapter must give search image-right entities this same value.
        return MultipleEnityType.SEARCH_TEXT_IMAGE;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_search_right_image;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        //底部View
        helper.setText(R.id.bottom_author, SearchLightUtils.highlightKeywordByTag(data.mCardBean.getSource()));
        // The like and comment labels get their text first and are then shown only when their
        // count is nonzero; for example, 0 likes hides bottom_like.
        helper.setText(R.id.bottom_time,PostTimeUtils.wechat_comment_str(data.mCardBean.getCreateTime()));
        helper.setText(R.id.bottom_like,data.mCardBean.getLikeCount()+"点赞");
        helper.setText(R.id.bottom_comment,data.mCardBean.getCommentCount()+"评论");
        helper.setGone(R.id.bottom_like,data.mCardBean.getLikeCount()!= 0);
        helper.setGone(R.id.bottom_comment,data.mCardBean.getCommentCount()!= 0);

        //文本内容
        final TextView mCardTitle = helper.getView(R.id.provider_title);
        // The tag under the provider_title id holds the title's first ColorStateList. The first
        // bind saves it, and each later bind on the same view reapplies it, which undoes the gray
        // set by onClick.
        Object defaultColors = mCardTitle.getTag(R.id.provider_title);
        if(defaultColors == null){
            mCardTitle.setTag(R.id.provider_title, mCardTitle.getTextColors());
        }else{
            mCardTitle.setTextColor((ColorStateList) defaultColors);
        }
        // A nonempty title is shown in fake bold, and otherwise the content is shown unbolded. The
        // flag is set in both branches because the recycled TextView's paint keeps it.
        if(!TextUtils.isEmpty(data.mCardBean.getTitle())){
            mCardTitle.getPaint().setFakeBoldText(true);//加粗
            mCardTitle.setText(SearchLightUtils.highlightKeywordByTag(data.mCardBean.getTitle()));
        }else{
            mCardTitle.getPaint().setFakeBoldText(false);
            helper.setText(R.id.provider_title, SearchLightUtils.highlightKeywordByTag(data.mCardBean.getContent()));
        }
        //图片信息
        ImageView imageView = helper.getView(R.id.item_single_image);
        // The first cover URL is loaded; the placeholder image shows until it finishes loading,
        // and stays when there is no cover.
        Glide.with(mContext)
                .load(data.mCardBean.getCoverUrl() == null || data.mCardBean.getCoverUrl().isEmpty() ? null : data.mCardBean.getCoverUrl().get(0))
                .centerCrop()
                .placeholder(R.drawable.image_load_default)
                .into(imageView);

        //置顶标识与底部分割线
        helper.setGone(R.id.bottom_top,data.getColumnBean().getTop() == 1);
        // setGone with false hides the bottom divider on every bind in this card.
        helper.setGone(R.id.bottom_line,false);
    }

    @Override
    public void onClick(BaseViewHolder helper,NormalMultipleEntity data, int position) {
        //把当前点击的界面存进去。
        SPUtils.put(mContext, "post_read_state",data.getColumnBean().getDataId(),true);
        helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_999999));
    }


}
