/*
 * Binds one recommended item per list row, filling the cover image, title, an optional lesson
 * count and the price labels from each RecommendBean. A struck-through original price appears only
 * when it is a real discount.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;

import java.util.List;

public class WatchBuyAdapter extends BaseQuickAdapter<LiveVideoDetailBean.RecommendBean, BaseViewHolder> {

    public WatchBuyAdapter(int layoutResId, List<LiveVideoDetailBean.RecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoDetailBean.RecommendBean item) {
        ImageUtils.showImage(mContext, item.getDisplay_image(), helper.getView(R.id.iv_cover_watchbuyadapter));
        helper.setText(R.id.tv_title_watchbuyadapter, item.getForward_to_title());
        // A phase number of 0 means there is no lesson count, so the label is removed from the
        // layout, since setGone with false sets the view to GONE.
        if (item.getPhaseNumber() != 0) {
            helper.setText(R.id.phaseNumber_tv, item.getPhaseNumber() + "讲 /");
            helper.setVisible(R.id.phaseNumber_tv, true);
        } else {
            helper.setGone(R.id.phaseNumber_tv, false);
        }
        // A price of 0 shows the word for free and hides the original price. Any other price shows
        // the transformed price followed by the coin unit.
        if (item.getPrice() == 0) {
            helper.setText(R.id.tv_price_watchbuyadapter, "免费");
            helper.setGone(R.id.tv_price_original_watchbuyadapter, false);
        } else {
            helper.setText(R.id.tv_price_watchbuyadapter, item.getPricetransform() + "解药币");
            helper.setVisible(R.id.tv_price_watchbuyadapter, true);
        }

        // The original price shows only when both prices are nonzero and differ. For example,
        // price 50 with original 80 shows 80 struck through, while 50 with 50 hides it.
        if (item.getOriginalPrice() == 0 || item.getPrice() == 0 || item.getOriginalPrice() == item.getPrice()) {
            helper.setGone(R.id.tv_price_original_watchbuyadapter, false);
        } else {
            helper.setVisible(R.id.tv_price_original_watchbuyadapter, true);
            helper.setText(R.id.tv_price_original_watchbuyadapter, item.getOriginalPricetransform() + "");
            ((TextView) helper.getView(R.id.tv_price_original_watchbuyadapter))
                    .getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }
}
