/*
 * Reads the first clipboard item as text and empties the clipboard. Both return or do nothing
 * quietly when the clipboard service is absent.
 */
package com.bellalia.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** The text on the clipboard. */
public class ClipboardHelper {

    public static String getClipboardData(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // No service, no clip or a clip without items all give "" rather than null.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) return "";
        // coerceToText also turns URI or intent items into some text.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void cleanClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is emptied by setting a plain clip with empty text.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
