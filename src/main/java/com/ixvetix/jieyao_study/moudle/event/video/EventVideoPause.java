/*
 * Empty class with no fields; an instance conveys nothing but its type.
 */
package com.ixvetix.jieyao_study.moudle.event.video;

public class EventVideoPause {
}
