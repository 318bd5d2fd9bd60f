/*
 * Runs the favorite and purchase-state requests for the picture article detail screen. Each public
 * method builds an observable from UserSubscribe or ReportsSubscribe and subscribes with a
 * BaseObserver given the shared disposables container. It then maps the outcome onto one
 * IArticlePicDetailView callback. Every callback first checks getMvpView() for null and then goes
 * through safeExecute. users_is_favorite and purchased_state call checkViewAttached before
 * requesting; the favorite add and cancel methods do not.
 */
package com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.IsFavoriteBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;

public class ArticlePicDetailPresenter extends BasePresenter<IArticlePicDetailView> {

    /**
     * Stores the context in the inherited context field; the view is attached separately through
     * attachView.
     */
    public ArticlePicDetailPresenter(Context context) {
        this.context = context;
    }

    /**
     * 点赞资讯
     */
    public void users_favorite(UserBean userBean, String object_type, String object_id, String object_name,
                               String object_logo, String object_desc, String object_link) {
        // The response body is never read: only success or failure matters, and each is reported
        // through users_favorite_success or users_favorite_fail.
        UserSubscribe.newInstance().users_favorite(userBean, object_type, object_id, object_name, object_logo,
                object_desc, object_link)
                .subscribe(new BaseObserver<HttpResult>(disposables) {

                    @Override
                    protected void onSuccess(HttpResult data) {
                        // A null view means nothing is attached when the response arrives, so the
                        // result is dropped instead of reaching a view.
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.users_favorite_success());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.users_favorite_fail(msg));
                    }
                });
    }

    /**
     * 点赞课程
     */
    public void users_course_favorite(UserBean userBean, String object_type, String object_id, String object_name,
                                      String object_logo, String object_desc, String object_link, String article_id,
                                      String code) {
        // Same flow as users_favorite with article_id and code passed through. It reports through
        // the same two view callbacks, so the view cannot tell which kind of favorite succeeded.
        UserSubscribe.newInstance().users_course_favorite(userBean, object_type, object_id, object_name, object_logo,
                object_desc, object_link, article_id, code)
                .subscribe(new BaseObserver<HttpResult>(disposables) {

                    @Override
                    protected void onSuccess(HttpResult data) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.users_favorite_success());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.users_favorite_fail(msg));
                    }
                });
    }

    /**
     * 取消点赞资讯-课程
     */
    public void users_favorite_cancel(UserBean userBean, String id) {
        // Cancels by id alone. Success and failure go to the separate cancel callbacks, so the
        // view can tell a removal from an addition.
        UserSubscribe.newInstance().users_favorite_cancel(userBean, id)
                .subscribe(new BaseObserver<HttpResult>(disposables) {

                    @Override
                    protected void onSuccess(HttpResult data) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.users_favorite_cancel_success());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().safeExecute(view -> view.users_favorite_cancel_fail(msg));
                    }
                });
    }

    /**
     * Asks the server whether id is already a favorite and passes the answer to
     * init_users_favorite as the starting state.
     */
    public void users_is_favorite(UserBean userBean, final String id, String type) {
        checkViewAttached();
        // With a null userBean no request is made, and the view is told false straight away.
        if (userBean != null) {
            UserSubscribe.newInstance().users_is_favorite(id).subscribe(new BaseObserver<HttpResult>(disposables) {

                @Override
                protected void onSuccess(HttpResult data) {
                    if (getMvpView() == null) {
                        return;
                    }
                    // The payload is cast to IsFavoriteBean, and its exsit flag becomes the
                    // favorite state shown.
                    getMvpView().safeExecute(view -> view.init_users_favorite(((IsFavoriteBean) data.data).exsit));
                }

                @Override
                protected void onFailure(String msg) {
                    if (getMvpView() == null) {
                        return;
                    }
                    // A failed lookup is shown as "not a favorite" rather than as an error.
                    getMvpView().safeExecute(view -> view.init_users_favorite(false));
                }
            });
        } else {
            // This branch reports synchronously, yet it still needs the same null-view guard as
            // the async callbacks.
            if (getMvpView() == null) {
                return;
            }
            getMvpView().safeExecute(view -> view.init_users_favorite(false));
        }
    }

    /**
     * 查询用户课程购买状态
     */
    public void purchased_state(UserBean userBean, String code, String articleId) {
        checkViewAttached();
        // The user id is read from UserSubscribe.getUserId(). It is sent together with articleId
        // and then code, in that order.
        ReportsSubscribe.newInstance().purchased_state(UserSubscribe.newInstance().getUserId(), articleId, code)
                .subscribe(new BaseObserver<HttpResult>(disposables) {

                    @Override
                    protected void onSuccess(HttpResult data) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // The view receives isHas_auth() of the PurchaseStateBean payload.
                        getMvpView().safeExecute(
                                view -> view.purchased_state(((PurchaseStateBean) data.data).isHas_auth()));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // Any failure is reported as no authorization, so the view handles an
                        // error the same way as a false result.
                        getMvpView().safeExecute(view -> view.purchased_state(false));
                    }
                });
    }
}
