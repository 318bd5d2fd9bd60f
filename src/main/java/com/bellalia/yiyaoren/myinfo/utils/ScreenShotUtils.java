package com.bellalia.yiyaoren.myinfo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a view shows as a PNG in the app's pictures folder; returns the file's path, or null
 * when it cannot be written.
 */
public class ScreenShotUtils {

    public static String saveImage(Activity activity, View view, String fileName, Context context) {
        int w = view.getWidth() > 0 ? view.getWidth() : 1;
        int h = view.getHeight() > 0 ? view.getHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
