package com.ixvetix.jieyao_study.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The study module's toast that survives a finished activity's window (see
 * {@link com.ixvetix.study.utils.toast.ToastCompat}).
 */
public class ToastCompat extends com.ixvetix.study.utils.toast.ToastCompat {

    private ToastCompat(Context context, Toast base) {
        super(context, base);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(context, Toast.makeText(context, text, duration));
    }
}
