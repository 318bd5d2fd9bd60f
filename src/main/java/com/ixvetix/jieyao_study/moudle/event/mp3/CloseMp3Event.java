/*
 * An empty class, so only its type can carry meaning.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class CloseMp3Event {
}
