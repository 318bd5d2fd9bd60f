/*
 * Presenter for the live-video screen. Each public method sends one request through LiveSubscribe
 * or UserSubscribe and passes the reply to the attached ILiveView. Every callback that reaches the
 * view first checks getMvpView() for null and then goes through safeExecute, so replies that
 * arrive after the view is gone are dropped. Most methods call checkViewAttached first and
 * register their observer with the shared disposables; the two permission-check methods do
 * neither. The only state of its own is isFirst, which makes live_state also fetch viewer counts
 * through live_dynamic on every call except the first.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.Context;
import android.text.TextUtils;

import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.LiveSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;

/**
 * Builds on BasePresenter, whose context, disposables, getMvpView and checkViewAttached are used
 * by every request method below.
 */
public class LivePresenter extends BasePresenter<ILiveView> {

    /**
     * Starts true and is cleared by the first live_state call. After that, every live_state call
     * also starts a live_dynamic request.
     */
    private boolean isFirst = true;

    /**
     * Only stores the context on the inherited field; the view is supplied separately through
     * attachView before any request method is called.
     */
    public LivePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(ILiveView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    /**
     * Books the live by id and telephone. The reply is an untyped HttpResult, so its data is cast
     * to LiveBookBean in onSuccess and must carry that type.
     */
    public void book(String id, String tel) {
        checkViewAttached();
        LiveSubscribe.newInstance().live_book(id, tel)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        // The view may have been detached while the request was in flight;
                        // returning here drops the reply instead of calling into a missing view.
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.bookSuccess((LiveBookBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * Loads one live's details by id and telephone and passes the data, cast to LiveBean, to
     * live_detail. Failures go to the shared error callback, like most requests here.
     */
    public void detial(String id, String tel) {
        checkViewAttached();
        LiveSubscribe.newInstance().live_detail(id, tel)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.live_detail((LiveBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * Page and size are sent as strings, so page 2 with size 10 goes out as "2" and "10". Unlike
     * most calls here, failures go to subject_livetv_recommend_fail rather than error, so the view
     * can end its paging state.
     */
    public void subject_livetv_recommend(String id, int page, int pageSize) {
        checkViewAttached();
        LiveSubscribe.newInstance().subject_livetv_recommend(id, page + "", pageSize + "")
                .subscribe(new BaseObserver<HttpResult<LivetvRecommendBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<LivetvRecommendBean> t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.subject_livetv_recommend(t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.subject_livetv_recommend_fail(msg));
                    }
                });
    }

    /**
     * Fetches the address info for a live by id and telephone and casts the data to
     * LiveAddressBean before passing it to live_address_info.
     */
    public void live_address_info(String id, String tel) {
        checkViewAttached();
        LiveSubscribe.newInstance().live_address_info(id, tel)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.live_address_info((LiveAddressBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * Fetches the play state and writes livetv_id onto the returned LiveStateBean, so the view
     * receives the id that was asked for alongside the state.
     */
    public void live_state(String livetv_id) {
        checkViewAttached();
        LiveSubscribe.newInstance().live_state(livetv_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        LiveStateBean liveStateBean = (LiveStateBean) t.data;
                        liveStateBean.setLivetv_id(livetv_id);
                        getMvpView().safeExecute(view -> view.live_state(liveStateBean));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
        // Runs right after the state request starts, not after its reply. On the first call it
        // only clears isFirst; on the second and later calls it also requests live_dynamic. The
        // two requests then answer independently, in either order.
        if (isFirst) {
            isFirst = false;
        } else {
            live_dynamic(livetv_id);
        }
    }

    /**
     * Only failures reach the view, through error; on success the view is checked for null and
     * nothing is passed on.
     */
    public void activity_link_status(String id, String tel) {
        checkViewAttached();
        LiveSubscribe.newInstance().activity_link_status(id, tel)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * The reply is typed as ActivityLinkStatusV2Bean, so t.data goes to the view without a cast.
     */
    public void activity_link_status_v2(String id, String tel) {
        checkViewAttached();
        LiveSubscribe.newInstance().activity_link_status_v2(id, tel)
                .subscribe(new BaseObserver<HttpResult<ActivityLinkStatusV2Bean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<ActivityLinkStatusV2Bean> t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.activity_link_status_v2(t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * Returns at once, with no callback of any kind, when user is null or has an empty _id. The
     * empty string in the fourth argument of users_favorite is fixed here and not taken from the
     * caller.
     */
    public void collect(UserBean user, String sName, String sMark, String sSource, String url, String fid) {
        checkViewAttached();
        if (user == null || TextUtils.isEmpty(user._id)) {
            return;
        }
        UserSubscribe.newInstance().users_favorite(user, sName, sMark, "", sSource, url, fid)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.collectSuccess());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * Uses the same user guard as collect and reports success through the same collectSuccess
     * callback. The view therefore gets the same signal for a course favourite as for a plain one.
     */
    public void collect_course(UserBean user, String courseId, String sVideoId, String sName, String sMark, String sSource,
                               String sWordSource, String sMarkSource, String type_id) {
        checkViewAttached();
        if (user == null || TextUtils.isEmpty(user._id)) {
            return;
        }
        UserSubscribe.newInstance().users_course_favorite(user, courseId, sVideoId, sName, sMark, sSource, sWordSource, sMarkSource, type_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.collectSuccess());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void uncollect(UserBean user, String sid) {
        checkViewAttached();
        // A missing user or an empty _id ends the call silently, before any request is made.
        if (user == null || TextUtils.isEmpty(user._id)) {
            return;
        }
        UserSubscribe.newInstance().users_favorite_cancel(user, sid)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.uncollectSuccess());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * Fetches viewer counts and casts the data to LiveViewCountsBean. It is called directly or
     * from live_state on every call after the first.
     */
    public void live_dynamic(String livetv_id) {
        checkViewAttached();
        LiveSubscribe.newInstance().live_dynamic(livetv_id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.live_dynamic((LiveViewCountsBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * Chooses the endpoint by type: "meeting", "roadshow" or "livetv". Any other string sends
     * nothing and calls no view method, and a null type throws at equals. It skips
     * checkViewAttached and gives each observer null instead of disposables. Every branch reports
     * through the same permission_check_success and permission_check_fail pair.
     */
    public void permission_check(String id, String type) {
        if (type.equals("meeting")) {
            //礼堂直播权限检测
            LiveSubscribe.newInstance().meeting_permission_check(id)
                    .subscribe(new BaseObserver<HttpResult<PermissionCheckBean>>(null) {
                        @Override
                        protected void onSuccess(HttpResult<PermissionCheckBean> t) {
                            if (getMvpView() == null)
                                return;
                            getMvpView().safeExecute(view -> view.permission_check_success(t.data));
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null)
                                return;
                            getMvpView().safeExecute(view -> view.permission_check_fail(msg));
                        }
                    });
        } else if (type.equals("roadshow")) {
            //路演直播权限检测
            LiveSubscribe.newInstance().roadshow_permission_check(id)
                    .subscribe(new BaseObserver<HttpResult<PermissionCheckBean>>(null) {
                        @Override
                        protected void onSuccess(HttpResult<PermissionCheckBean> t) {
                            if (getMvpView() == null)
                                return;
                            getMvpView().safeExecute(view -> view.permission_check_success(t.data));
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null)
                                return;
                            getMvpView().safeExecute(view -> view.permission_check_fail(msg));
                        }
                    });
        } else if (type.equals("livetv")) {
            //直播权限检测
            LiveSubscribe.newInstance().livetv_permission_check(id)
                    .subscribe(new BaseObserver<HttpResult<PermissionCheckBean>>(null) {
                        @Override
                        protected void onSuccess(HttpResult<PermissionCheckBean> t) {
                            if (getMvpView() == null)
                                return;
                            getMvpView().safeExecute(view -> view.permission_check_success(t.data));
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null)
                                return;
                            getMvpView().safeExecute(view -> view.permission_check_fail(msg));
                        }
                    });
        }
    }

    /**
     * Uses the same result callbacks as permission_check, but the check is keyed by a url instead
     * of an id and type. It also skips checkViewAttached and passes null instead of disposables.
     */
    public void permission_checkV6(String url) {
        LiveSubscribe.newInstance().livevideo_permission_check(url)
                .subscribe(new BaseObserver<HttpResult<PermissionCheckBean>>(null) {
                    @Override
                    protected void onSuccess(HttpResult<PermissionCheckBean> t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.permission_check_success(t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.permission_check_fail(msg));
                    }
                });
    }

    /**
     * Reuses the activity_link_status_v2 view callback, since this endpoint also returns
     * ActivityLinkStatusV2Bean.
     */
    public void activity_link_status_v6(String id, String tel) {
        checkViewAttached();
        LiveSubscribe.newInstance().activity_link_status_v6(id, tel)
                .subscribe(new BaseObserver<HttpResult<ActivityLinkStatusV2Bean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<ActivityLinkStatusV2Bean> t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.activity_link_status_v2(t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * 直播预约
     */
    public void bookv6(String id, String livetvId) {
        checkViewAttached();
        // The second argument is a livetv id rather than a telephone. The reply goes to the same
        // bookSuccess callback as book.
        LiveSubscribe.newInstance().live_book_v6(id, livetvId)
                .subscribe(new BaseObserver<HttpResult>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.bookSuccess((LiveBookBean) t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }

    /**
     * 直播预约信息获取
     *
     * @param id 直播id
     */
    public void live_auth_info(String id) {
        checkViewAttached();
        // The telephone is read from UserInfo when the request is built, not passed in by the
        // caller.
        LiveSubscribe.newInstance().live_auth_info(id, UserInfo.getTelephone())
                .subscribe(new BaseObserver<HttpResult<LiveAuthInfoBean>>(disposables) {
                    @Override
                    protected void onSuccess(HttpResult<LiveAuthInfoBean> t) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.live_auth_info_success(t.data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null)
                            return;
                        getMvpView().safeExecute(view -> view.error(msg));
                    }
                });
    }
}
