/*
 * Fetches one page of stories for a single topic and hands the result to the attached list view.
 * curPage and pageSize go into the request unchanged as strings, and the observer is given the
 * presenter's disposables.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_list_by_topic;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StoryTellingSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class StoryTellingListByTopicPresenter extends BasePresenter<IStoryTellingListByTopicView> {
	
	public StoryTellingListByTopicPresenter(Context context) {
		this.context = context;
	}
	
	public void storytelling_topic_list(UserBean userBean, String topic, String curPage,
	                                    String pageSize) {
		checkViewAttached();
		StoryTellingSubscribe.newInstance()
				.storytelling_topic_list(userBean, topic, curPage, pageSize)
				.subscribe(new BaseObserver<HttpResult>(disposables) {
					@Override
					protected void onSuccess(final HttpResult t) {
						// Only the list field of the payload reaches the view. The payload is cast
						// to StoryTellingsBean, so any other payload type throws
						// ClassCastException here.
						getMvpView().safeExecute(view -> view.getListSuccess(((StoryTellingsBean) (t.data)).list));
					}
					
					@Override
					protected void onFailure(String msg) {
						// A failure that arrives after the view has gone is dropped.
						if (getMvpView() == null) {
							return;
						}
						getMvpView().safeExecute(view -> view.getListFail(msg));
					}
				});
	}
	
}
