/*
 * Builds the Uris and intents used to take, pick and crop pictures. Target Uris come from
 * getOutputMediaFileUri2 or getPhotoUriByVersion and go to the camera or crop app as EXTRA_OUTPUT.
 * Results arrive in the caller's onActivityResult under the request code passed in.
 * getImagePathFromUri maps a returned Uri back to a file path where it can.
 */
package com.bellalia.common.media.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/** Camera, gallery and crop intents for the avatar and cover pickers. */
public class CameraUtil {
    public static final int MEDIA_TYPE_IMAGE = 1;

    /** A new file in the pictures folder (type 1: image) as a Uri the camera or crop may write. */
    public static Uri getOutputMediaFileUri2(Context context, int type) {
        // Uses the app's own external pictures folder, falling back to internal files when
        // external storage is unavailable; neither location needs a storage permission.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        // Any type other than MEDIA_TYPE_IMAGE gets the .mp4 extension.
        String ext = type == MEDIA_TYPE_IMAGE ? ".jpg" : ".mp4";
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ext));
    }

    /** From Android 7 a file is shared through the app's FileProvider, before as a file Uri. */
    public static Uri getPhotoUriByVersion(Context context, String path) {
        File file = new File(path);
        // Only from Android 7 is a content Uri built; older versions get the plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The authority is the package name plus ".fileProvider" and must match the
                // provider declared in the manifest; getUriForFile throws IllegalArgumentException
                // for a file outside the provider's configured paths, and then the file Uri is
                // returned instead.
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } catch (IllegalArgumentException e) {
                return Uri.fromFile(file);
            }
        }
        return Uri.fromFile(file);
    }

    public static void captureImage2(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write to a content Uri given as the output.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void pickImageSimple(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setType clears the data Uri set by the constructor, so the picker receives only the
        // image MIME type.
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImage(Activity activity, Uri input, Uri output, int requestCode,
                                 int aspectX, int aspectY, int outputX, int outputY) {
        activity.startActivityForResult(cropIntent(input, output, aspectX, aspectY, outputX, outputY), requestCode);
    }

    /** The same crop request, its answer going to the fragment's onActivityResult. */
    public static void cropImage(androidx.fragment.app.Fragment fragment, Uri input, Uri output, int requestCode,
                                 int aspectX, int aspectY, int outputX, int outputY) {
        fragment.startActivityForResult(cropIntent(input, output, aspectX, aspectY, outputX, outputY), requestCode);
    }

    private static Intent cropIntent(Uri input, Uri output, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false, the cropper writes the result to the output Uri instead of
        // returning a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // aspectX and aspectY fix the crop frame's ratio, and outputX and outputY fix the saved
        // size in pixels, for example 1, 1, 300, 300 for a square 300 by 300 avatar.
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static String getImagePathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        // A file Uri already carries the path.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] proj = {MediaStore.Images.Media.DATA};
        try (Cursor c = context.getContentResolver().query(uri, proj, null, null, null)) {
            // Reads the MediaStore DATA column of the first row; try-with-resources closes the
            // cursor on every path.
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (RuntimeException ignored) {
        }
        // When the query throws, returns no cursor or returns no rows, the Uri's own path is
        // returned, which for a content Uri is not a file path.
        return uri.getPath();
    }
}
