/*
 * Detail response wrapper holding a single StoryTellingBean named storytelling.
 */
package com.ixvetix.jieyao_study.api.bean.storytelling.detail;

import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;

public class StoryTellingDetailBean{

    public StoryTellingBean storytelling;
}
