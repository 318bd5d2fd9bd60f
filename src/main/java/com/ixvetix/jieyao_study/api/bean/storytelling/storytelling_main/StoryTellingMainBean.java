/*
 * Groups a list of story sessions under one topic string.
 */
package com.ixvetix.jieyao_study.api.bean.storytelling.storytelling_main;

import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;

import java.util.List;

public class StoryTellingMainBean {

    public List<StoryTellingBean> list;
    public String topic;

}
