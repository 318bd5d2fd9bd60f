package com.bellalia.common.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import org.json.JSONObject;

import java.util.Map;

/** The one Volley queue of the app, and the JSON body of a parameter map. */
public class VolleyUtil {
    private static RequestQueue queue;

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public static String makeParam(Map<String, ?> params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }
}
