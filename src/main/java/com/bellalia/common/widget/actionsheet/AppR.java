package com.bellalia.common.widget.actionsheet;

import android.content.Context;

/** Resources of a share platform found by its name ("wechat" gives drawable and string "wechat"). */
public class AppR {

    public static int getBitmapRes(Context context, String name) {
        return name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getStringRes(Context context, String name) {
        return name == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
