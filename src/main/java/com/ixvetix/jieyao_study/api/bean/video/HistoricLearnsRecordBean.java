package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;
import java.util.List;

/**
 * Server data (JSON) of the study API, with the fields its callers read.
 */
public class HistoricLearnsRecordBean implements Serializable {
    public int currentLearn;
    public String durationTime;
    public String learnTime;
    public String sourceId;

    public int getCurrentLearn() {
        return currentLearn;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
