package com.bellalia.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Turns the text of posts and comments into what the text views show. The emoji codes ("[微笑]")
 * stay as written: the app holds no emoji images.
 */
public class ExpressionParser {
    private static ExpressionParser instance;

    private ExpressionParser(Context context) {
    }

    public static synchronized ExpressionParser getInstance(Context context) {
        if (instance == null) instance = new ExpressionParser(context.getApplicationContext());
        return instance;
    }

    public CharSequence addSmileySpans(CharSequence text, boolean small) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }
}
