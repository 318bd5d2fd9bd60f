/*
 * Holds one public StoryTellingBean field, unset until the sender assigns it.
 */
package com.ixvetix.jieyao_study.moudle.event.main.find;

import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;

public class GuessStoryTellingEvent {

    public StoryTellingBean storyTellingBean;
}
