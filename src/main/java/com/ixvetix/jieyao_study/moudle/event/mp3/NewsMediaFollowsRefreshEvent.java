/*
 * Empty class; a separate class with this name lives in the news package.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

public class NewsMediaFollowsRefreshEvent {
}
