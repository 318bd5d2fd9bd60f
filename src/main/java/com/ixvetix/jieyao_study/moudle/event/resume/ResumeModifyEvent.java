/*
 * Holds no data; only the class type can tell receivers anything.
 */
package com.ixvetix.jieyao_study.moudle.event.resume;

public class ResumeModifyEvent {
}
