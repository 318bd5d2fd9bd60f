package com.bellalia.component.xunfei.util;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app shows (the speech components follow it).
 */
public class LanguageUtils {

    /** Whether the app's locale is English. */
    public static boolean isEn(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale != null && "en".equals(locale.getLanguage());
    }
}
