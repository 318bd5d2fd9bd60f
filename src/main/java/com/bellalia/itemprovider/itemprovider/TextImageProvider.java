/*
 * Binds a news card with an emoji-parsed title, a footer, a media-type badge, a duration label and
 * one rounded cover, and opens the post detail page on tap. Read state lives in the
 * "post_read_state" shared preferences, keyed by the column's dataId. onClick writes true there
 * and grays the title at once, and convert reads the flag on each bind to choose a gray or dark
 * title. The text-only and three-image providers write and read the same key, so a post read in
 * one card style shows gray in the others.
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
import com.bellalia.itemprovider.utils.DataTailoring;
import com.bellalia.itemprovider.utils.GlideRoundTransform;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;
import com.bellalia.itemprovider.utils.SPUtils;

/**
 * 条目：图文(资讯)
 */
public class TextImageProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        // It must be unique among the providers registered with the adapter.
        return MultipleEnityType.CARD_TYPE_SINGLE_IMAGE;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_single_text_image;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        //文本内容带表情
        helper.setText(R.id.provider_title, ExpressionParser.getInstance(mContext).addSmileySpans(data.mCardBean.getTitle(), false));

        // A missing key defaults to false, so an item never tapped gets the dark color. Both
        // branches set a color because the row may be recycled from a read item.
        boolean isRead = (boolean) SPUtils.get(mContext, "post_read_state", data.getColumnBean().getDataId(),false);
        if(isRead){
            helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_999999));
        }else {
            helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_030303));
        }

        //底部View
        helper.setText(R.id.bottom_author, DataTailoring.tailoring(data.mCardBean.getSource(),10));//把字符串截取10个长度。
        // The vertical separator shows only when a source exists, so an empty source leaves no
        // stray divider.
        helper.setGone(R.id.bottom_line_ver,!TextUtils.isEmpty(data.mCardBean.getSource()));
        helper.setText(R.id.bottom_time, PostTimeUtils.wechat_Weijieyao_comment_str((data.mCardBean.getCreateTime())));
        helper.setText(R.id.bottom_like,data.mCardBean.getLikeCount()+"点赞");
        helper.setText(R.id.bottom_comment,data.mCardBean.getCommentCount()+"评论");
        // The like and comment texts are filled, but both labels stay hidden in this card.
        helper.setGone(R.id.bottom_like,false);
        helper.setGone(R.id.bottom_comment,false);

        // newsType picks the badge: 1 hides it, 2 shows the voice icon only when containAudio is
        // 1, 3 shows the video icon, and any other value hides it. The duration set after the
        // switch is scaled by 1000 as a long, so 90 becomes 90000L without int overflow for large
        // values.
        switch (data.mCardBean.getNewsType()) {
            case 1:
                helper.setGone(R.id.card_type_black_shape, false);
                break;
            case 2:
                if(data.getCardBean().getContainAudio() == 1){
                    helper.setGone(R.id.card_type_black_shape, true);
                    helper.setBackgroundRes(R.id.card_information_type,R.drawable.itemprovider_card_icon_voice);//说明包含语音
                }else{
                    helper.setGone(R.id.card_type_black_shape, false);
                }
                break;
            case 3:
                helper.setGone(R.id.card_type_black_shape, true);
                //视频
                helper.setBackgroundRes(R.id.card_information_type,R.drawable.itemprovider_card_icon_video);
                break;
            default:
                helper.setGone(R.id.card_type_black_shape, false);
                break;
        }

        //视频显示时长
        helper.setText(R.id.card_information_time
                ,PostTimeUtils.getHourMinuteSecondStr(data.mCardBean.getMediaDuration()*1000L));

        ImageView imageView = helper.getView(R.id.item_single_image);
        imageView.getMeasuredWidth();
        // The cover loads only when the list holds at least one URL. Otherwise the reused view
        // is cleared.
        if(data.mCardBean.getCoverUrl() != null && !data.mCardBean.getCoverUrl().isEmpty()){
            Glide.with(mContext)
                    .load(data.mCardBean.getCoverUrl().get(0))
                    .transform(new GlideRoundTransform(mContext,2))
                    .into(imageView);
        }else{
            Glide.with(mContext).load((String) null).into(imageView);
        }
        //是否置顶
        helper.setGone(R.id.bottom_top,data.getColumnBean().getTop() == 1);
    }

    @Override
    public void onClick(BaseViewHolder helper,NormalMultipleEntity data, int position) {
        //把当前点击的界面存进去。
        SPUtils.put(mContext, "post_read_state",data.getColumnBean().getDataId(),true);
        // The title is grayed directly because convert, which applies the stored flag, only runs
        // on the next bind.
        helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_999999));
        // Navigation starts after the read flag is saved. It passes newsType as the data type and
        // dataId as the post id, and takes accessType and columnId from the entity.
        MedicineManPostapiPaths.POSTTEXTDETAIL.create()
                .setDataType(data.getCardBean().getNewsType())
                .setPostId(data.getColumnBean().getDataId())
                .setAccessType(data.accessType)
                .setColumnId(data.columnId).start(mContext);
    }
}
