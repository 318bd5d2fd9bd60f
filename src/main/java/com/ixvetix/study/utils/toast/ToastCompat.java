package com.ixvetix.study.utils.toast;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * A Toast that shows another Toast and catches the BadTokenException its window can throw
 * (the window token is gone when the toast's activity has finished), telling the
 * {@link BadTokenListener} if one is set.
 */
public class ToastCompat extends Toast {

    private final Toast toast;
    private BadTokenListener badTokenListener;

    protected ToastCompat(Context context, Toast base) {
        super(context);
        this.toast = base;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(context, Toast.makeText(context, text, duration));
    }

    public ToastCompat setBadTokenListener(BadTokenListener listener) {
        this.badTokenListener = listener;
        return this;
    }

    @Override
    public void show() {
        try {
            toast.show();
        } catch (WindowManager.BadTokenException e) {
            if (badTokenListener != null) {
                badTokenListener.onBadTokenCaught(toast);
            }
        }
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
