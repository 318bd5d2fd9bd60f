/*
 * Has no fields or methods, so only the class type itself carries any meaning.
 */
package com.ixvetix.jieyao_study.moudle.event.main.my;

public class EventRefreshMsgCount {
}
