/*
 * Sends view-count statistics for an item as RxJava Observables. Both methods build the same
 * Object map of type, viewCount and id, add the common fields with appendBaseParamObj, and apply
 * compose(). They differ only in which HttpMethods endpoint they call. The instance is a lazily
 * created singleton.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 统计数据层
 */

public class StatisticsSubscribe extends BaseSubscribe {

    /**
     * Private so that only the holder creates the instance.
     */
    private StatisticsSubscribe() {
    }

    private static class SingletonHolder {
        public static StatisticsSubscribe instance = new StatisticsSubscribe();
    }

    /**
     * Returns the shared instance created on first access.
     */
    public static StatisticsSubscribe newInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 浏览统计
     * param id        必须
     * param viewCount 选填
     * param type      必须(专题:subject, 研报:report)
     * @return json
     */
    public Observable<HttpResult> view_count(String id, String viewCount, String type) {
        // viewCount is documented as optional but is put even when null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("viewCount", viewCount);
        params.put("id", id);
        return HttpMethods.getInstance().getHttpApi().statistics_view_count(appendBaseParamObj(params)).compose(compose());
    }

    /**
     * Same map as view_count; only the API method it calls is different.
     */
    public Observable<HttpResult> view_count_v6(String id, String viewCount, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("viewCount", viewCount);
        params.put("id", id);
        return HttpMethods.getInstance().getHttpApi().statistics_view_count_v6(appendBaseParamObj(params)).compose(compose());
    }
}
