/*
 * Carries the id of a news item in a public field.
 */
package com.ixvetix.jieyao_study.moudle.event.mp3;

/**
* @desc   点播机界面列表删除不可见的选项
*/
public class NewsIsGoneEvent {

    public String news_id;

    /**
     * Leaves news_id null until it is assigned.
     */
    public NewsIsGoneEvent() {

    }

    public NewsIsGoneEvent(String news_id) {
        this.news_id = news_id;
    }
}
