/*
 * Empty class whose instances are all interchangeable.
 */
package com.ixvetix.jieyao_study.moudle.event.recruit;

public class EventAskSuccess {
}
