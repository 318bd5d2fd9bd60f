/*
 * Holds no data; the news package has a separate class with this name.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class NewsEventFavorite {
}
