/*
 * Keeps the meeting home configuration in a static field, filled by the first successful fetch
 * through the Volley queue. checkHomeConfig is the shared path: it answers from the cached value
 * or fetches and caches first. getHomeConfig wraps it and hands the cached object over. A failed
 * or empty answer leaves HOME_CONFIG null, so the next call fetches again.
 */
package com.bellalia.yiyaoren.videomeeting.constants;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.yiyaoren.videomeeting.entity.HomeConfigInfo;

/**
 * The meeting home's configuration, fetched once and kept in HOME_CONFIG.
 */
public class Constants {
    public static HomeConfigInfo HOME_CONFIG;

    public interface HomeConfigListener {
        void onConfig(HomeConfigInfo config);
    }

    /** Answers at once when HOME_CONFIG is there, else fetches it first; errors go to onError. */
    public static void checkHomeConfig(Context context, final SimpleResultListenerV2 listener) {
        // From the cache onSuccess gets null rather than the JSON text, so callers read
        // HOME_CONFIG rather than the argument.
        if (HOME_CONFIG != null) {
            listener.onSuccess(null);
            return;
        }
        // Two calls made before the first answer each send a request, and the later answer
        // overwrites HOME_CONFIG.
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VideoLinkUrls.getHomeConfig(), new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                // A null body, or one that parses to null, is reported as failure and nothing is
                // cached.
                HomeConfigInfo config = data == null ? null : JSON.parseObject(data, HomeConfigInfo.class);
                if (config == null) {
                    listener.onError("获取配置失败");
                    return;
                }
                HOME_CONFIG = config;
                listener.onSuccess(data);
            }

            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }
        });
        VolleyUtil.getQueue(context.getApplicationContext()).add(request);
    }

    /** Hands HOME_CONFIG to the listener once it is there; nothing on an error. */
    public static void getHomeConfig(final HomeConfigListener listener) {
        // Uses the IM SDK's context, so callers need not pass one.
        checkHomeConfig(ImSdk.getInstance().context, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                listener.onConfig(HOME_CONFIG);
            }
        });
    }
}
