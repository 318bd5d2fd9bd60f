/*
 * Empty class; its type is the only thing a receiver can inspect.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class NewsPlayStartEvent {
}
