/*
 * Carries a search keyword string, given at construction and replaceable through setKey_words
 * before it is read.
 */
package com.ixvetix.jieyao_study.moudle.event.main.find;

/**
 * 发现界面搜索EventBus
 */

public class EventSearch {
    private String key_words;

    public EventSearch(String key_words) {
        this.key_words = key_words;
    }

    public String getKey_words() {
        return key_words;
    }

    public void setKey_words(String key_words) {
        this.key_words = key_words;
    }

}
