package com.ixvetix.jieyao_study.api.bean.storytelling.storytelling_main;

/**
 * 首页故事会返回数据
 */
public class StoryTellingMainsBean {

}
