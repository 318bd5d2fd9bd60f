/*
 * Serializable public-field holder for an activity flag, a share status, and an effective period's
 * start, end and day count.
 */
package com.ixvetix.jieyao_study.api.bean.video;

import java.io.Serializable;

public class ShareFreeLook implements Serializable {

    public boolean hasActivity;
    public int shareStatus;
    /**
     * 开始时间
     */
    public long effectivePeriodStartTime;
    /**
     * 结束时间
     */
    public long effectivePeriodEndTime;
    public int effectivePeriodInDay;
}
