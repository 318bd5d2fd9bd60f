/*
 * Sends the three storytelling home requests and passes each outcome to the matching view
 * callback. Each method first calls checkViewAttached, then subscribes with an observer that is
 * given the presenter's disposables. The order of requests is left to the view, which starts
 * storytelling_topic from its category callbacks.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_main;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpListResult;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.FindSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StoryTellingSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

public class StoryTellingMainPresenter extends BasePresenter<IStoryTellingMainView> {
	
	public StoryTellingMainPresenter(Context context) {
		this.context = context;
	}
	
	public void storytelling_topic(UserBean userBean) {
		checkViewAttached();
		StoryTellingSubscribe.newInstance().storytelling_topic(userBean)
				.subscribe(new BaseObserver<HttpListResult>(disposables) {
					@Override
					protected void onSuccess(final HttpListResult t) {
						// The list payload is passed on as it is; the view does the matching by
						// topic.
						getMvpView().safeExecute(view -> view.storytelling_topic_success(t.data));
					}
					
					@Override
					protected void onFailure(String msg) {
						// Failure callbacks return without effect when no view is attached.
						if (getMvpView() == null) {
							return;
						}
						getMvpView().safeExecute(view -> view.storytelling_topic_fail(msg));
					}
				});
	}
	
	public void words_hot() {
		checkViewAttached();
		FindSubscribe.newInstance().words_hot()
				.subscribe(new BaseObserver<HttpResult>(disposables) {
					@Override
					protected void onSuccess(final HttpResult t) {
						// The untyped payload is cast to SearchHotBean, so any other payload type
						// throws ClassCastException here.
						getMvpView().safeExecute(view -> view.words_hot_success((SearchHotBean)t.data));
					}
					
					@Override
					protected void onFailure(String msg) {
						if (getMvpView() == null) {
							return;
						}
						getMvpView().safeExecute(view -> view.words_hot_fail(msg));
					}
				});
	}
	
	public void classification_hot() {
		checkViewAttached();
		// Unlike storytelling_topic, the hot-category request takes no user.
		StoryTellingSubscribe.newInstance().storytelling_classification_hot()
				.subscribe(new BaseObserver<HttpListResult>(disposables) {
					@Override
					protected void onSuccess(final HttpListResult t) {
						getMvpView().safeExecute(view -> view.classification_hot_success(t.data));
					}
					
					@Override
					protected void onFailure(String msg) {
						if (getMvpView() == null) {
							return;
						}
						getMvpView().safeExecute(view -> view.classification_hot_fail(msg));
					}
				});
	}
	
}
