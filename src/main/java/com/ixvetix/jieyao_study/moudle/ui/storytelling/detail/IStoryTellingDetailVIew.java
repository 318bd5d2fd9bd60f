/*
 * View callbacks for the storytelling detail screen: the presenter reports either a loaded
 * storytelling item or a coupon commodity on success, or an error message string on failure.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.detail;

import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IStoryTellingDetailVIew extends IBaseMvpView {
    public void storytelling_detail_success(StoryTellingBean storyTellingBean);

    public void storytelling_detail_fail(String error);

    public void coupon_commodity_details_success(CommodityBean commodityBean);

    public void coupon_commodity_details_fail( String error);
}
