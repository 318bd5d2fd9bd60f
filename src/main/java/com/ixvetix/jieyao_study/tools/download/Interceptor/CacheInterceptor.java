package com.ixvetix.jieyao_study.tools.download.Interceptor;

import com.ixvetix.jieyao_study.tools.download.cache.CacheTime;
import com.ixvetix.jieyao_study.tools.download.cache.CacheType;
import com.ixvetix.jieyao_study.tools.download.utils.NetworkUtils;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor{
    /**
     * Compared with the CacheType levels. CACHE_TYPE_DEFAULT, or any other value, leaves
     * cacheControl null, so responses pass through unchanged.
     */
    private final int mType;

    public CacheInterceptor(int mType) {
        this.mType = mType;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheControl = null;
        // Online, the short level yields "public, max-age=30". Offline, every level uses
        // only-if-cached with a max-stale of 86400 seconds.
        if (mType == CacheType.CACHE_TYPE_SHORT) {
            if (NetworkUtils.isNetWorkOnLine()) {
                cacheControl = "public, max-age=" + CacheTime.CACHE_TIME_SHORT;
            } else {
                cacheControl = "public, only-if-cached, max-stale=86400";
            }
        } else if (mType == CacheType.CACHE_TYPE_MID) {
            if (NetworkUtils.isNetWorkOnLine()) {
                cacheControl = "public, max-age=" + CacheTime.CACHE_TIME_MID;
            } else {
                cacheControl = "public, only-if-cached, max-stale=86400";
            }
        } else if (mType == CacheType.CACHE_TYPE_LONG) {
            if (NetworkUtils.isNetWorkOnLine()) {
                cacheControl = "public, max-age=" + CacheTime.CACHE_TIME_LONG;
            } else {
                cacheControl = "public, only-if-cached, max-stale=86400";
            }
        }
        request = request
                .newBuilder()
                .tag(request.url().toString())
                .build();
        Response originalResponse = chain.proceed(request);
        // Other cache types leave the header unset, so only rewrite when a value exists
        if (mType != CacheType.CACHE_TYPE_DEFAULT && cacheControl != null && originalResponse.code() < HttpsURLConnection.HTTP_BAD_REQUEST) {
            // Both headers are dropped before the new one is added, so the response carries a
            // single Cache-Control value.
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .addHeader("Cache-Control", cacheControl)
                    .build();
        } else {
            return originalResponse;
        }
    }
}
