/*
 * Reads a link's query into a map and builds a GET link by appending parameters to a base, both
 * through android.net.Uri, which decodes and encodes the values.
 */
package com.bellalia.common.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Query strings of links. */
public class UrlUtil {

    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        // A null link gives an empty map; the LinkedHashMap keeps the query's order.
        if (url == null) return params;
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first value, so a repeated name keeps only its first
            // one.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static String makeGetUrl(String base, Map<String, ?> params) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }
}
