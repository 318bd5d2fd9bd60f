/*
 * Holds one PositionReportBean in a public field with no accessors.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.position;

public class ReportBean {
    public PositionReportBean position_report;
}
