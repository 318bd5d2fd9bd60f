/*
 * Starts the live video screen by class name, passing the video type, the id and optional extras
 * chosen by their runtime type.
 */
package com.ixvetix.study.utils;

import android.content.Context;
import android.content.Intent;

public class LiveVideoPlayRouterUtils {
    public static void liveVideoPlayRouterUtils(final Context context, final String videoType, final String id, final Object... args) {
        Intent intent = new Intent();
        // Given as a string, so a renamed or missing activity fails only at run time, when
        // startActivity is called.
        String className = "com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_";

        intent.setClassName(context, className);
        intent.putExtra("VIDEO_TYPE", videoType);
        intent.putExtra("id", id);
        // 按参数类型放入对应的extra
        for (int i = 0; i < args.length; i++) {
            Object object = args[i];
            if (object instanceof Boolean) {
                intent.putExtra("isLive", (Boolean) object);
            } else if (object instanceof String) {
                intent.putExtra("VIDEO_ITEM_ID", (String) object);
            } else if (object instanceof Integer) {
                intent.putExtra("livePosition", (int) object);
            }
        }
        context.startActivity(intent);
    }


}
