/*
 * Switch that can change its state silently by detaching its listener around the change.
 */
package com.bellalia.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** An on/off switch. setChecked(checked, false) changes it without telling the listener. */
public class UISwitchButton extends SwitchCompat {
    /**
     * Copy of the listener given to setOnCheckedChangeListener, kept so it can be put back after a
     * silent change.
     */
    private OnCheckedChangeListener listener;

    public UISwitchButton(Context context) {
        super(context);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
        } else {
            // With notify false, the listener is removed, the state is set and the same listener
            // is reattached, so no callback fires for this change.
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(listener);
        }
    }
}
