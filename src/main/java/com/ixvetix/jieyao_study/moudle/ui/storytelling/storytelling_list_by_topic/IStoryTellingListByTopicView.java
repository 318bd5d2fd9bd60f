/*
 * Callbacks a topic list presenter uses to deliver one page of storytelling items, or a failure
 * message, to the list fragment.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_list_by_topic;

import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface IStoryTellingListByTopicView extends IBaseMvpView {
    public void getListSuccess(List<StoryTellingBean> topicsStoryTelling);
    public void getListFail(String message);
}
