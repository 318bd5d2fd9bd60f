/*
 * Callbacks for a live-video screen. They deliver booking and favourite results, the live address
 * and state, activity links and WeChat sign-up, view counts, coupon commodity details, auth info,
 * permission checks, free-look sharing, live detail and recommendations. Most calls come as a
 * success method with a result bean plus a matching fail method with an error message. A few have
 * no fail counterpart, such as live_dynamic, live_state and activity_link_status_v2, so their
 * failures can only surface through error or not at all.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.bean.video.ShareFreeLook;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ILiveVideoView extends IBaseMvpView {
    void bookSuccess(LiveBookBean result);
    void collectSuccess();
    void uncollectSuccess();


    //本次直播要访问的地址信息
    void live_address_info(LiveAddressBean result);


    //直播统计状态
    void live_state(LiveStateBean result);//更改直播状态

    /**
     * The v6 link-status call reuses the same V2 bean type as activity_link_status_v2, but it has
     * its own error method.
     */
    void activity_link_status_v6_success(ActivityLinkStatusV2Bean result);
    void activity_link_status_v6_error(String errorMsg);
    //活动关联信息
    void activity_link_status_v2(ActivityLinkStatusV2Bean result);


    /**
     * Success carries no payload, so the view learns only that the sign-up completed.
     */
    void activity_signup_wxsubscribe_success();

    void activity_signup_wxsubscribe_fail(String errorMsg);




    void live_dynamic(LiveViewCountsBean result);
    void error(String errorMsg);

    void coupon_commodity_details_success(CommodityBean result);

    void coupon_commodity_details_fail(String errorMsg);

    void live_auth_info_success(LiveAuthInfoBean result);
    void live_auth_info_fail(String errorMsg);



    void permission_check_success(PermissionCheckBean result);
    void permission_check_fail(String errorMsg);


    void share_freeLook_info(ShareFreeLook result);
    void share_freeLook_info_fail(String msg);//获取免费试听数据
    /**
     * The coupon result arrives as a bare String, not as a bean.
     */
    void share_freeLook_getCode(String number);//免费试听领取优惠券

    void app_live_detail_success(LiveVideoDetailBean result);
    void app_live_detail_fail(String errorMsg);

    void subject_livetv_recommend(LivetvRecommendBean result);
    void subject_livetv_recommend_fail(String errorMsg);


}
