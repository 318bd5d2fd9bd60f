/*
 * Builds the album picker's look from the library's dark widget base, with a black status bar and
 * toolbar and white selection buttons.
 */
package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.graphics.Color;

import com.yanzhenjie.album.api.widget.Widget;

/**
 * Description :相册/拍照 弹出框样式
 */
public class AlbumWidgetUtil {

    /**
     * The context is passed to both the widget builder and the button-style builder, and the title
     * becomes the toolbar text.
     */
    public static Widget getLightUI(Context context, String title) {
        return Widget.newDarkBuilder(context)
                .title(title)
                .statusBarColor(Color.BLACK)
                .toolBarColor(Color.BLACK)
                .buttonStyle(
                        Widget.ButtonStyle.newLightBuilder(context)
                                .setButtonSelector(Color.WHITE, Color.WHITE)//选择按钮的颜色
                                .build())
                .build();
    }
}
