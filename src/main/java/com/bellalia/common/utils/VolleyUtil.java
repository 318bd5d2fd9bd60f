/*
 * Keeps one lazily started Volley RequestQueue for the process, cached on disk under the app's
 * cache folder and sending over HttpURLConnection through the nested UrlConnectionNetwork, and
 * turns a parameter map into string form values. performRequest copies the request's timeouts,
 * headers, method and body to a connection and reads the whole answer into memory. It then returns
 * the answer to Volley or throws a VolleyError for error statuses.
 */
package com.bellalia.common.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The one Volley queue of the app, and the string form of a parameter map. */
public class VolleyUtil {
    private static RequestQueue queue;

    /**
     * Synchronized, so concurrent first calls create and start only one queue; later calls return
     * it and ignore their context.
     */
    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // The application context keeps the queue from holding on to an activity.
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), new UrlConnectionNetwork());
            queue.start();
        }
        return queue;
    }

    /** The values of the map as strings (form parameters). */
    public static Map<String, String> makeParam(Map<String, ?> params) {
        Map<String, String> out = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                Object v = e.getValue();
                // Null becomes "", a nested Map becomes its JSON text, and anything else becomes
                // String.valueOf: {a=1, b={c=2}} gives a="1", b="{"c":2}".
                out.put(e.getKey(), v == null ? "" : v instanceof Map ? new JSONObject((Map<?, ?>) v).toString() : String.valueOf(v));
            }
        }
        return out;
    }

    /** Runs a request over HttpURLConnection. */
    private static class UrlConnectionNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = System.currentTimeMillis();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                conn.setConnectTimeout(request.getTimeoutMs());
                conn.setReadTimeout(request.getTimeoutMs());
                conn.setUseCaches(false);
                // Headers must be set before getOutputStream or getResponseCode opens the
                // connection.
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                conn.setRequestMethod(method(request.getMethod()));
                byte[] body = request.getBody();
                // Only requests with a body write output, with the Content-Type the request names.
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = conn.getResponseCode();
                // For a status of 400 or more the body is on the error stream, which can be null,
                // hence the check below.
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
                    in.close();
                }
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                    // HttpURLConnection lists the status line under a null key, and it is skipped.
                    if (e.getKey() == null) continue;
                    for (String v : e.getValue()) headers.add(new Header(e.getKey(), v));
                }
                NetworkResponse response = new NetworkResponse(code, bytes.toByteArray(), false,
                        System.currentTimeMillis() - start, headers);
                // The response is built before the throw, so the VolleyError carries the status,
                // body and headers of a 4xx or 5xx answer.
                if (code >= 400) throw new VolleyError(response);
                return response;
            } catch (IOException | AuthFailureError e) {
                // Any I/O error, timeouts included, or a header failure is reported to Volley as
                // NoConnectionError.
                throw new NoConnectionError(e);
            } finally {
                if (conn != null) conn.disconnect();
            }
        }

        /**
         * Maps Volley's method constants to HTTP verbs; any other constant is sent as GET.
         */
        private static String method(int method) {
            switch (method) {
                case Request.Method.POST:
                    return "POST";
                case Request.Method.PUT:
                    return "PUT";
                case Request.Method.DELETE:
                    return "DELETE";
                default:
                    return "GET";
            }
        }
    }
}
