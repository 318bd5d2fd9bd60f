/*
 * A serializable record of three int values and a sourceId string; currentLearn has only a getter,
 * while the other three have getters and setters.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class HistoricLearnsRecordBean implements Serializable {
    /**
     * All three ints start at 0, so a zero time cannot be told apart from one that was never set.
     */
    public int currentLearn;
    public int durationTime;
    public int learnTime;
    public String sourceId;

    public int getCurrentLearn() {
        return currentLearn;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public int getLearnTime() {
        return learnTime;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public void setLearnTime(int learnTime) {
        this.learnTime = learnTime;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
