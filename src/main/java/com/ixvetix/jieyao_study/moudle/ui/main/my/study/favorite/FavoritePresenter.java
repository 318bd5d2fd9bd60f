/*
 * Turns favorites requests into calls on StudyCenterSubscribe and sends the results back to an
 * IFavoriteView. All five request methods follow one pattern: check that a view is attached,
 * subscribe with a BaseObserver tied to the shared disposables, and on success cast response.data
 * to the bean the callback expects. On failure they pass the error string to view.error. Both
 * paths do nothing once getMvpView() returns null, and callbacks go through safeExecute rather
 * than calling the view directly.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.favorite;

import android.content.Context;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.FavoriteListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.favor.PageDatas;
import com.ixvetix.jieyao_study.api.net.netsubscribe.StudyCenterSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;
import com.ixvetix.jieyao_study.utils.StringFormatUtils;

public class FavoritePresenter extends BasePresenter<IFavoriteView> {

    public FavoritePresenter(Context context) {
        // Stores the context in the inherited field.
        this.context = context;
    }

    /**
     * Loads favorites filtered by type, business ids and type list, and hands the result to the
     * view's favorites_list callback.
     */
    public void favorites_list(String type, String bizIds, final String typeList) {
        checkViewAttached();
        StudyCenterSubscribe.newInstance()
                .favorites_list_new(type, bizIds, typeList).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                // The null check drops results that arrive after the view has gone, since the
                // request can outlive the screen.
                if (getMvpView() == null) {
                    return;
                }
                // The cast assumes the server data is a FavoriteListBean; any other type would
                // throw ClassCastException here.
                getMvpView().safeExecute(view -> view.favorites_list((FavoriteListBean) response.data));
            }

            @Override
            protected void onFailure(String error) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.error(error));

            }
        });
    }

    /**
     * Course favorites come back through the same favorites_list callback as the general list, so
     * the view cannot tell the two requests apart by callback.
     */
    public void favorites_courses(String type) {
        checkViewAttached();
        StudyCenterSubscribe.newInstance()
                .favorites_courses(type).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.favorites_list((FavoriteListBean) response.data));
            }

            @Override
            protected void onFailure(String error) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.error(error));

            }
        });
    }

    /**
     * Paged overload, chosen by its int arguments: type is mapped through
     * StringFormatUtils.formatTypeToNum before sending, and the page arrives as PageDatas in
     * favorList_success.
     */
    public void favorites_list(String type, int pager, int pageSize) {
        checkViewAttached();
        StudyCenterSubscribe.newInstance()
                .favorites_queryMyFavoriteLis(StringFormatUtils.formatTypeToNum(type), pager, pageSize).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.favorList_success((PageDatas) response.data));
            }

            @Override
            protected void onFailure(String error) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.error(error));
            }
        });
    }


    /**
     * Parameter order is typeList then bizIds, the reverse of the first favorites_list overload;
     * success carries no data.
     */
    public void favorites_del(String typeList, String bizIds) {
        checkViewAttached();
        StudyCenterSubscribe.newInstance()
                .favorites_del(typeList, bizIds).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.favorites_del_success());
            }

            @Override
            protected void onFailure(String error) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.error(error));

            }
        });
    }

    /**
     * Clears favorites for the given type, project and favorite type; success tells the view
     * through favorites_empty_success with no data.
     */
    public void favorites_empty(String type, String projectId, String projectName, String favoriteType) {
        checkViewAttached();
        StudyCenterSubscribe.newInstance()
                .favorites_empty(type, projectId, projectName, favoriteType).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult response) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.favorites_empty_success());
            }

            @Override
            protected void onFailure(String error) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(view -> view.error(error));

            }
        });
    }
}
