/*
 * Binds interest tags into a BaseQuickAdapter list using the given layout, showing each tag's name
 * and loading its icon through ImageUtils.showImage.
 */
package com.ixvetix.jieyao.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvetix.jieyao.R;
import com.ixvetix.study.ImageUtils;
import com.ixvetix.study.bean.InterestTagsBean;

import java.util.List;

public class TagListAdapter extends BaseQuickAdapter<InterestTagsBean.InterestTagsListBean, BaseViewHolder> {


    /**
     * layoutResId must contain tv_tag_name, iv_tag_selected, iv_tag_logo and rl_container, because
     * convert looks up each of these ids.
     */
    public TagListAdapter(int layoutResId, List<InterestTagsBean.InterestTagsListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, InterestTagsBean.InterestTagsListBean item) {
        TextView textView = (TextView) helper.getView(R.id.tv_tag_name);
        ImageView ivCheck = helper.getView(R.id.iv_tag_selected);
        ImageView ivImage = helper.getView(R.id.iv_tag_logo);
        RelativeLayout rlContainer= helper.getView(R.id.rl_container);
        textView.setText(item.getInterestTagName());
        // The icon reference from the bean goes to ImageUtils.showImage along with mContext.
        ImageUtils.showImage(mContext, item.getInterestTagNameIcon(), ivImage);
    }

}
