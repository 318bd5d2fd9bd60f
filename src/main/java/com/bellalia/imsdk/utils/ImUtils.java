/*
 * Holds small helpers for the IM screens: the signed-in user id, image loader options, a
 * double-click check, a member map, time formatting and QR bitmaps. The only shared state is the
 * time of the last click, which the double-click check reads and writes.
 */
package com.bellalia.imsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.PollingURLs;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Small helpers of the IM screens. */
public class ImUtils {
    private static long lastClickTime;

    /**
     * Falls back to the empty string so callers that build keys from it, such as the preference
     * file name in ImSpUtils, never get null.
     */
    public static String getLoginUserId() {
        String id = ImSdk.getInstance().userId;
        return id == null ? "" : id;
    }

    /**
     * Both option sets show one placeholder while loading, for an empty uri and on failure, and
     * cache in memory and on disk.
     */
    public static DisplayImageOptions getAvatarCircleImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_circle_head)
                .showImageForEmptyUri(R.drawable.ic_default_circle_head)
                .showImageOnFail(R.drawable.ic_default_circle_head)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static DisplayImageOptions getNormalImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.im_defaultpic)
                .showImageForEmptyUri(R.drawable.im_defaultpic)
                .showImageOnFail(R.drawable.im_defaultpic)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** True for a second click within 800 ms. */
    public static synchronized boolean isFastDoubleClick() {
        // Every call records its time, even one that returns true, so taps 500 ms apart keep
        // returning true after the first.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 800;
        lastClickTime = now;
        return fast;
    }

    public static Map<String, GroupInfo2Bean.Data.UserInfo> userList2UserInfoMap(List<GroupInfo2Bean.Data.UserInfo> list) {
        Map<String, GroupInfo2Bean.Data.UserInfo> map = new HashMap<>();
        if (list != null) {
            for (GroupInfo2Bean.Data.UserInfo u : list) {
                // A later member with the same id replaces the earlier one; a null list gives an
                // empty map.
                map.put(u.id, u);
            }
        }
        return map;
    }

    /** The server the IM talks to now (names cached data per environment). */
    public static String getCurrentEnv(Context context) {
        return PollingURLs.IM_BASE_URL;
    }

    /** 75 becomes "01:15". */
    public static String formatSeconds(long seconds) {
        // Minutes are not wrapped at an hour: 3725 seconds gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static Bitmap encodeQrAsBitmap(String text) throws WriterException {
        int size = 400;
        // The writer scales the code to the 400 x 400 size asked for; each set cell becomes a
        // black pixel and every other a white one, filled row by row at index y * size + x.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
