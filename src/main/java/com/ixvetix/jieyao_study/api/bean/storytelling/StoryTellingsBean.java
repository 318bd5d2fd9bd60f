/*
 * List response wrapper holding story sessions as StoryTellingBean entries.
 */
package com.ixvetix.jieyao_study.api.bean.storytelling;

import java.util.List;

/**
 * 故事会返回数据
 */
public class StoryTellingsBean {

    public List<StoryTellingBean> list;
}
