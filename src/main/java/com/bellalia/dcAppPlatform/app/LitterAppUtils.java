/*
 * A static flag guards the fetch: it is set before the request and cleared in onFinish, so calls
 * without force are ignored while a request is in flight. A successful answer replaces the stored
 * list and posts MyAppBeanLitter. Any answer that reaches onSuccessful posts
 * LitterAppActionServer.
 */
package com.bellalia.dcAppPlatform.app;

import android.content.Context;

import com.bellalia.dcAppPlatform.dao.LitterAppDao;
import com.bellalia.dcAppPlatform.entity.LitterAppActionServer;
import com.bellalia.dcAppPlatform.entity.MyAppBeanLitter;
import com.bellalia.dccommonlib.entity.LitterAppEntity;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Fetches the user's mini-apps (dc-app-platform/litterApp/myApps), stores them (LitterAppDao) and
 * tells the work tab (MyAppBeanLitter, LitterAppActionServer on EventBus).
 */
public class LitterAppUtils {

    private static boolean loading;

    /** Fetches the list; without force, nothing is asked while a fetch is under way. */
    public static void getLitterAppAction(Context context, boolean force) {
        // force starts another request even while one is running, and whichever finishes first
        // clears the flag.
        if (loading && !force) {
            return;
        }
        loading = true;
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("dc-app-platform/litterApp/myApps");
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<List<LitterAppEntity>>() {
            @Override
            public void onSuccessful(String body, ResponseBean<List<LitterAppEntity>> responseBean) {
                if (responseBean != null && responseBean.resultCode == 1) {
                    // saveAll stores an empty list when data is null, so a success with no data
                    // clears the stored apps.
                    new LitterAppDao().saveAll(responseBean.data);
                    EventBus.getDefault().post(new MyAppBeanLitter());
                }
                // Posted whatever the resultCode is, as long as onSuccessful was called.
                EventBus.getDefault().post(new LitterAppActionServer());
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }
}
