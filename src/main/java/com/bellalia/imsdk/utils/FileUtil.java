package com.bellalia.imsdk.utils;

import android.content.Context;
import android.net.Uri;

import com.bellalia.imsdk.ImSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** The IM screens' picture files: new paths for camera and crop, a cropped picture copied in, a picture made smaller. */
public class FileUtil {

    private static File imageDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "im_images");
        dir.mkdirs();
        return dir;
    }

    /** A new, unused path for a picture. */
    public static String getRandomImageFilePath() {
        return new File(imageDir(ImSdk.getInstance().context), UUID.randomUUID().toString().replace("-", "") + ".jpg").getPath();
    }

    /** Where a crop writes its picture. */
    public static Uri createImageFile(Context context, boolean crop) {
        return Uri.fromFile(new File(imageDir(context), (crop ? "crop_" : "") + UUID.randomUUID().toString().replace("-", "") + ".jpg"));
    }

    /** The cropped picture behind uri as a file of the app's own (copied when it is not a file). */
    public static File getCropFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        File out = new File(getRandomImageFilePath());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
        } catch (Exception e) {
            out.delete();
            return null;
        }
        return out;
    }

    /** The picture at path made smaller (its longer side at most 1280 px) at quality 0-100. */
    public static File compressImageToFile(String path, int quality) throws FileNotFoundException {
        if (!new File(path).exists()) throw new FileNotFoundException(path);
        return com.bellalia.common.media.utils.FileUtil.compressImageToFile2(path, quality);
    }
}
