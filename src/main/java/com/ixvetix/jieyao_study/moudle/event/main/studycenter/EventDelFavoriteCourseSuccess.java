/*
 * Empty class with no state; only its type can tell receivers anything.
 */
package com.ixvetix.jieyao_study.moudle.event.main.studycenter;

public class EventDelFavoriteCourseSuccess {
}
