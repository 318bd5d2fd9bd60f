/*
 * Focuses the view, then asks the input method service to show the soft keyboard for it; nothing
 * is shown when that service cannot be obtained.
 */
package com.bellalia.common.media.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Opens the soft keyboard on a field. */
public class InputUtils {

    public static void showInput(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
