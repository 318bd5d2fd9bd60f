package com.bellalia.net.bean;

/**
 * One request of {@link com.bellalia.net.DcNet}: url (relative to the server's base URL, or
 * absolute), method, parameters, headers and an optional body.
 */
public class RequestBean {

    /** The methods; JSON is a POST that sends the parameters as one JSON object. */
    public static final class Method {
        public static final String GET = "GET";
        public static final String POST = "POST";
        public static final String PUT = "PUT";
        public static final String DELETE = "DELETE";
        public static final String JSON = "JSON";
    }

    public static final String MIME_JSON = "application/json";

    public final String url;
    public final String method;
    public final RequestParams params;

    private RequestBean(String url, String method, RequestParams params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private String method = Method.GET;
        // Kept by reference, so what the caller adds to it after setParams is sent too.
        private RequestParams.Builder params;
        private final RequestParams.Builder own = new RequestParams.Builder();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setParams(RequestParams.Builder params) {
            this.params = params;
            return this;
        }

        public Builder putParam(String key, Object value) {
            own.putParam(key, value);
            return this;
        }

        public Builder addHeader(String key, String value) {
            own.addHeader(key, value);
            return this;
        }

        public Builder setRequestBody(String mime, String content) {
            own.setRequestBody(mime, content);
            return this;
        }

        public Builder setRequestBodyString(String json) {
            return setRequestBody(MIME_JSON, json);
        }

        /** Sends json (a JSON string, or an object written as JSON) as the request body. */
        public Builder putParamJson(Object json) {
            String text = json == null || json instanceof String ? (String) json
                    : com.alibaba.fastjson.JSON.toJSONString(json);
            return setRequestBody(MIME_JSON, text);
        }

        public RequestBean build() {
            RequestParams.Builder all = new RequestParams.Builder().putAll(params).putAll(own);
            return new RequestBean(url, method == null ? Method.GET : method.toUpperCase(), all.build());
        }
    }
}
