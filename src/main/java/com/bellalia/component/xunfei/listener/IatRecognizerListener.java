/*
 * Reports the start of each speech recognition session to the behavior log and leaves every other
 * recognizer callback as a no-op for subclasses to override. The business type and event type
 * given at construction go into every record. The one-argument constructor falls back to the event
 * type speech_real_time.
 */
package com.bellalia.component.xunfei.listener;

import android.os.Bundle;

import com.bellalia.dclog.BehaviorRecord;
import com.bellalia.dclog.data.BehaviorInfo;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IatRecognizerListener implements IatRecognizeInterface {

    private String mBizType;
    private String mEventType;

    /**
     * 构造器
     * @param bizType 业务类型，如：clinicHelper心圈版医助页面
     * @param eventType 事件类型，如：speech_real_time
     */
    public IatRecognizerListener(String bizType, String eventType) {
        this.mBizType = bizType;
        this.mEventType = eventType;
    }

    /**
     * 构造器
     * @param bizType 业务类型，如：clinicHelper心圈版医助页面
     */
    public IatRecognizerListener(String bizType) {
        this.mBizType = bizType;
        this.mEventType = "speech_real_time";
    }

    /**
     * Empty; the string-result callback from the custom interface is left for subclasses to fill
     * in.
     */
    @Override
    public void onResult(String str) {
    }

    @Override
    public void onBeginOfSpeech() {
        // The event parameter is a JSON object with the single key bizType, e.g. a business type
        // of clinicHelper gives {"bizType":"clinicHelper"}.
        Map<String, String> map = new HashMap<>();
        map.put("bizType", mBizType);

        BehaviorInfo info = new BehaviorInfo();
        info.setModuleName("ifly_service");
        info.setEventType(mEventType);
        info.setBuryingPointType(1);
        info.setEventParam(new JSONObject(map).toString());
        BehaviorRecord.addRecord(info);
    }

    @Override
    public void onError(SpeechError arg0) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult arg0, boolean arg1) {
    }

    @Override
    public void onVolumeChanged(int arg0, byte[] arg1) {
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle arg3) {
    }
}
