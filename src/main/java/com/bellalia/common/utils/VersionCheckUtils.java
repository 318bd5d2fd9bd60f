package com.bellalia.common.utils;

import android.content.Context;

import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;

/**
 * Where the newest Android package is downloaded from: the platform parameter
 * sc_wjy_android_download_url (beside sc_wjy_android_version, the newest version's name).
 */
public class VersionCheckUtils {

    /** Receives the download address; an empty one when the server gives none. */
    public interface OnDownloadUrlListener {
        void onDownloadUrl(String url);
    }

    public static void getDownloadUrl(Context context, final OnDownloadUrlListener listener) {
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET")
                .setUrl("base-data/guest/param/platform_product_wjy/sc_wjy_android_download_url");
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String body, ResponseBean<String> responseBean) {
                String url = responseBean != null && responseBean.resultCode == 1 ? responseBean.data : null;
                listener.onDownloadUrl(url == null ? "" : url);
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<String> responseBean) {
                listener.onDownloadUrl("");
            }
        });
    }
}
