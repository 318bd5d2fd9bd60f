/*
 * RxJava Observer base that adds each subscription to a Disposables holder and routes results by
 * resultCode. For HttpResult and HttpListResult, 200 goes to onSuccess, 520 or 521 goes to the
 * session-expiry cleanup, and any other code goes to onFailure. A response of any other type
 * produces no callback. Stream errors reach onSysFail with the throwable's message, or with the
 * network tip when the message is null or empty.
 */
package com.ixvetix.jieyao_study.moudle.ui.base;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.HttpListResult;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.event.main.EventSessionOverdue;
import com.ixvetix.jieyao_study.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseErrorDealObserver<T> implements Observer<T> {

    Disposables disposables;

    public BaseErrorDealObserver(Disposables disposables) {
        // A null argument is replaced by a new holder, so onSubscribe always has somewhere to add.
        this.disposables = disposables == null ? new Disposables() : disposables;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onNext(T response) {
        if (response instanceof HttpResult) {
            HttpResult httpResult = (HttpResult) response;
            // For example, 520 clears the session, 200 calls onSuccess, and 404 calls onFailure
            // and logs resultMsg.
            if (httpResult.resultCode == 520 || httpResult.resultCode == 521) {//session过期
                sessionOverdue();
            } else if (httpResult.resultCode == 200)
                onSuccess(response);
            else {
                onFailure(response);
                LogUtil.e("error_msg>>" + httpResult.resultMsg);
            }
        } else if (response instanceof HttpListResult) {
            // Same code mapping as the HttpResult branch, applied to list results.
            HttpListResult HttpListResult = (HttpListResult) response;
            if (HttpListResult.resultCode == 520 || HttpListResult.resultCode == 521) {//session过期
                sessionOverdue();
            } else if (HttpListResult.resultCode == 200)
                onSuccess(response);
            else {
                onFailure(response);
                LogUtil.e("error_msg>>" + HttpListResult.resultMsg);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // A null throwable or an empty message falls back to the net_toast_tip string.
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            onSysFail(t.getMessage());
            LogUtil.e("error_msg>>" + t.getMessage());
        } else {
            onSysFail(BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.net_toast_tip));
        }
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(T response);

    protected abstract void onSysFail(String e);

    /**
     * Session 过期
     */
    void sessionOverdue(){
        // Acts only while a local session key exists; with none stored, a 520 or 521 response gets
        // no callback at all.
        if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            LogUtil.e("Session过期>>");
            UserSubscribe.newInstance().clearLocalUserInfo();
            // createInstance must come before CookieSyncManager.getInstance, which otherwise
            // throws; cookies are removed and then synced.
            CookieSyncManager.createInstance(BellaLiaApplication.getUniqueInstance());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // Other screens are told through EventBus before the subscriber gets the
            // session-overdue message through onSysFail.
            EventBus.getDefault().post(new EventSessionOverdue());
            onSysFail(BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.error_session_overdue));
        }
    }
}
