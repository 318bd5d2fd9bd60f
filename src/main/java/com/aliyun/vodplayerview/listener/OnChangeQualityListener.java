/*
 * Callback for a quality switch: it receives the final quality on success, or a code and message
 * on failure.
 */
package com.aliyun.vodplayerview.listener;

/**
 * 清晰度切换结果。
 */
public interface OnChangeQualityListener {
    void onChangeQualitySuccess(String finalQuality);

    void onChangeQualityFail(int code, String msg);
}
