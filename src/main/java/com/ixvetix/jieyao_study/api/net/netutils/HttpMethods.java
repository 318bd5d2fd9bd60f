/*
 * Builds Retrofit HttpApi proxies over two OkHttp clients that are created once in the private
 * constructor. The clients differ only in whether HeaderInterceptor adds the session headers.
 * Every getter calls build(), which joins the environment base with a path prefix and makes a new
 * Retrofit instance and proxy on each call. The clients, with their connection pools and
 * interceptors, are shared by every proxy.
 */
package com.ixvetix.jieyao_study.api.net.netutils;

import android.text.TextUtils;

import com.bellalia.common.AppConfig;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.HttpApi;
import com.ixvetix.jieyao_study.api.net.netsubscribe.BaseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.study.utils.ConstantUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit clients of HttpApi: the study service (ConstantUtils.STUDY_PREX), the favourites
 * service (ConstantUtils.MARK_PREX), one without the session, and others by path prefix
 * (URLConstant). The base is AppConfig.getEnvi(), read on every call so a change of environment
 * takes effect.
 */
public class HttpMethods {
    /**
     * Seconds for both connect and read; the write timeout stays at OkHttp's default.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    /**
     * volatile is needed for the double-checked locking in getInstance: without it another thread
     * could see the reference before the constructor's writes.
     */
    private static volatile HttpMethods instance;

    private final OkHttpClient client;
    private final OkHttpClient nologinClient;

    private HttpMethods() {
        // Sends only the platform and resolution headers, never a token or userId.
        nologinClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(false))
                .build();
        client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(true))
                .build();
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer one from each building a client pair.
     */
    public static HttpMethods getInstance() {
        if (instance == null) {
            synchronized (HttpMethods.class) {
                if (instance == null) {
                    instance = new HttpMethods();
                }
            }
        }
        return instance;
    }

    /**
     * For example, a base E with the prefix "/wjy-pay/" gives E + "/wjy-pay/". A prefix without a
     * trailing slash gets one added, because Retrofit's baseUrl throws IllegalArgumentException
     * when the base doesn't end in "/".
     */
    private static Retrofit build(OkHttpClient client, String prefix) {
        String base = AppConfig.getEnvi() + prefix;
        if (!base.endsWith("/")) base += "/";
        // Scalars is registered first: Retrofit asks converters in order and Gson's accepts every
        // type, so String and primitive bodies would otherwise be handled as JSON.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(base)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return build(client, ConstantUtils.STUDY_PREX);
    }

    /**
     * Each call makes a new Retrofit and proxy with the current environment base.
     */
    public HttpApi getHttpApi() {
        return getRetrofit().create(HttpApi.class);
    }

    public HttpApi getFavoHttpApi() {
        return build(client, ConstantUtils.MARK_PREX).create(HttpApi.class);
    }

    public HttpApi getHttpNologinApi() {
        return build(nologinClient, ConstantUtils.STUDY_PREX).create(HttpApi.class);
    }

    /** The API under another path prefix (URLConstant.BASE_PAY_URL...). */
    public HttpApi changeBaseUrl(String url) {
        // url is a path prefix appended to the environment base, not a full address. The session
        // client is used, the same one as getHttpApi.
        return build(client, url).create(HttpApi.class);
    }

    /** Sends the session token, the user and the screen resolution. */
    static class HeaderInterceptor implements Interceptor {
        /**
         * true adds the token and userId for signed-in users; false sends only the common headers.
         */
        private final boolean withSession;

        HeaderInterceptor(boolean withSession) {
            this.withSession = withSession;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // header() replaces any value of the same name already on the request, so each header
            // is sent once.
            builder.header("platform", "android");
            String resolution = new BaseSubscribe().getResolution();
            // Until a resolution has been recorded the value is empty and the header is left out.
            if (!TextUtils.isEmpty(resolution)) builder.header(BaseSubscribe.RESOLUTION, resolution);
            // Guests get no token or userId, even on the session client.
            if (withSession && !UserInfo.isGuest()) {
                String token = UserSubscribe.newInstance().getLocalSessionKey();
                if (!TextUtils.isEmpty(token)) builder.header("token", token);
                builder.header("userId", UserInfo.getUserId());
            }
            return chain.proceed(builder.build());
        }
    }
}
