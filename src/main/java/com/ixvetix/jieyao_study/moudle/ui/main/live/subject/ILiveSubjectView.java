/*
 * Callbacks a live subject screen receives: subject detail loaded or failed, the activity link
 * status, coupon commodity details loaded or failed, and a general error reported by name.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.subject;

import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ILiveSubjectView extends IBaseMvpView {

    void livetv_subject_detail_success(LiveSubjectDetailBean liveSubjectDetailBean);

    void livetv_subject_detail_fail(String error);

    void activity_link_status_v2(ActivityLinkStatusV2Bean s);

    void coupon_commodity_details_success(CommodityBean datas);

    void coupon_commodity_details_fail(String error);

    public void error(String name);
}
