package com.ixvetix.jieyao_study.moudle.event.mp3;

/**
* @desc   进度条  控制转圈的
*/
public class PlayerLoadingControlEvent {

    /**
     * A new instance reports prepared unless the sender sets it false.
     */
    public boolean prepared = true;// 默认不显示
}
