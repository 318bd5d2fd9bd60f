/*
 * Empty class; its type is all a receiver can inspect.
 */
package com.ixvetix.jieyao_study.moudle.event.news;

public class NewsPlayPauseEvent {
}
