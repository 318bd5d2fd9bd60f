/*
 * No fields or methods, so only the class type carries meaning.
 */
package com.ixvetix.jieyao_study.moudle.event.news;

public class NewsMediaFollowsRefreshEvent {
}
