/*
 * Holder with a single public StoryTellingBean field, null until set.
 */
package com.ixvetix.jieyao_study.moudle.event.storytelling;

import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;

public class StoryTellingListPlayEvent {
    public StoryTellingBean storyTellingBean;
}
