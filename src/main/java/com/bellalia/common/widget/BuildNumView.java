package com.bellalia.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The hidden debug button: a long press on its upper half runs the first listener, on its lower
 * half the second.
 */
public class BuildNumView extends View {
    private OnClickListener onLongClickOne;
    private OnClickListener onLongClickSecond;
    private float downY;

    public BuildNumView(Context context) {
        super(context);
        setOnLongClickListener(v -> {
            OnClickListener l = downY < getHeight() / 2f ? onLongClickOne : onLongClickSecond;
            if (l != null) l.onClick(v);
            return l != null;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downY = event.getY();
        return super.onTouchEvent(event);
    }

    public void setOnLongClickOne(OnClickListener listener) {
        onLongClickOne = listener;
    }

    public void setOnLongClickSecond(OnClickListener listener) {
        onLongClickSecond = listener;
    }
}
