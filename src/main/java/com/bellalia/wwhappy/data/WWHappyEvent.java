/*
 * Plain carrier for one pushed message: the fields are filled through setters and read by whoever
 * receives the event. ts and unit have setters but no getters, so nothing in this class reads them
 * back. amount, seq, score and winnerCount carry the same four values that HappyActResult holds.
 */
package com.bellalia.wwhappy.data;

/**
 * A group quiz message pushed over the IM (bizType zzl_prize_result or zzl_submit_paper_count),
 * posted on the EventBus for the quiz detail screen of that activity.
 */
public class WWHappyEvent {
    private String bizType;
    private long ts;
    private int count;
    private String actId;
    private String unit;
    private int amount;
    private int seq;
    private int score;
    private int winnerCount;

    /**
     * Tells the receiver which of the message kinds this is. The fields that matter depend on this
     * value.
     */
    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWinnerCount() {
        return winnerCount;
    }

    public void setWinnerCount(int winnerCount) {
        this.winnerCount = winnerCount;
    }
}
