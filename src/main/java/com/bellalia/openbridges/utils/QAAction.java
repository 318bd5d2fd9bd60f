package com.bellalia.openbridges.utils;

import android.app.Activity;

/**
 * The pay screens' request helper, bound to its screen.
 */
public class QAAction {
    private final Activity activity;

    public QAAction(Activity activity) {
        this.activity = activity;
    }
}
