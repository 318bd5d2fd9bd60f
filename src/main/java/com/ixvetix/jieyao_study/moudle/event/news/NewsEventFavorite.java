/*
 * Empty class, distinct from the class with the same name in the mp3 package.
 */
package com.ixvetix.jieyao_study.moudle.event.news;

public class NewsEventFavorite {
}
