/*
 * Presenter for the classification screen: each method runs one StoryTellingSubscribe request and
 * passes its result or error message to the attached view. Both methods start with
 * checkViewAttached, so attachView must be called first. Each observer is built with the shared
 * disposables. On success, the category request forwards data and the list request forwards
 * data.list; the failure handlers return early when no view is attached.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.classification;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpListResult;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StoryTellingSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

/**
 * 听书分类的Presenter
 **/
public class StoryTellingClassificationPresenter extends BasePresenter<IStoryTellingClassificationView> {

    /**
     * Stores the context in the context field that BasePresenter provides, since this class
     * declares none itself.
     */
    public StoryTellingClassificationPresenter(Context _context) {
        this.context = _context;
    }

    /**
     * 听书专辑分类
     */
    public void storytelling_classification() {
        checkViewAttached();

        StoryTellingSubscribe.newInstance().storytelling_classification().subscribe(
                new BaseObserver<HttpListResult<ClassificationBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpListResult<ClassificationBean> baseBean) {

                        getMvpView().safeExecute(view -> view.getClassificationSuccess(baseBean.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            //如果已经销毁了，就不往下执行了
                            return;
                        }
                        getMvpView().safeExecute(view -> view.getClassificationFail(msg));

                    }
                });
    }

    /**
     * 听书下面的列表
     */
    public void storytelling_classification_list(UserBean userBean, String program_classifications, String offset, String limite) {
        checkViewAttached();
        // All paging values travel as strings: the category _id, the offset and the page size
        // chosen by the activity.
        StoryTellingSubscribe.newInstance().storytelling_classification_list(userBean, program_classifications, offset, limite).subscribe(
                new BaseObserver<HttpResult<StoryTellingsBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<StoryTellingsBean> baseBean) {
                        // Only the list inside the response's data reaches the view, and the
                        // activity may append a padding item to that same list.
                        getMvpView().safeExecute(view -> view.getStoryTellingListSuccess(baseBean.data.list));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            //如果已经销毁了，就不往下执行了
                            return;
                        }
                        getMvpView().safeExecute(view -> view.getStoryTellingListFail(msg));
                    }
                });
    }
}
