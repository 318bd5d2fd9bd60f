package com.bellalia.net.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters, headers and optional raw body of one request. Callers fill a {@link Builder} and
 * hand it to {@link RequestBean.Builder#setParams(Builder)}.
 */
public class RequestParams {
    public final Map<String, Object> params;
    public final Map<String, String> headers;
    public final String bodyMime;
    public final String body;

    private RequestParams(Builder builder) {
        params = new LinkedHashMap<>(builder.params);
        headers = new LinkedHashMap<>(builder.headers);
        bodyMime = builder.bodyMime;
        body = builder.body;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        final Map<String, Object> params = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        String bodyMime;
        String body;

        public Builder putParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /** Sends content as the request body (the params then go into the query string). */
        public Builder setRequestBody(String mime, String content) {
            bodyMime = mime;
            body = content;
            return this;
        }

        /** Adds what other holds to this builder (other's body replaces this one's). */
        Builder putAll(Builder other) {
            if (other == null) return this;
            params.putAll(other.params);
            headers.putAll(other.headers);
            if (other.body != null) {
                bodyMime = other.bodyMime;
                body = other.body;
            }
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }
}
