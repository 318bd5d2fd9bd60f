package com.ixvetix.jieyao_study.tools.download.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query or form parameters of a request made through DownLoadHttpClient.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
