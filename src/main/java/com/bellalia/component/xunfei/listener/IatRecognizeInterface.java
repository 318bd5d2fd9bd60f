/*
 * Extends the recognizer listener with a callback that delivers recognized text as one string.
 */
package com.bellalia.component.xunfei.listener;

import com.iflytek.cloud.RecognizerListener;

/**
 * 自定义回调接口
 */
public interface IatRecognizeInterface extends RecognizerListener {

    void onResult(String str);

}
