/*
 * Lets a screen pick one video, one image, or one item of either kind from the device gallery or
 * camera, and crop an image to a fixed output size. selectFile first asks at runtime for
 * storage-read and camera access. Once granted, it opens an Album picker configured for the
 * requested type and passes the path of the single chosen item to the caller's
 * OnFileSelectListener. If access is denied, it shows a dialog that can open this app's system
 * settings page. crop is separate: it launches a Durban crop screen whose result returns to the
 * calling activity.
 */
package com.ixvetix.jieyao_study.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.permission.AndPermission;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

public class FileSelectUtil {
    /**
     * The three type constants are compared with equals in selectFile; any other string opens no
     * picker and calls no listener.
     */
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_IMAGE = "TYPE_IMAGE";
    public static final String TYPE_MIX = "TYPE_MIX";

    public static void selectFile(Context Ctx, String type, final OnFileSelectListener listener) {
        AndPermission.with(Ctx).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions -> {

                    // Both requested permissions must be in the granted list; with only one
                    // granted the method returns here silently, so the listener is never called
                    // and no dialog is shown.
                    if (permissions.size() < 2) {
                        return;
                    }

                    // The MIME filter predicate returns false for a null type and true when the
                    // type contains one of the listed container names, for example "video/webm"
                    // matches through "webm".
                    if (type.equals(TYPE_VIDEO)) {
                        Album.video(Ctx)
                                .singleChoice()
                                .camera(true)
                                .columnCount(3)
                                .widget(AlbumWidgetUtil.getLightUI(Ctx, Ctx.getResources().getString(R.string.pick_video)))
                                .filterMimeType(mimeType -> mimeType != null &&
                                        (mimeType.contains("3gp") || mimeType.contains("avi") ||
                                                mimeType.contains("mov") || mimeType.contains("wmv") ||
                                                mimeType.contains("mkv") || mimeType.contains("rmvb") ||
                                                mimeType.contains("webm") || mimeType.contains("flv")))
                                .onResult(result -> {
                                    // The picker is in single-choice mode, so only the first
                                    // result is used; an empty or null result leaves the listener
                                    // uncalled.
                                    if (result != null && result.size() > 0) {
                                        LogUtil.e("视频path>>" + result.get(0).getPath());
                                        listener.onFileSelected(result.get(0).getPath());
                                    }
                                })
                                .start();

                    } else if (type.equals(TYPE_IMAGE)) {
                        // In image mode the predicate matches only types containing "gif" or
                        // "hei", and afterFilterVisibility(false) decides how the items it matches
                        // are shown in the grid.
                        Album.image(Ctx)
                                .singleChoice()
                                .camera(true)
                                .columnCount(3)
                                .filterMimeType(mimeType -> mimeType != null &&
                                        (mimeType.contains("gif") || mimeType.contains("hei")))
                                .afterFilterVisibility(false)
                                .widget(AlbumWidgetUtil.getLightUI(Ctx, Ctx.getResources().getString(R.string.pick_photo)))
                                .onResult(result -> {
                                    if (result != null && result.size() > 0) {
                                        listener.onFileSelected(result.get(0).getPath());
                                    }
                                })
                                .start();

                    } else if (type.equals(TYPE_MIX)) {
                        // Mixed mode merges the video and image filter lists into one predicate
                        // and uses a fixed title string instead of a string resource.
                        Album.album(Ctx)
                                .singleChoice()
                                .camera(true)
                                .columnCount(3)
                                .filterMimeType(mimeType -> mimeType != null &&
                                        (mimeType.contains("3gp") || mimeType.contains("avi") ||
                                                mimeType.contains("mov") || mimeType.contains("wmv") ||
                                                mimeType.contains("mkv") || mimeType.contains("rmvb") ||
                                                mimeType.contains("webm") || mimeType.contains("flv") ||
                                                mimeType.contains("gif") || mimeType.contains("hei")))
                                .afterFilterVisibility(false)
                                .widget(AlbumWidgetUtil.getLightUI(Ctx, "选择图片或者视频"))
                                .onResult(result -> {
                                    if (result != null && result.size() > 0) {
                                        listener.onFileSelected(result.get(0).getPath());
                                    }
                                })
                                .start();
                    }
                })
                .onDenied(permissions -> AlertDialogUtil.show(Ctx,
                        Ctx.getResources().getString(R.string.permission_fail),
                        Ctx.getResources().getString(R.string.permission_camera_denied_tip),
                        Ctx.getResources().getString(R.string.permission_go),
                        Ctx.getResources().getString(R.string.str_cancel),
                        (dialog) -> {
                            // Builds the standard app-details settings intent; the data is a
                            // "package:" URI carrying this app's package name, so the system opens
                            // the settings page for this app, where the user can grant the denied
                            // permissions.
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", Ctx.getPackageName(), null));
                            Ctx.startActivity(intent);
                        },
                        null))
                .start();
    }

    /**
     * 裁剪
     *
     * @param act
     * @param imgPath
     */
    public static void crop(Context act, String imgPath, int width, int height, int reqCode) {
        // The context is cast to Activity, so the caller must pass an Activity or this throws
        // ClassCastException. width and height serve both as the maximum output size and as the
        // aspect ratio, so 800 and 600 give a 4:3 crop frame at most 800x600. Output is compressed
        // at quality 90, and reqCode identifies the crop result when it comes back to that
        // activity.
        Durban.with((Activity) act)
                .title(act.getResources().getString(R.string.photo_tailor))
                .statusBarColor(ContextCompat.getColor(act, android.R.color.black))
                .toolBarColor(ContextCompat.getColor(act, android.R.color.black))
                .inputImagePaths(imgPath)
                .maxWidthHeight(width, height)
                .aspectRatio(width, height)
                .compressFormat(1)
                .compressQuality(90)
                .gesture(1)
                .controller(
                        Controller.newBuilder()
                                .enable(false)
                                .rotation(true)
                                .rotationTitle(true)
                                .scale(true)
                                .scaleTitle(true)
                                .build()
                )
                .requestCode(reqCode)
                .start();
    }

    /**
     * Callback receiving the local path of the one chosen file; it is called at most once per
     * selectFile call.
     */
    public interface OnFileSelectListener {
        void onFileSelected(String path);
    }
}
