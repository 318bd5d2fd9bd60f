package com.bellalia.wwhappy.utils;

import android.view.View;

/** A click that OnLimitClickHelper lets through. */
public interface OnLimitClickListener {
    void onClick(View v);
}
