/*
 * View contract for the storytelling home screen, with one success/failure pair per request that
 * the main presenter makes: topic sections, hot search words and hot categories.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_main;

import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.storytelling_main.StoryTellingMainBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface IStoryTellingMainView extends IBaseMvpView {
	
	void storytelling_topic_success(List<StoryTellingMainBean> list);
	
	void storytelling_topic_fail(String error);
	
	void words_hot_success(SearchHotBean t);
	
	void words_hot_fail(String error);
	
	/**
	 * The activity requests the topic sections from this callback, so it comes before
	 * storytelling_topic_success.
	 */
	void classification_hot_success(List<ClassificationBean> list);
	
	void classification_hot_fail(String error);
	
}
