/*
 * Fetches each section of the study home page over the network and hands the result to the
 * attached IFindView. Every public method follows one pattern: it calls checkViewAttached, gets an
 * observable from FindSubscribe (or MySubscribe for user info), and subscribes a BaseObserver. On
 * success it casts HttpResult.data to the type that section expects and calls the matching view
 * callback. Both callbacks read getMvpView() again and return when it is null, then route the call
 * through safeExecute. Six course methods hit the same homepage_course endpoint and differ only in
 * which view callbacks get the list.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CoursesBean;
import com.ixvetix.jieyao_study.api.bean.main.find.BannersBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructuresBean;
import com.ixvetix.jieyao_study.api.bean.main.my.MyBean;
import com.ixvetix.jieyao_study.api.bean.onlive.LiveTVsBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.FindSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.MySubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

import java.util.List;

public class FindPresenter extends BasePresenter<IFindView> {

    /**
     * Stores the context in the field inherited from BasePresenter; the view is attached
     * separately, and every request method checks for it before building its request.
     */
    public FindPresenter(Context context) {
        this.context = context;
    }

    /*首页banner*/
    public void app_banners(){
        checkViewAttached();
        // Each observer is given the presenter's shared disposables collection, so subscriptions
        // made here are grouped with the presenter's other subscriptions.
        FindSubscribe.newInstance().app_banners()
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        // The view can go away while the request is in flight, so it is fetched
                        // again here rather than captured at request time; a null view means the
                        // result is dropped silently.
                        if (getMvpView() == null)
                            return;
                        // HttpResult.data is untyped, and this cast assumes the banner endpoint
                        // returns a BannersBean; any other payload throws ClassCastException
                        // inside the observer.
                        getMvpView().safeExecute(view -> view.app_banner_success((BannersBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // Failures get the same detach check; msg is the error text that
                        // BaseObserver produced.
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.app_banner_fail(msg));
                    }

                });
    }

    /*学习模块*/
    public void study_modules(){
        checkViewAttached();
        FindSubscribe.newInstance().study_modules()
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        // The raw List cast is unchecked, so the elements are not verified here; a
                        // wrong element type only shows up when the view reads them as
                        // StudyModuleBean.
                        getMvpView().safeExecute(view -> view.study_modules_success((List) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.study_modules_fail(msg));
                    }

                });
    }

    /*学习资源主页类型*/
    public void homepage_type_list(){
        checkViewAttached();
        FindSubscribe.newInstance().homepage_type_list()
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        // The type list goes to the view as List<TypeList> with no check of its
                        // elements.
                        getMvpView().safeExecute(view -> view.homepage_type_list_success((List) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_structure_fail(msg));
                    }

                });
    }

    /*学习资源主页结构*/
    public void homepage_structure(){
        checkViewAttached();
        FindSubscribe.newInstance().homepage_structure()
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        // The StructureBean values taken by the course methods below carry the
                        // type and struct_id that those requests send.
                        getMvpView().safeExecute(view -> view.homepage_structure_success((StructuresBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_structure_fail(msg));
                    }

                });
    }
    /*学习课程*/
    public void homepage_course(StructureBean bean, UserBean user){
        checkViewAttached();
        // bean must not be null, because its type and struct_id are read here before subscribing.
        // The same bean is handed back to the view with the result, so the view can tell which
        // section the course list belongs to.
        FindSubscribe.newInstance().homepage_course(bean.type,bean.struct_id,user)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        // Only the list field of CoursesBean is forwarded; if data were null,
                        // reading .list would throw a NullPointerException.
                        getMvpView().safeExecute(view -> view.homepage_course_success(((CoursesBean)t.data).list,bean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_fail(msg));
                    }

                });
    }

    /*故事汇*/
    public void homepage_storytelling(int page,UserBean userBean) {
        checkViewAttached();
        // page is passed through unchanged; no paging state is kept here, so the caller must
        // supply each page number itself.
        FindSubscribe.newInstance().homepage_storytelling(page,userBean)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        // A whole StoryTellingsBean is delivered for the requested page, not just
                        // its list.
                        getMvpView().safeExecute(view -> view.homepage_storytelling_success((StoryTellingsBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_storytelling_fail(msg));
                    }

                });
    }

    /*猜你喜欢*/
    public void storytelling_guess(UserBean userBean) {
        checkViewAttached();
        // This uses the same guess endpoint as storytelling_guess_change; the two differ only in
        // their callbacks, so the view can tell a first load from a swap to a new batch.
        FindSubscribe.newInstance().homepage_storytelling_guess(userBean)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_storytelling_guess_success((StoryTellingsBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_storytelling_guess_fail(msg));
                    }

                });
    }

    /*猜你喜欢换一批*/
    public void storytelling_guess_change(UserBean userBean) {
        checkViewAttached();
        // Same request as storytelling_guess; the results go to the change callbacks instead.
        FindSubscribe.newInstance().homepage_storytelling_guess(userBean)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        // A new batch arrives as a full StoryTellingsBean, just like the first
                        // load.
                        getMvpView().safeExecute(view -> view.homepage_storytelling_guess_change_success((StoryTellingsBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_storytelling_guess_change_fail(msg));
                    }

                });
    }

    /*电视台*/
    public void livetv(UserBean userBean){
        checkViewAttached();
        FindSubscribe.newInstance().homepage_livetv(userBean)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        // The timestamp is taken when the response is handled, not when the
                        // request was sent, and is autoboxed to the Long the view expects.
                        getMvpView().safeExecute(view -> view.livetv_success(((LiveTVsBean)t.data).list, System.currentTimeMillis()));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.livetv_fail(msg));
                    }

                });
    }

    /*视频课程*/
    public void videoCourse(StructureBean bean, UserBean user) {
        checkViewAttached();
        // Identical request to homepage_course; only the video callbacks get the list and the
        // echoed bean.
        FindSubscribe.newInstance().homepage_course(bean.type,bean.struct_id,user)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_video_success(((CoursesBean)t.data).list,bean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_video_fail(msg));
                    }

                });
    }

    /*免费课程*/
    public void course_free(StructureBean bean, UserBean user) {
        checkViewAttached();
        // Same homepage_course request, reporting to the free-course callbacks.
        FindSubscribe.newInstance().homepage_course(bean.type,bean.struct_id,user)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_free_success(((CoursesBean)t.data).list,bean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_free_fail(msg));
                    }

                });
    }

    /**
     * Requests courses for the given structure entry through homepage_course, and reports them
     * with the same bean to the pushing callbacks; bean must be non-null for the same reason as in
     * homepage_course.
     */
    public void course_pushing(StructureBean bean, UserBean user) {
        checkViewAttached();
        FindSubscribe.newInstance().homepage_course(bean.type,bean.struct_id,user)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_pushing_success(((CoursesBean)t.data).list,bean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_pushing_fail(msg));
                    }

                });
    }

    /**
     * Same request pattern as course_pushing, with the result going to the masterpiece callbacks.
     */
    public void course_masterpiece(StructureBean bean, UserBean user) {
        checkViewAttached();
        FindSubscribe.newInstance().homepage_course(bean.type,bean.struct_id,user)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_masterpiece_success(((CoursesBean)t.data).list,bean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_masterpiece_fail(msg));
                    }

                });
    }

    /*大师讲课*/
    public void course_master(StructureBean bean, UserBean user) {
        checkViewAttached();
        // Master-lecture courses also come from homepage_course; which courses are returned is
        // chosen by bean.type and bean.struct_id alone.
        FindSubscribe.newInstance().homepage_course(bean.type,bean.struct_id,user)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_master_success(((CoursesBean)t.data).list,bean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.homepage_course_master_fail(msg));
                    }

                });
    }

    /*搜索热词*/
    public void words_hot(){
        checkViewAttached();
        // Unlike the course and storytelling requests, this one takes no user argument.
        FindSubscribe.newInstance().words_hot()
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        // The hot words arrive as a single SearchHotBean rather than a list.
                        getMvpView().safeExecute(view -> view.words_hot_success((SearchHotBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.words_hot_fail(msg));
                    }

                });
    }

    /*获取用户相关信息*/
    public void get_user_info(String type){
        checkViewAttached();
        // This request goes through MySubscribe rather than FindSubscribe. Its observer is built
        // with null instead of the shared disposables collection, so this subscription is not
        // handed that collection.
        MySubscribe.newInstance().get_user_info(type).subscribe(new BaseObserver<HttpResult>(null) {
            @Override
            protected void onSuccess(HttpResult t) {
                if (getMvpView() == null)
                    return;
                // type is forwarded to the request as given, and the result is cast to MyBean.
                getMvpView().safeExecute(view -> view.get_user_info_success((MyBean) t.data));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null)
                    return;
                getMvpView().safeExecute(view -> view.get_user_info_fail(msg));
            }
        });
    }
}
