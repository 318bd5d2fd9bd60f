package com.ixvetix.jieyao_study.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;

/**
 * A one-button dialog whose message is HTML (rules and notices), shown as styled text.
 */
public class AlertDialogScrollViewUtil {

    public static Dialog showHtml(Context context, String title, String html, String ok, View.OnClickListener okListener) {
        return AlertDialogUtil.show(context, title, Html.fromHtml(html == null ? "" : html), ok, okListener);
    }
}
