/*
 * Holds no data; a class of the same name in the mp3 package is a separate type.
 */
package com.ixvetix.jieyao_study.moudle.event.news;

public class EventRefreshNewsLive {
}
