/*
 * Single-method callback that hands a string event to its listener.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live.subject;

public interface BannerOnCallBack {

     void onCallBack(String event);
}
