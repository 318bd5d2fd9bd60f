/*
 * Backs the audio-course detail screen: it asks whether a good is favorited, cancels a favorite,
 * and asks whether the user has bought the good. Each public method first calls checkViewAttached,
 * then subscribes to a request from UserSubscribe or ReportsSubscribe. It hands the presenter's
 * shared disposables to the observer. Results reach the ICourseMp3DetailView through safeExecute.
 * Failures are turned into a message or a false flag, so the view always receives a definite
 * state.
 */
package com.ixvetix.jieyao_study.moudle.ui.mp3_detail;

import android.content.Context;
import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.users.IsFavoriteBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;

public class CourseMp3DetailPresenter extends BasePresenter<ICourseMp3DetailView> {

    /**
     * Keeps the caller's context in the field inherited from BasePresenter; the view itself is
     * attached separately.
     */
    public CourseMp3DetailPresenter(Context context) {
        super();
        this.context = context;
    }

    public void users_favorite(UserBean user,String goodId,String goodType){
        checkViewAttached();
        if (user!=null&&TextUtils.isEmpty(user._id)){}
    }

    /**
     * Sends the request only when the user exists and has a non-empty _id; otherwise neither view
     * callback is fired.
     */
    public void users_favorite_cancel(UserBean user,String goodId){
        checkViewAttached();
        if (user!=null&&!TextUtils.isEmpty(user._id)){
            UserSubscribe.newInstance().users_favorite_cancel(user,goodId).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult t) {
                    getMvpView().safeExecute((view -> {
                        view.users_favorite_cancel_success();
                    }));
                }
                @Override
                protected void onFailure(String msg) {
                    // The failure path returns early when no view is attached, so a screen closed
                    // mid-request gets no callback.
                    if (getMvpView()==null){return;}
                    getMvpView().safeExecute((view -> {
                        view.users_favorite_cancel_fail(msg);
                    }));
                }
            });
        }
    }

    public void users_is_favorite(UserBean user,String goodId,String categoty){
        checkViewAttached();
        // Skips the lookup for a missing user or an empty _id, leaving the view's favorite state
        // untouched.
        if (user != null && !TextUtils.isEmpty(user._id)) {
            UserSubscribe.newInstance().users_is_favorite(goodId).subscribe(new BaseObserver<HttpResult>(disposables) {
                @Override
                protected void onSuccess(HttpResult t) {
                    getMvpView().safeExecute((view -> {
                        // The response body is cast to IsFavoriteBean, and its exsit flag becomes
                        // the initial favorite state.
                        view.init_users_favorite( ((IsFavoriteBean)t.data).exsit);
                    }));
                }
                @Override
                protected void onFailure(String msg) {
                    if (getMvpView()==null){return;}
                    getMvpView().safeExecute((view -> {
                        // A failed lookup is shown as not favorited rather than as an error.
                        view.init_users_favorite(false);
                    }));
                }
            });
        }
    }

    public void purchased_state(UserBean user,String categaty,String goodId){
        checkViewAttached();
        // The user id comes from UserSubscribe, and this request runs whether or not the user
        // object is logged in.
        ReportsSubscribe.newInstance().purchased_state(UserSubscribe.newInstance().getUserId(),goodId,categaty).subscribe(new BaseObserver<HttpResult<PurchaseStateBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<PurchaseStateBean> t) {
                // Passes the has_auth flag of the PurchaseStateBean as the purchase state.
                getMvpView().safeExecute(view -> {view.purchased_state(t.data.isHas_auth());});
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) return;
                // Any failure is reported as not purchased, so access stays closed when the
                // request fails.
                getMvpView().safeExecute(view -> {view.purchased_state(false);});
            }
        });
    }

}
