/*
 * Presenter for the live main screen. Each public method calls checkViewAttached, builds one
 * request (through LiveMainSubscribe, or FindSubscribe for the type list) and subscribes a
 * BaseObserver created with the shared disposables. The observer sends the result to the matching
 * ILiveMainView success or fail callback through safeExecute. Every handler first returns if
 * getMvpView() is null, so a response that arrives after the view is gone is dropped. The methods
 * share no state beyond context and disposables, so they may be called in any order or in
 * parallel.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.live;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.find.BannersBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModuleBean;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LivetvFinishedListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.SubjectHighlyBean;
import com.ixvetix.jieyao_study.api.bean.onlive.LiveTVsBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.FindSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveMainSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

import java.util.List;

public class LiveMainPresenter extends BasePresenter<ILiveMainView> {
    public LiveMainPresenter(Context context) {
        this.context = context;
    }

    /**
     * The response is the raw HttpResult, so data is cast to BannersBean when the callback runs. A
     * payload of another type throws ClassCastException inside the lambda.
     */
    public void app_livetv_banners(){
        checkViewAttached();
        LiveMainSubscribe.newInstance().app_livetv_banners().subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_banner_success((BannersBean) response.data));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_banner_fail(msg));
            }
        });
    }

    public void livetv_modules(){
        checkViewAttached();
        LiveMainSubscribe.newInstance().livetv_modules().subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                if (getMvpView() == null){
                    return;
                }
                // The cast to List<StudyModuleBean> is unchecked: because of erasure only the List
                // type is checked here, and a wrong element type fails later, when the view reads
                // an element.
                getMvpView().safeExecute(view -> view.study_modules_success((List<StudyModuleBean>) response.data));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.study_modules_fail(msg));
            }
        });
    }


    public void words_hot_list(){
        checkViewAttached();
        LiveMainSubscribe.newInstance().words_hot_list().subscribe(new BaseObserver<HttpResult<SearchHotBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<SearchHotBean> response) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.words_hot_list_success(response.data));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.words_hot_list_fail(msg));
            }
        });
    }

    public void livetv_subjects_recommend(){
        checkViewAttached();
        LiveMainSubscribe.newInstance().livetv_subjects_recommend().subscribe(new BaseObserver<HttpResult<List<LiveSubjectBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<LiveSubjectBean>> response) {
                // data is read before the null-view check. This order is harmless because it only
                // copies a reference.
                List<LiveSubjectBean> beans = response.data;
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.livetv_subjects_recommend_success(beans));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.livetv_subjects_recommend_fail(msg));
            }
        });
    }


    public void plakback_subjects_recommend(){
        checkViewAttached();
        LiveMainSubscribe.newInstance().plakback_subjects_recommend().subscribe(new BaseObserver<HttpResult<List<LiveSubjectBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<LiveSubjectBean>> response) {
                List<LiveSubjectBean> beans = response.data;
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.plakback_subjects_recommend_success(beans));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.plakback_subjects_recommend_fail(msg));
            }
        });
    }

    /**
     * Both ints are passed to the request as they are, while app_homepage_recommend_videos turns
     * its ints into strings.
     */
    public void livetv_list_finished(int offset, int pageNum){
        checkViewAttached();
        LiveMainSubscribe.newInstance().livetv_list_finished(offset, pageNum).subscribe(new BaseObserver<HttpResult<LivetvFinishedListBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<LivetvFinishedListBean> response) {
                if (getMvpView() == null){
                    return;
                }
                // Here data is read after the null-view check, so nothing is taken from a response
                // that will be dropped.
                LivetvFinishedListBean status = response.data;
                getMvpView().safeExecute(view -> view.livetv_list_finished_success(status));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.livetv_list_finished_fail(msg));
            }
        });
    }

    public void app_livetvpage_list(UserBean user){
        checkViewAttached();
        LiveMainSubscribe.newInstance().app_livetvpage_list(user).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                if (getMvpView() == null){
                    return;
                }
                // Takes the list field of the LiveTVsBean payload. The second argument is the
                // device time at the moment the response is handled (for example, the
                // System.currentTimeMillis() value), not a time read from the response.
                getMvpView().safeExecute(view -> view.livetv_success(((LiveTVsBean) response.data).list, System.currentTimeMillis()));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.livetv_fail(msg));
            }
        });
    }


    public void app_homepage_recommend_lives(){
        checkViewAttached();
        LiveMainSubscribe.newInstance().app_homepage_recommend_lives().subscribe(new BaseObserver<HttpResult<List<LiveVideoBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<LiveVideoBean>> response) {
                List<LiveVideoBean> list = response.data;
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_homepage_recommend_lives_success(list));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_homepage_recommend_lives_fail(msg));
            }
        });
    }

    public void app_subject_highlyRecommendList(){
        checkViewAttached();
        LiveMainSubscribe.newInstance().app_subject_highlyRecommendList().subscribe(new BaseObserver<HttpResult<List<SubjectHighlyBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<SubjectHighlyBean>> response) {
                List<SubjectHighlyBean> list = response.data;
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_subject_highlyRecommendList_success(list));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_subject_highlyRecommendList_fail(msg));
            }
        });
    }


    public void app_homepage_recommend_subjects(){
        checkViewAttached();
        LiveMainSubscribe.newInstance().app_homepage_recommend_subjects().subscribe(new BaseObserver<HttpResult<List<LiveSubjectRecommendBean>>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<List<LiveSubjectRecommendBean>> response) {
                List<LiveSubjectRecommendBean> beans = response.data;
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_homepage_recommend_subjects_success(beans));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_homepage_recommend_subjects_fail(msg));
            }
        });
    }

    public void app_homepage_recommend_videos(int offset, int pageNum){
        checkViewAttached();
        // String concatenation turns the paging ints into strings, so offset 20 and pageNum 10 go
        // out as "20" and "10".
        LiveMainSubscribe.newInstance().app_homepage_recommend_videos(offset + "", pageNum + "").subscribe(new BaseObserver<HttpResult<LiveVideoRecommendBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<LiveVideoRecommendBean> response) {
                LiveVideoRecommendBean beans = response.data;
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_homepage_recommend_videos_success(beans));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.app_homepage_recommend_videos_fail(msg));
            }
        });
    }

    public void live_homepage_type_list(){
        checkViewAttached();
        // The only request here routed through FindSubscribe. It still reports to ILiveMainView
        // through the type-list callbacks.
        FindSubscribe.newInstance().live_homepage_type_list().subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                if (getMvpView() == null){
                    return;
                }
                // Unchecked cast of the raw data to List<TypeList>: a wrong element type surfaces
                // only when an element is used.
                getMvpView().safeExecute(view -> view.live_homepage_type_list_success((List<TypeList>) response.data));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null){
                    return;
                }
                getMvpView().safeExecute(view -> view.live_homepage_type_list_fail(msg));
            }
        });
    }

}
