/*
 * Callbacks for a live screen that overlap with ILiveVideoView but add live_detail with a
 * LiveBean. Apart from permission checks and recommendations, the other calls have no specific
 * fail method and report problems only through the shared error method.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface ILiveView extends IBaseMvpView {
    void bookSuccess(LiveBookBean result);
    void collectSuccess();
    void uncollectSuccess();


    //本次直播要访问的地址信息
    void live_address_info(LiveAddressBean result);


    //直播统计状态
    void live_state(LiveStateBean result);//更改直播状态

    void activity_link_status_v2(ActivityLinkStatusV2Bean result);


    void live_dynamic(LiveViewCountsBean result);

    /**
     * The whole live record arrives as one LiveBean here, unlike the split detail callbacks of
     * ILiveVideoView.
     */
    void live_detail(LiveBean result);

    // 直播鉴权信息 (LivePresenter.live_auth_info); a view that does not override it ignores it
    default void live_auth_info_success(LiveAuthInfoBean result) {
    }

    /**
     * This single error channel serves every callback above that lacks its own failure method.
     */
    void error(String errorMsg);

    void permission_check_success(PermissionCheckBean result);

    void permission_check_fail(String errorMsg);


    void subject_livetv_recommend(LivetvRecommendBean result);
    void subject_livetv_recommend_fail(String errorMsg);
}
