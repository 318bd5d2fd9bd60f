/*
 * Binds one feed card of the big-picture kind and opens its post on tap. convert fills in the
 * title with smiley spans, a shortened source, the time, the top mark and the first cover picture.
 * The title colour comes from a read flag kept per post id in the "post_read_state" preferences
 * file. onClick sets that flag before it starts the post detail, so the row turns grey at once and
 * stays grey when it is bound again.
 */
package com.bellalia.itemprovider.itemprovider;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.utils.DataTailoring;
import com.bellalia.itemprovider.utils.GlideRoundTransform;
import com.bellalia.itemprovider.utils.SPUtils;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;

/**
 * 条目：大图
 */
public class BigImageProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return MultipleEnityType.CARD_TYPE_BIG_IMGAE;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_big_image;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        helper.setText(R.id.provider_title, ExpressionParser.getInstance(mContext).addSmileySpans(data.mCardBean.getTitle(), false));
        // The default false means a post never opened shows in the dark title colour. The flag is
        // read on every bind, and one of the two colours is always set, so a recycled row does not
        // keep the previous card's colour.
        boolean isRead = (boolean) SPUtils.get(mContext, "post_read_state", data.getColumnBean().getDataId(), false);
        helper.setTextColor(R.id.provider_title, mContext.getResources().getColor(isRead ? R.color.itemprovider_color_999999 : R.color.itemprovider_color_030303));
        // The source is cut to 10 characters: a 12-character source becomes its first 10 plus
        // "...", and a null source becomes empty.
        helper.setText(R.id.bottom_author, DataTailoring.tailoring(data.mCardBean.getSource(), 10));
        helper.setText(R.id.bottom_time, PostTimeUtils.wechat_Weijieyao_comment_str(data.mCardBean.getCreateTime()));
        helper.setGone(R.id.bottom_top, data.getColumnBean().getTop() == 1);
        ImageView imageView = helper.getView(R.id.item_big_image);
        // Only the first cover URL is used. With none, the view is cleared so a recycled row does
        // not keep another card's picture.
        if (data.mCardBean.getCoverUrl() != null && data.mCardBean.getCoverUrl().size() > 0) {
            Glide.with(mContext).load(data.mCardBean.getCoverUrl().get(0)).transform(new GlideRoundTransform(mContext, 2)).into(imageView);
        } else {
            Glide.with(mContext).clear(imageView);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        SPUtils.put(mContext, "post_read_state", data.getColumnBean().getDataId(), true);
        helper.setTextColor(R.id.provider_title, mContext.getResources().getColor(R.color.itemprovider_color_999999));
        MedicineManPostapiPaths.POSTTEXTDETAIL.create()
                .setDataType(data.getCardBean().getNewsType())
                .setPostId(data.getColumnBean().getDataId())
                .setAccessType(data.accessType)
                .setColumnId(data.columnId).start(mContext);
    }
}
