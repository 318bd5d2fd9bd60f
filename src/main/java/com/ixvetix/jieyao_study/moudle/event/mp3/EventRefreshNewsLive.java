/*
 * Holds no data; a class of the same name in the news package is a separate type.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class EventRefreshNewsLive {
}
