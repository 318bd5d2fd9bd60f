package com.bellalia.common.widget;

import android.content.Context;

/** A debug entry of the launch list that shows itself instead of being started as a screen. */
public interface IBuildShow {
    void show(Context activity);
}
