package com.bellalia.agoravideo.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Set on a numberPassword field: the numeric keyboard shows, and the digits stay readable
 * instead of being masked.
 */
public class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }
}
