/*
 * RxJava observer for API calls that turns wrapped server responses into onSuccess or onFailure
 * callbacks. Each subscription is added to a Disposables collection so the owner can cancel it.
 * onNext checks resultCode on HttpResult and HttpListResult: 520 or 521 starts session-expiry
 * handling, 1 means success, and anything else calls onFailure then onFailureDetail; values of
 * other types reach neither callback. Transport errors go to onFailure with the generic network
 * tip.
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

public abstract class BaseObserver<T> implements Observer<T> {
    Disposables disposables;

    public BaseObserver(Disposables disposables) {
        // With null a private collection is created, so those subscriptions can only be cancelled
        // through this observer's own disposables field.
        if (disposables == null) {
            this.disposables = new Disposables();
        } else {
            this.disposables = disposables;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposables.add(d);
    }

    @Override
    public void onNext(T t) {

        if (t instanceof HttpResult) {
            HttpResult result = (HttpResult) t;

            // Expiry codes are checked before the success code and return early, so neither
            // onSuccess nor the normal failure path runs for them.
            if (result.resultCode == 520 || result.resultCode == 521) {
                sessionOverdue();
                return;
            }
            if (result.resultCode == 1) {
                onSuccess(t);
            } else {

                // onFailure always runs before onFailureDetail, which does nothing unless a
                // subclass overrides it.
                onFailure(result.resultMsg);
                onFailureDetail(result.resultCode, result.resultMsg);

                LogUtil.e("error_msg>>" + result.resultMsg);
            }

        } else if (t instanceof HttpListResult) {
            HttpListResult result = (HttpListResult) t;

            if (result.resultCode == 520 || result.resultCode == 521) {
                sessionOverdue();
                return;
            }

            if (result.resultCode == 1) {
                onSuccess(t);
            } else {
                onFailure(result.resultMsg);
                onFailureDetail(result.resultCode, result.resultMsg);
                LogUtil.e("error_msg>>" + result.resultMsg);

            }
        }
    }

    @Override
    public void onError(Throwable e) {

        if (e != null) {
            LogUtil.e("onError>>" + e.getMessage());
        }

        // Any throwable, including a null one, is reported with the same network message, not with
        // its own text.
        onFailure(BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.net_toast_tip));
    }

    void sessionOverdue() {
        // Acts only when a local session key exists; with none, the expired response produces no
        // callback at all, so a caller waiting for one gets nothing.
        if (!TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            LogUtil.e("Session过期>>");

            UserSubscribe.newInstance().clearLocalUserInfo();

            // Cookies are cleared together with the local user info so web views stop sending the
            // expired session, and EventSessionOverdue lets other screens react.
            CookieSyncManager.createInstance(BellaLiaApplication.getUniqueInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            EventBus.getDefault().post(new EventSessionOverdue());

            onFailure(BellaLiaApplication.getUniqueInstance().getResources().getString(R.string.error_session_overdue));
        }
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String errorMsg);

    protected void onFailureDetail(int code, String errorMsg) {

    }

}
