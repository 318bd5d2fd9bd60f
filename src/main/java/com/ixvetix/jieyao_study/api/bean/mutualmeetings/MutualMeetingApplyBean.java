/*
 * An empty class with no fields or methods; any instance carries no data.
 */
package com.ixvetix.jieyao_study.api.bean.mutualmeetings;

public class MutualMeetingApplyBean {
}
