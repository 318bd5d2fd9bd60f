package com.luck.picture.lib.tools;

import android.content.Context;

import com.bellalia.yiyaorencommon.utils.DcRxQiNiuUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads picked media to the file store: items already on the web keep their address, local
 * files are uploaded (DcRxQiNiuUtils) and come back with the uploaded address as their path, in
 * the order they were picked.
 */
public class DcLocalPictureQiNiuUtils {

    public interface QiNiuLocalMediaCallback {
        void onSuccess(List<LocalMedia> urls);

        void onError(String errorMsg);
    }

    public static void upload(Context context, final List<LocalMedia> medias, final QiNiuLocalMediaCallback callback) {
        final List<String> local = new ArrayList<>();
        for (LocalMedia m : medias) {
            if (!PictureMimeType.isHasHttp(m.getPath())) {
                local.add(m.getPath());
            }
        }
        DcRxQiNiuUtils.getUpTokenAndUploadFile(context, local, new DcRxQiNiuUtils.QiNiuCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                List<LocalMedia> out = new ArrayList<>();
                int next = 0;
                for (LocalMedia m : medias) {
                    LocalMedia uploaded = new LocalMedia();
                    uploaded.setMimeType(m.getMimeType());
                    uploaded.setPath(PictureMimeType.isHasHttp(m.getPath()) ? m.getPath() : urls.get(next++));
                    out.add(uploaded);
                }
                callback.onSuccess(out);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        }, null);
    }
}
