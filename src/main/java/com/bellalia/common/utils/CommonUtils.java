/*
 * Static helpers used across screens. isFastClick keeps one timestamp for the whole process, so
 * every caller shares the same double-tap window. The image-loader option builders return fresh
 * options objects on each call for the Universal Image Loader. Money helpers take whole fen as
 * long and work in BigDecimal to avoid binary rounding.
 */
package com.bellalia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.math.BigDecimal;

/** Small shared helpers: keyboard, sizes, double-click guard, coloured keywords, money. */
public class CommonUtils {
    private static final long FAST_CLICK_MS = 800;
    /**
     * Shared by all callers: a tap on one button followed within 800 ms by a tap on another also
     * counts as fast. Starts at 0, so the first call is never fast.
     */
    private static long lastClickTime;

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused the decor view still supplies the window token the input method
        // needs.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** True when called again within 800 ms of the last call. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        // Updated even when the call counts as fast, so taps every 500 ms keep returning true
        // until a pause of 800 ms.
        lastClickTime = now;
        return fast;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimension is looked up by name; 0 when the platform has none.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean checkNetworkEnable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the service or an active network is missing, or the network is not connected.
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: a missing id becomes "".
        return id == null ? "" : id;
    }

    /** Colours every occurrence of each keyword in the text. */
    public static SpannableStringBuilder getColorSpannBuilder(int color, String text, String[] keywords) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // A null text gives an empty builder; null keywords leave the text uncoloured.
        if (text == null || keywords == null) return builder;
        for (String key : keywords) {
            // An empty key would match at every index, so it is skipped.
            if (TextUtils.isEmpty(key)) continue;
            int from = 0, index;
            // Matching is case-sensitive and searching resumes after each match, so matches never
            // overlap: "aa" in "aaa" colours only 0 to 2.
            while ((index = text.indexOf(key, from)) >= 0) {
                // A new span per match is needed because one span object can be attached at only
                // one range.
                builder.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = index + key.length();
            }
        }
        return builder;
    }

    /** Fen to yuan without trailing zeros: 1990 gives "19.9". */
    public static String getNormalMoney(long fen) {
        // 2000 gives "20" and 5 gives "0.05"; negative amounts keep their sign.
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** The first frame of a video on the file server. */
    public static String getFirstPlay(String url) {
        if (TextUtils.isEmpty(url)) return url;
        // Uses "&" when the URL already has a query, "?" otherwise; null or empty URLs come back
        // unchanged.
        return url + (url.contains("?") ? "&" : "?") + "vframe/jpg/offset/1";
    }

    public static DisplayImageOptions getCircleOptions() {
        // A corner radius of 1000 exceeds typical image sizes, so images show as circles; RGB_565
        // uses two bytes per pixel and drops transparency.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(1000)).build();
    }

    public static DisplayImageOptions getSquareOptions(int defaultRes) {
        // The same placeholder shows while loading, for an empty URI and on failure.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
