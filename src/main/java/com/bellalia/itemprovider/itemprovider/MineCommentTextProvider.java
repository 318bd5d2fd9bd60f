package com.bellalia.itemprovider.itemprovider;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.android.auto.router.medicinecommentsapi.proxy.MedicinecommentsapiPaths;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;

import com.bellalia.yiyaorencommon.utils.PostTimeUtils;

/**
 * 我的评论条目：文字
 */
public class MineCommentTextProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return MultipleEnityType.MINE_COMMNET_TEXT;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_mine_text;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // The title, or the text when the card has no title.
        String title = TextUtils.isEmpty(data.mCardBean.getTitle()) ? data.mCardBean.getContent() : data.mCardBean.getTitle();
        helper.setText(R.id.provider_title, ExpressionParser.getInstance(mContext).addSmileySpans(title, false));
        helper.setText(R.id.bottom_time, PostTimeUtils.wechat_comment_str(data.mCardBean.getCreateTime()));

    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // The entry of a comment of mine is the comment itself.
        MedicinecommentsapiPaths.COMMENTSDETAILS.create()
                .setCommentId(data.getColumnBean().getDataId())
                .setDataType(data.getColumnBean().getDataType())
                .setAccessType(data.accessType).start(mContext);
    }
}
