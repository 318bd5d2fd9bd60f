/*
 * Binds a favourites row, a title with a small picture on the left, and opens the post detail on
 * tap. It uses the same title fallback and first-cover loading as the big-picture card, but keeps
 * no read state, author or top mark. The picture variants of the post and comment rows extend it
 * and reuse its layout and binding.
 */
package com.bellalia.itemprovider.itemprovider;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.utils.GlideRoundTransform;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;

/**
 * 我的收藏条目：左侧图片
 */
public class CollectLeftImageItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return MultipleEnityType.LEFT_IMGAE_TEXT;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_left_image_text;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // The title, or the text when the card has no title.
        String title = TextUtils.isEmpty(data.mCardBean.getTitle()) ? data.mCardBean.getContent() : data.mCardBean.getTitle();
        helper.setText(R.id.provider_title, ExpressionParser.getInstance(mContext).addSmileySpans(title, false));
        helper.setText(R.id.bottom_time, PostTimeUtils.wechat_comment_str(data.mCardBean.getCreateTime()));
        ImageView imageView = helper.getView(R.id.item_single_image);
        // A null or empty cover list clears the image view instead of loading, so a recycled row
        // loses the earlier picture.
        if (data.mCardBean.getCoverUrl() != null && data.mCardBean.getCoverUrl().size() > 0) {
            Glide.with(mContext).load(data.mCardBean.getCoverUrl().get(0)).transform(new GlideRoundTransform(mContext, 2)).into(imageView);
        } else {
            Glide.with(mContext).clear(imageView);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // The post is opened by the column entry's data id, with the card's news type as data
        // type. The entity's access type and column id are passed through unchanged.
        MedicineManPostapiPaths.POSTTEXTDETAIL.create()
                .setDataType(data.getCardBean().getNewsType())
                .setPostId(data.getColumnBean().getDataId())
                .setAccessType(data.accessType)
                .setColumnId(data.columnId).start(mContext);
    }
}
