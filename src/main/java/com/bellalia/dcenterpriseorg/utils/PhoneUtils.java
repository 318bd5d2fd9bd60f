package com.bellalia.dcenterpriseorg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Phone helpers of the organisation screens: dial a number, hide the keyboard. */
public class PhoneUtils {

    /** Opens the dialler with the number filled in (nothing for an empty number). */
    public static void callPhone(Activity activity, String telephone) {
        if (TextUtils.isEmpty(telephone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
        activity.startActivity(intent);
    }

    public static void hideSoftWare(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
