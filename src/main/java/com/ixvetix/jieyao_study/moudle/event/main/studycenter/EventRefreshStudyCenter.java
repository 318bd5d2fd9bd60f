/*
 * No fields or methods; the class type alone is the whole signal.
 */
package com.ixvetix.jieyao_study.moudle.event.main.studycenter;

public class EventRefreshStudyCenter {
}
