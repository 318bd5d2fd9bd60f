/*
 * Binds a text-only news card and opens the post detail page on tap. It shows an emoji-parsed
 * title colored by the stored read flag, plus a footer with the source cut to 10 characters, the
 * time and a pinned badge. It shares the "post_read_state" preference key, keyed by dataId, with
 * the image card providers, so a tap here marks the post read for those cards too.
 */
package com.bellalia.itemprovider.itemprovider;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.utils.DataTailoring;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;
import com.bellalia.itemprovider.utils.SPUtils;

/**
 * 条目: 图文(文字)
 */
public class TextOnlyProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        // It must be unique among the providers registered with the adapter.
        return MultipleEnityType.CARD_TYPE_TEXT;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_single_text;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        //文本内容带表情
        helper.setText(R.id.provider_title, ExpressionParser.getInstance(mContext).addSmileySpans(data.mCardBean.getTitle(), false));
        //把已经阅读的地方刷成灰色。
        boolean isRead = (boolean) SPUtils.get(mContext, "post_read_state", data.getColumnBean().getDataId(),false);
        // The color is set in both branches so that a row recycled from a read item does not keep
        // its gray title. Ids never stored default to false.
        if(isRead){
            helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_999999));
        }else {
            helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_030303));
        }


        //底部View
        helper.setText(R.id.bottom_author, DataTailoring.tailoring(data.mCardBean.getSource(),10));//把字符串截取10个长度。
        // The separator after the source shows only when the source is nonempty.
        helper.setGone(R.id.bottom_line_ver,!TextUtils.isEmpty(data.mCardBean.getSource()));
        helper.setText(R.id.bottom_time, PostTimeUtils.wechat_Weijieyao_comment_str((data.mCardBean.getCreateTime())));
        helper.setText(R.id.bottom_like,data.mCardBean.getLikeCount()+"点赞");
        helper.setText(R.id.bottom_comment,data.mCardBean.getCommentCount()+"评论");
        // The like and comment texts are set, but both labels are hidden in this card.
        helper.setGone(R.id.bottom_like,false);
        helper.setGone(R.id.bottom_comment,false);

        //设置头部是否置顶
        helper.setGone(R.id.bottom_top,data.getColumnBean().getTop() == 1);
    }

    @Override
    public void onClick(BaseViewHolder helper,NormalMultipleEntity data, int position) {
        //把当前点击的界面存进去。
        SPUtils.put(mContext, "post_read_state",data.getColumnBean().getDataId(),true);
        // The title grays at once, and later binds get the same color from the stored flag.
        helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_999999));
        // The detail route receives newsType, dataId, accessType and columnId and is started with
        // this provider's context.
        MedicineManPostapiPaths.POSTTEXTDETAIL.create()
                .setDataType(data.getCardBean().getNewsType())
                .setPostId(data.getColumnBean().getDataId())
                .setAccessType(data.accessType)
                .setColumnId(data.columnId).start(mContext);
    }
}
