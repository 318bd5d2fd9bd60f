/*
 * Callbacks a view implements to get the results of the live list screen's requests: the playing,
 * preparing and playback lists each get a success method with a LiveVideoListBean and a failure
 * method with a message, and fast-enter data gets the same pair.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.live_list;

import com.ixvetix.jieyao_study.api.bean.main.live.LiveFastenterBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoListBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

/**
 * @Description 直播详情数据类型列表的视图
 */
public interface ILiveMoreListView extends IBaseMvpView {
    void app_live_list_playing_success(LiveVideoListBean liveVideoListBean);

    void app_live_list_playing_fail(String msg);

    void app_live_list_preparing_success(LiveVideoListBean liveVideoListBean);

    void app_live_list_preparing_fail(String msg);

    void app_live_list_playback_success(LiveVideoListBean liveVideoListBean);

    void app_live_list_playback_fail(String msg);

    void app_live_fastenter_success(LiveFastenterBean data);

    void app_live_fastenter_fail(String msg);
}
