/*
 * Fetches two figures for the current user, the wallet balance and the favourites count, and hands
 * each to a caller-supplied callback as a string. It is reached through the MyInfoServices router
 * interface. Both methods read the user id from UserInfo and put it in a userId parameter. They
 * build a GET request with the same builders and send it asynchronously through DcNet on the
 * application context. A failed request only shows a toast with the server message, and the
 * callback is not called then.
 */
package com.bellalia.yiyaoren.myinfo.service;

import android.content.Context;

import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.interfaces.GetCollectCallBack;
import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.interfaces.GetWalletCallBack;
import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.interfaces.MyInfoServices;
import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy.YiyaorenMyInfoLibraryapiPaths;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.myinfo.response.MyWalletRespone;
import com.bellalia.yiyaorencommon.UserInfo;

public class MyInfoService implements MyInfoServices {
    private Context mContext;

    /**
     * Returns the instance registered with the router rather than creating one; the cast throws
     * ClassCastException if that route resolves to a different MyInfoServices implementation.
     */
    public static MyInfoService getInstance() {
        return (MyInfoService) YiyaorenMyInfoLibraryapiPaths.MyInfoServices.navigation();
    }

    @Override
    public boolean getWalletNum(final GetWalletCallBack callBack) {
        String USER_GET = UserInfo.getUserId();
        final Context context = DApplicationLike.app;
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("userId", USER_GET);
        RequestBean.Builder requestBuilder = new RequestBean.Builder()
                .setParams(builder)
                .setMethod(RequestBean.Method.GET)
                .setUrl("/umcoin/info");
        // The request is asynchronous, so this method returns before the balance is known; the
        // value reaches the caller only through callBack.getWalletNnm, on success.
        DcNet.with(context).doAsynRequest(requestBuilder, new SimpleResponseCallback<MyWalletRespone.DataBean>() {
            @Override
            public void onSuccessful(String s, ResponseBean<MyWalletRespone.DataBean> responseBean) {
                if (responseBean.data != null) {
                    // Concatenating with an empty string turns balance into its string form; when
                    // the response carries no data the callback is skipped, so the caller hears
                    // nothing.
                    callBack.getWalletNnm(responseBean.data.balance + "");
                }
            }

            @Override
            public void onFailure(int code, String s, String s1, ResponseBean<MyWalletRespone.DataBean> responseBean) {
                // Only the user sees the error, as a toast of the second onFailure argument;
                // callBack gets no signal, so a caller waiting on it must not rely on a reply.
                ToastUtil.showToast(context, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
        return false;
    }

    @Override
    public int getCollectCount(final GetCollectCallBack callBack) {
        String USER_GET = UserInfo.getUserId();
        final Context context = DApplicationLike.app;

        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("userId", USER_GET);
        RequestBean.Builder requestBuilder = new RequestBean.Builder()
                .setParams(builder)
                .setMethod(RequestBean.Method.GET)
                .setUrl("/wjy-facade/favorite/countByUserId");

        // The response data is typed as String, so the count is passed on as whatever text the
        // server returned, not parsed as a number.
        DcNet.with(context).doAsynRequest(requestBuilder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String s, ResponseBean<String> responseBean) {
                if (responseBean.data != null) {
                    callBack.getCollectCount(responseBean.data + "");
                }
            }

            @Override
            public void onFailure(int code, String s, String s1, ResponseBean<String> responseBean) {
                ToastUtil.showToast(context, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
        return 0;
    }

    @Override
    public void init(Context context) {
        // The requests above take their context from DApplicationLike.app, so they do not need
        // init to have been called first.
        mContext = context;
    }
}
