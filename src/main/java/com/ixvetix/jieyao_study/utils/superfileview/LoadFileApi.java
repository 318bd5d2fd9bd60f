/*
 * Retrofit GET call to a URL given per call, returning the raw response body.
 */
package com.ixvetix.jieyao_study.utils.superfileview;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoadFileApi {

    @GET
    Call<ResponseBody> loadPdfFile(@Url String url);
}
