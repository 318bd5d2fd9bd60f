/*
 * An empty class whose instances are all interchangeable.
 */
package com.ixvetix.jieyao_study.moudle.event.news;

public class NewsPlayCompletionEvent {
}
