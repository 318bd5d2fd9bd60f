/*
 * Carries one article's viewing progress as serializable state: a progress value, a finish flag
 * and the last playback time, plus ids for the object, article and phase and three spare string
 * slots. Every field is plain storage behind a getter and setter, with no checks or derived
 * values, so callers decide what each number means.
 */
package com.ixvetix.jieyao_study.api.bean.article;

import java.io.Serializable;

public class ArticleProgressBean implements Serializable{

    private static final long serialVersionUID = -4380354808547360039L;

    /**
     * progress : 观看进度
     */
    private Double progress;
    /**
     * isFinish : 是否观看结束
     */
    private Integer isFinish = 0;

    /**
     * lastCurrentTime : 上次播放时间
     */
    private Double lastCurrentTime;

    public Double getProgress() {
        return progress;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    /**
     * Returns 0 rather than null until set, because of the field initializer; progress and
     * lastCurrentTime start null, so unboxing them without a check throws a NullPointerException.
     */
    public Integer getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(Integer isFinish) {
        this.isFinish = isFinish;
    }

    public Double getLastCurrentTime() {
        return lastCurrentTime;
    }

    public void setLastCurrentTime(Double lastCurrentTime) {
        this.lastCurrentTime = lastCurrentTime;
    }

    /**
     * These three are public and also have accessors, so writes through either path reach the same
     * field.
     */
    public String object_id;
    public int article_num;
    public int phase_num;


    //备用字段
    private String extra1;
    private String extra2;
    private String extra3;


    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public int getArticle_num() {
        return article_num;
    }

    public void setArticle_num(int article_num) {
        this.article_num = article_num;
    }

    public int getPhase_num() {
        return phase_num;
    }

    public void setPhase_num(int phase_num) {
        this.phase_num = phase_num;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}
