/*
 * Records one behavior-log entry each time speech synthesis starts speaking, tagged with the
 * business type from the constructor, and ignores every other synthesizer callback. The entry uses
 * module ifly_service and the fixed event type speech_synthesize.
 */
package com.bellalia.component.xunfei.listener;

import android.os.Bundle;

import com.bellalia.dclog.BehaviorRecord;
import com.bellalia.dclog.data.BehaviorInfo;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpeechSynthesizerListener implements SynthesizerListener {

    private String mBizType;

    public SpeechSynthesizerListener(String bizType) {
        this.mBizType = bizType;
    }

    @Override
    public void onSpeakBegin() {
        // Same record shape as the recognizer listener: the event parameter is JSON holding only
        // bizType.
        Map<String, String> map = new HashMap<>();
        map.put("bizType", mBizType);

        BehaviorInfo info = new BehaviorInfo();
        info.setModuleName("ifly_service");
        info.setEventType("speech_synthesize");
        info.setBuryingPointType(1);
        info.setEventParam(new JSONObject(map).toString());
        BehaviorRecord.addRecord(info);
    }

    /**
     * The remaining callbacks are empty, so pauses, progress, completion and errors are not
     * logged.
     */
    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onSpeakProgress(int arg0, int arg1, int arg2) {
    }

    @Override
    public void onCompleted(SpeechError arg0) {
    }

    @Override
    public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
    }

    @Override
    public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
    }
}
