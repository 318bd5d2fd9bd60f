/*
 * Carries no data; the event type alone is the signal.
 */
package com.ixvetix.jieyao_study.moudle.event.main;

public class EventDownLoadNewApk {
}
