/*
 * Binds a card with a plain title and three rounded, center-cropped covers, plus the same footer,
 * read-state coloring and detail navigation as the other news cards. convert reads the
 * "post_read_state" flag for the column's dataId to choose a gray or dark title. onClick sets that
 * flag, grays the title and starts the post detail route. The covers come from coverImgs, not from
 * the coverUrl list that the single-image cards use.
 */
package com.bellalia.itemprovider.itemprovider;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.itemprovider.R;
import com.bellalia.itemprovider.bean.MultipleEnityType;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.utils.DataTailoring;
import com.bellalia.itemprovider.utils.GlideRoundTransform;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;
import com.bellalia.itemprovider.utils.SPUtils;

/**
 * 条目：三图文
 */
public class ThreeImageTextProVider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        // It must be unique among the providers registered with the adapter.
        return MultipleEnityType.CARD_TYPE_MORE_IMAGE;
    }

    @Override
    public int layout() {
        return R.layout.itemprovider_three_image_text;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // The title is set from the title field as plain text, with no emoji span parsing.
        helper.setText(R.id.provider_title,data.mCardBean.title);

        // An id never tapped reads as false and gets the dark color. Setting a color on both paths
        // resets recycled rows.
        boolean isRead = (boolean) SPUtils.get(mContext, "post_read_state", data.getColumnBean().getDataId(),false);
        if(isRead){
            helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_999999));
        }else {
            helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_030303));
        }

        // Images load only when there are at least three covers, and any beyond three are ignored.
        // With fewer, the three views are cleared.
        if(data.getCardBean().coverImgs != null && data.getCardBean().coverImgs.size()>=3){
            ImageView imageView1 = helper.getView(R.id.colum_card_pic1);
            // CenterCrop runs before the rounding transform, so corners are rounded on the cropped
            // bitmap. The same pair is applied to each of the three views.
            Glide.with(mContext)
                    .load(data.getCardBean().coverImgs.get(0))
                    .transform(new CenterCrop(),new GlideRoundTransform(mContext))
                    .into(imageView1);

            ImageView imageView2 = helper.getView(R.id.colum_card_pic2);
            Glide.with(mContext)
                    .load(data.getCardBean().coverImgs.get(1))
                    .transform(new CenterCrop(),new GlideRoundTransform(mContext))
                    .into(imageView2);

            ImageView imageView3= helper.getView(R.id.colum_card_pic3);
            Glide.with(mContext)
                    .load(data.getCardBean().coverImgs.get(2))
                    .transform(new CenterCrop(),new GlideRoundTransform(mContext))
                    .into(imageView3);
        }else {
            // clear cancels each view's pending request and removes any image left from a recycled
            // row.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.colum_card_pic1));
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.colum_card_pic2));
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.colum_card_pic3));
        }


        //底部View
        helper.setText(R.id.bottom_author, DataTailoring.tailoring(data.mCardBean.getSource(),10));//把字符串截取10个长度。
        // The like and comment counts are formatted here, but the labels are hidden below whatever
        // their value.
        helper.setText(R.id.bottom_time, PostTimeUtils.wechat_Weijieyao_comment_str((data.mCardBean.getCreateTime())));
        helper.setText(R.id.bottom_like,data.mCardBean.getLikeCount()+"点赞");
        helper.setText(R.id.bottom_comment,data.mCardBean.getCommentCount()+"评论");
        helper.setGone(R.id.bottom_line_ver,!TextUtils.isEmpty(data.mCardBean.getSource()));//判斷是否显示，当source不显示的时候，不用显示
        helper.setGone(R.id.bottom_like,false);//目前不显示
        helper.setGone(R.id.bottom_comment,false);//目前不显示

        //设置头部是否置顶
        helper.setGone(R.id.bottom_top,data.getColumnBean().getTop() == 1);
    }

    @Override
    public void onClick(BaseViewHolder helper,NormalMultipleEntity data, int position) {
        // The flag is written before the title grays and the route starts, so the title stays gray
        // when the row is bound again.
        SPUtils.put(mContext, "post_read_state",data.getColumnBean().getDataId(),true);
        helper.setTextColor(R.id.provider_title,mContext.getResources().getColor(R.color.itemprovider_color_999999));

        // The post id is the column's dataId and the data type is newsType. accessType and
        // columnId pass through from the entity.
        MedicineManPostapiPaths.POSTTEXTDETAIL.create()
                .setDataType(data.getCardBean().getNewsType())
                .setPostId(data.getColumnBean().getDataId())
                .setAccessType(data.accessType)
                .setColumnId(data.columnId).start(mContext);
    }

}
