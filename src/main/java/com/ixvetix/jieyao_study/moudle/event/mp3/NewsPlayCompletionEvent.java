/*
 * No fields or methods, so every instance is interchangeable.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class NewsPlayCompletionEvent {
}
