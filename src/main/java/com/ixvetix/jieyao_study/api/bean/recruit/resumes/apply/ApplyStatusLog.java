/*
 * Records one entry of an application's status history: a stage and a status string, an operator,
 * an identifier, a time and nested meta that holds interviews. All values are kept exactly as
 * given, and nothing here checks or converts them.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.resumes.apply;

public class ApplyStatusLog {
    private ApplyMetaBean meta;
    private String stage;
    private ApplyStatusLogOperator operator;
    private String _id;
    private String status;
    /**
     * Stays 0 when never set, because a long field defaults to zero. This class fixes no unit for
     * it.
     */
    private long log_time;

    public ApplyMetaBean getMeta() {
        return meta;
    }

    public void setMeta(ApplyMetaBean meta) {
        this.meta = meta;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public ApplyStatusLogOperator getOperator() {
        return operator;
    }

    public void setOperator(ApplyStatusLogOperator operator) {
        this.operator = operator;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getLog_time() {
        return log_time;
    }

    public void setLog_time(long log_time) {
        this.log_time = log_time;
    }
}
