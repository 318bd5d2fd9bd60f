/*
 * Asks the study API for upload tokens by type. Each of the three public methods builds its
 * parameters with typeParams, calls its own HttpApi endpoint through the shared HttpMethods client
 * and applies the compose() transformer inherited from BaseSubscribe.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;
import com.ixvetix.jieyao_study.moudle.ui.common.upload.UploadTokenData;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * The upload credentials (Aliyun OSS STS tokens) for images, videos and resumes, by upload type.
 */
public class UploadSubscribe extends BaseSubscribe {

    /**
     * The holder class is initialised on the first newInstance call, and JVM class initialisation
     * runs once, so one instance is created without any locking.
     */
    private static class SingletonHolder {
        public static UploadSubscribe instance = new UploadSubscribe();
    }

    private UploadSubscribe() {
    }

    public static UploadSubscribe newInstance() {
        return SingletonHolder.instance;
    }

    /**
     * "type" is put after the base parameters, so it replaces any "type" key that appendBaseParam
     * may already have added.
     */
    private HashMap<String, String> typeParams(String type) {
        HashMap<String, String> params = appendBaseParam(getParams());
        params.put("type", type);
        return params;
    }

    public Observable<HttpResult<UploadTokenData>> getToken(String type) {
        return HttpMethods.getInstance().getHttpApi().getUploadToken(typeParams(type)).compose(compose());
    }

    public Observable<HttpResult<UploadTokenData>> getVideoToken(String type) {
        return HttpMethods.getInstance().getHttpApi().getVideoUploadToken(typeParams(type)).compose(compose());
    }

    public Observable<HttpResult<UploadTokenData>> getResumeToken(String type) {
        return HttpMethods.getInstance().getHttpApi().getResumeUploadToken(typeParams(type)).compose(compose());
    }
}
