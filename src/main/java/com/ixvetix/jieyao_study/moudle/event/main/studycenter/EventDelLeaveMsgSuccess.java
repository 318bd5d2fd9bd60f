/*
 * Holds no data, so every instance of it is interchangeable.
 */
package com.ixvetix.jieyao_study.moudle.event.main.studycenter;

public class EventDelLeaveMsgSuccess {
}
