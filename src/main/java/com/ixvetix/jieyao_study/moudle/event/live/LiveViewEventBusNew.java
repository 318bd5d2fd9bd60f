/*
 * Wraps one mutable PlayerLiveBean for the live-room page; toString labels it LiveViewEvent rather
 * than the class name.
 */
package com.ixvetix.jieyao_study.moudle.event.live;

import com.ixvetix.jieyao_study.api.bean.live.PlayerLiveBean;

/*
 * LiveViewEvent的封装数据，关于直播间页面的model
 * */
public class LiveViewEventBusNew {

    public PlayerLiveBean playerLiveBean;

    @Override
    public String toString() {
        return "LiveViewEvent{" +
                "playerLiveBean=" + playerLiveBean +
                '}';
    }


}
