package com.bellalia.common.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.Map;

/** The one Volley queue of the app, and the JSON body of a parameter map. */
public class VolleyUtil {
    private static RequestQueue queue;

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public static String makeParam(Map<String, ?> params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }
}
