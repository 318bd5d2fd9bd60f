/*
 * Holds no data; only the class type can tell receivers anything.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class NewsPlayGoOnEvent {
}
