/*
 * Shows one web image full screen in a zoomable view, for a URL passed in the intent's "url"
 * extra. After storage permission is granted, a file already saved at a path built from the URL's
 * MD5 is shown from disk. Otherwise a worker thread downloads the image through Glide and hands
 * the file to MyHandler, which shows it on the main thread. A long press or the download button
 * asks to save the image, which copies the download to that same path. The fields future and
 * thread are shared by onCreate, saveImg and onDestroy, which cancels and clears them.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.yanzhenjie.permission.Permission;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {

    private static final String PAGE_NAME = "html查看大图";

    SubsamplingScaleImageView subsamplingScaleImageView;
    /**
     * Set from the intent in onCreate and used to build the saved-file path, so it must not change
     * after loading starts.
     */
    String url = "";
    /**
     * Glide's download handle; saveImg waits on it to copy the file, and onDestroy cancels it and
     * sets it to null.
     */
    FutureTarget<File> future = null;
    MyHandler myHandler;
    Thread thread = null;
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myHandler = new MyHandler(this);
        // The view fields are used straight after super.onCreate, so they must already be assigned
        // by then.
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // Zoom is limited to 1x to 8x.
            subsamplingScaleImageView.setMinScale(1.0f);
            subsamplingScaleImageView.setMaxScale(8);
            /**
             * 长按保存图片
             */
            subsamplingScaleImageView.setOnLongClickListener(v -> {
                saveImg();
                return true;
            });
            //单击退出
            subsamplingScaleImageView.setOnClickListener(v -> finish());
            // Storage permission is asked for first, because both the saved copy and the save
            // target sit on storage.
            checkPermission(Permission.Group.STORAGE, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> permissions) {
                    SysUtils.initFiles();
                    // Must match the path built in saveImg, so an image saved once is shown from
                    // disk next time without a download.
                    String path = FileUtils.FILE_POSTER + FileUtils.MD5(url) + ".png";
                    File file = new File(path);
                    if (file.exists()) {
                        // Shows the image with a fixed starting view state instead of a restored
                        // one.
                        subsamplingScaleImageView.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        // future.get() blocks until the download ends, so it runs on a thread of
                        // its own.
                        thread = new Thread(() -> {
                            // Stored in the field so saveImg can later reuse this download instead
                            // of starting another one.
                            future = Glide.with(ImagePreviewActivity.this)
                                    .load(url)
                                    .downloadOnly(500, 500);
                            if (future != null && !future.isCancelled()) {
                                try {
                                    File downloadedFile = future.get();
                                    if (downloadedFile != null) {
                                        // The file travels in message.obj, because the view can
                                        // only be changed on the main thread, where MyHandler
                                        // runs.
                                        Message message = new Message();
                                        message.obj = downloadedFile;
                                        myHandler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.e("e>>" + e.getMessage());
                                }
                            }
                        });
                        thread.start();
                    }
                }

                @Override
                public void onDenied(List<String> permissions) {
                    // Without permission the image is neither shown nor downloaded; only a message
                    // appears.
                    ToastUtil.showToast(ImagePreviewActivity.this, getResources().getString(R.string.permission_storage));
                }
            });
        }
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_video_des_image);
    }

    @Override
    protected void initFindView() {
        mProgressBar = findViewById(R.id.mProgressBar);
        subsamplingScaleImageView = findViewById(R.id.photo_view);
        findViewById(R.id.iv_down).setOnClickListener(this);
    }

    public void down() {
        saveImg();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_down) {
            down();
        }
    }

    //保存图片
    void saveImg() {
        // The save runs only if the user confirms in the dialog; passing null gives cancel no
        // extra action.
        AlertDialogUtil.show(
                ImagePreviewActivity.this,
                "",
                getResources().getString(R.string.save_photo_to_sd),
                getResources().getString(R.string.str_save),
                getResources().getString(R.string.str_cancel),
                (v1) -> {
                    String ivPath = FileUtils.FILE_POSTER + FileUtils.MD5(url) + ".png";
                    File f = new File(ivPath);
                    // The target file already exists, so the image was saved before; the success
                    // message is shown without copying again.
                    if (f.exists()) {
                        ToastUtil.showToast(ImagePreviewActivity.this, getResources().getString(R.string.alivc_save_img_to_jieyao));
                    } else {
                        // Returns when no download has started, for example after permission was
                        // denied, or when it was cancelled, so there is nothing to copy.
                        if (future == null || future != null && future.isCancelled()) {
                            return;
                        }
                        // Kept in a local variable so the worker thread still holds the download
                        // after onDestroy sets the field to null.
                        FutureTarget<File> download = future;
                        // Waits on a thread of its own until the download completes, so the main
                        // thread is not held; the messages are shown back on the main thread.
                        new Thread(() -> {
                            try {
                                // Blocks until the download ends; if it was cancelled, get throws
                                // and the save is only logged.
                                File file = download.get();
                                if (file != null) {
                                    if (FileUtils.copyFile(file, ivPath)) {
                                        // After the copy succeeds, the new path is passed to
                                        // ImageUtils.scanAblum and the success message is posted
                                        // to the main thread.
                                        ImageUtils.scanAblum(ImagePreviewActivity.this, ivPath);
                                        runOnUiThread(() -> ToastUtil.showToast(ImagePreviewActivity.this, getResources().getString(R.string.alivc_save_img_to_jieyao)));
                                    } else {
                                        runOnUiThread(() -> ToastUtil.showToast(ImagePreviewActivity.this, getResources().getString(R.string.save_photo_to_sd_fail)));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e("保存图片失败>>" + e.getMessage());
                            }
                        }).start();
                    }
                },
                null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the download, and clearing the field makes a later saveImg return
        // early.
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        myHandler = null;
        ((ViewGroup) subsamplingScaleImageView.getParent()).removeView(subsamplingScaleImageView);
    }

    /**
     * Created in onCreate on the main thread, so handleMessage runs there and can touch the views.
     */
    class MyHandler extends Handler {
        WeakReference<ImagePreviewActivity> mActivityRef;

        public MyHandler(ImagePreviewActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Hides the spinner shown in onCreate before the downloaded file is displayed.
            mProgressBar.setVisibility(View.GONE);

            ImagePreviewActivity activity = mActivityRef.get();
            if (activity == null) {
                return;
            }
            File file = (File) msg.obj;
            if (file != null) {
                subsamplingScaleImageView.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(0, new PointF(0, 0), 0));
            }

        }

    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
