/*
 * Shows a poster web page in a WebView and offers a bottom panel that saves the rendered page as a
 * JPEG or hands the image file to one of several sharing targets. onCreate picks the page URL from
 * a stored activity rule, wires the panel buttons and registers for login events. Each action
 * follows the same path: check the network, request file read/write permission, build a fresh path
 * in fileName, render the WebView into that file with getPic, then pass the path to ShareUtils or
 * insert it into the media store. fileName is the state these steps share, and getPic sets it to
 * null when rendering fails so the caller stops. When a rule is stored, guests are sent to login
 * first, and a later LoginInEvent reloads the page.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bellalia.common.AppConfig;
import com.bellalia.common.lightbridge.LightAppActivity;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.TBSWebViewUtils;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.web.YyrLightBridge;
import com.yanzhenjie.permission.AndPermission;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.api.net.netutils.URLConstant;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogScrollViewUtil;
import com.ixvetix.study.utils.share.ShareUtils;

import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//分享到朋友圈界面

public class ShareFriendActivity extends LightAppActivity<YyrLightBridge> implements ShareUtils.ShareResult {

    public static final String INTENT_NO_CACHE = "noCache";

    /**
     * Set in onCreate to true only when a non-empty activity rule is stored; that same test
     * switches the title and shows the rule button.
     */
    private boolean hasActivity = false;

    private String mURL;
    private boolean mIsClearHistory;

    LinearLayout title_bar;
    ImageButton ibtn_back;
    TextView tv_title;
    TextView tv_action_right;
    ImageButton ibtn_action_right;

    ImageView iv_rule;

    LinearLayout ll_share;
    LinearLayout ll_qq;
    LinearLayout ll_sina;

    String titleText;

    FrameLayout fl_bottom;
    TextView tv_cancel;
    LinearLayout ll_save;
    LinearLayout ll_wx_cirle;
    LinearLayout ll_wx;

    /**
     * Created on first request by getLightBridge and reused afterwards, so the base activity and
     * the page always talk through one bridge instance.
     */
    private YyrLightBridge mBridge;

    @Override
    public YyrLightBridge getLightBridge() {
        if (mBridge == null) {
            mBridge = new YyrLightBridge();
        }
        return mBridge;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL read from the extras is replaced further down before anything loads, so only the
        // title from the extras takes effect, in initWebView.
        CommonPaths.ActivityLightApp ar = CommonPaths.ActivityLightApp.with(getIntent().getExtras());
        mURL = ar.getUrl();
        titleText = ar.getTitle();
        // Must run before setContentView, because the platform requires
        // enableSlowWholeDocumentDraw to be called before any WebView is created; otherwise only
        // the visible part of the page would be drawn when capturing.
        checkSdkVersion();
        setContentView(R.layout.activity_share_to_friend);
        title_bar = (LinearLayout) findViewById(R.id.title_bar);
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_action_right = (TextView) findViewById(R.id.tv_action_right);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
        ibtn_action_right = (ImageButton) findViewById(R.id.ibtn_action_right);
        iv_rule = (ImageView) findViewById(R.id.iv_rule);

        ibtn_action_right.setVisibility(View.VISIBLE);
        ibtn_action_right.setImageResource(R.drawable.icon_toolbar_share);


        // Both values default to an empty string, so a missing rule counts the same as an empty
        // one and the screen shows the app name without a rule button.
        String activity_rule = SharedPreferenceUtil.getString(getApplication(), "LOGIN_ACTIVITY_RULE", "");
        String activityName = SharedPreferenceUtil.getString(getApplication(), "LOGIN_ACTIVITY_NAME", "");
        if (TextUtils.isEmpty(activity_rule)) {
            hasActivity = false;
            tv_title.setText(SysUtils.getAppName(ShareFriendActivity.this));
            iv_rule.setVisibility(View.GONE);
        } else {
            hasActivity = true;
            iv_rule.setVisibility(View.VISIBLE);
            tv_title.setText(activityName);
            // The stored rule text is shown as HTML in a scrolling dialog with a single close
            // button and no action behind it.
            iv_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialogScrollViewUtil.showHtml(ShareFriendActivity.this, "邀请好友细则", activity_rule, "关闭", null);

                }
            });
        }

        ibtn_back.setOnClickListener(v -> finish());

        // This lambda reads fl_bottom when it is clicked, not when it is created, so assigning the
        // field a few lines below is early enough.
        ibtn_action_right.setOnClickListener(v -> {
            if (fl_bottom.getVisibility() == View.GONE) {
                fl_bottom.setVisibility(View.VISIBLE);
            } else {
                fl_bottom.setVisibility(View.GONE);
            }
        });

        fl_bottom = (FrameLayout) findViewById(R.id.fl_bottom);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_save = (LinearLayout) findViewById(R.id.ll_save);
        ll_wx_cirle = (LinearLayout) findViewById(R.id.ll_wx_cirle);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);

        webview = (WebView) findViewById(R.id.webview_share_img);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // A tap on the panel's own background also hides it, just like the cancel text.
        fl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // When a rule is stored and the user is a guest, login opens with request code 1 instead
        // of saving; after login the LoginInEvent handler reloads the page, so the user has to tap
        // again.
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(activity_rule)) {
                    if(UserInfo.isGuest()) {
                        LoginServices.getService().startLoginActivity(ShareFriendActivity.this,1);
                    }else {
                        saveLocal();
                    }
                } else {
                    saveLocal();
                }
            }
        });

        ll_wx_cirle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(activity_rule)) {
                    if(UserInfo.isGuest()) {
                        LoginServices.getService().startLoginActivity(ShareFriendActivity.this,1);
                    }else {
                        shareFriendCircle();
                    }
                } else {
                    shareFriendCircle();
                }
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(activity_rule)) {
                    if(UserInfo.isGuest()) {
                        LoginServices.getService().startLoginActivity(ShareFriendActivity.this,1);
                    }else {
                        shareWechat();
                    }
                } else {
                    shareWechat();
                }

            }
        });


        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(activity_rule)) {
                    if(UserInfo.isGuest()) {
                        LoginServices.getService().startLoginActivity(ShareFriendActivity.this,1);
                    }else {
                        shareQQ();
                    }
                } else {
                    shareQQ();
                }

            }
        });

        ll_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(activity_rule)) {
                    if(UserInfo.isGuest()) {
                        LoginServices.getService().startLoginActivity(ShareFriendActivity.this,1);
                    }else {
                        shareSina();
                    }
                } else {
                    shareSina();
                }

            }
        });

        // The stored rule picks the page, for example an empty rule loads environment +
        // BASE_H5_URL_NEW + "aftershare.html", and any non-empty rule loads environment +
        // BASE_SHARE_URL_NEW + "sharePoster".
        if (TextUtils.isEmpty(activity_rule)) {
            mURL = AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "aftershare.html";
        } else {
            mURL = AppConfig.getEnvi() + URLConstant.BASE_SHARE_URL_NEW + "sharePoster";
        }

        // webview and mURL must both be set before this call, since initWebView configures the
        // view and loads the URL at once.
        initWebView();

        // Paired with unregister in onDestroy; registering here lets a login made from the guest
        // redirect above reach this screen.
        EventBus.getDefault().register(this);


    }


    /**
     * Makes a later draw of the WebView render the whole document rather than only its visible
     * part; the call exists only from API 21.
     */
    private void checkSdkVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    /**
     * 初始化H5页面
     */
    private void initWebView() {
        TBSWebViewUtils.setAndroidWebViewUserAgent(webview);
        // setMixedContentMode exists only from API 21. NEVER_ALLOW keeps HTTP resources out of
        // an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setWebview(webview);

        // With no cache every load fetches the poster again, so a reload after login gets fresh
        // content.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (!TextUtils.isEmpty(mURL)) {
            webview.loadUrl(mURL);
        }


        // A title from the extras overrides the title that was chosen from the stored activity
        // name.
        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        }


    }

    /**
     * Renders the WebView into a JPEG at fileName with quality 100. The caller must set fileName
     * first; any exception leaves fileName null, which every caller checks before sharing or
     * saving.
     */
    private void getPic() {

        // Measuring with UNSPECIFIED in both directions lets the WebView report its content size
        // instead of the size the screen gives it.
        webview.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        int viewWidth = webview.getMeasuredWidth();
        int viewHeight = webview.getMeasuredHeight();
        // The layout starts 40.5 dp from the top, converted to pixels for this device's density.
        webview.layout(0, SysUtils.Dp2Px(ShareFriendActivity.this, 40.5f), viewWidth, viewHeight);

        FileOutputStream out = null;
        try {
            bitmap = Bitmap.createBitmap(webview.getMeasuredWidth(), webview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            // The capture is sized to the whole page content, not to the size just measured.
            bitmap = captureWebViewLollipop(webview);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, webview.getMeasuredHeight(), paint);
            // Draws the WebView again onto the same bitmap, after the bitmap has been drawn onto
            // its own canvas.
            webview.draw(canvas);

            // A null fileName makes this constructor throw, which ends in the catch block below.
            out = new FileOutputStream(fileName);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.close();

            // Once recycled, the bitmap field cannot be drawn or compressed again; every later
            // capture makes a new one.
            bitmap.recycle();

        } catch (Exception e) {
            // Failures are logged and fileName is cleared, so callers skip the share or save.
            LogUtil.e("dddd");
            fileName = null;
        }

    }

    /**
     * Width is the view's current width, and height is content height times scale, rounded:
     * contentHeight 2000 at scale 1.5 gives 3000.5 and so 3000 pixels. RGB_565 has no alpha and
     * uses half the memory of ARGB_8888 for a tall page.
     */
    private Bitmap captureWebViewLollipop(WebView mWebView) {
        float scale = mWebView.getScale(); //方法已过时
        int width = mWebView.getWidth();
        int height = (int) (mWebView.getContentHeight() * scale + 0.5);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mWebView.draw(canvas);
        return bitmap;
    }

    /**
     * Only runs when fileName is empty. It records the page with capturePicture, draws it into an
     * ARGB_8888 bitmap and writes a timestamped JPEG to the external storage root.
     */
    private void getWebViewSnapshot() {

        if (TextUtils.isEmpty(fileName)) {

            Picture picture = webview.capturePicture();
            int width = picture.getWidth();
            int height = picture.getHeight();
            // A picture of zero width or height, such as a page not yet laid out, is skipped and
            // no file is written.
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width,
                        height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                picture.draw(canvas);
                FileOutputStream out = null;
                try {
                    // fileName is set before the stream opens, so if the write fails it still
                    // holds a path with no finished file behind it.
                    fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis()
                            + "webview_capture1.jpg";
                    out = new FileOutputStream(fileName);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();

                    bitmap.recycle();
                } catch (Exception e) {

                }
            }


        }
    }

    /**
     * Each share or save action builds a new timestamped path here before calling getPic, so one
     * capture never overwrites another; null means the last capture failed.
     */
    private String fileName;
    private Bitmap bitmap;

    /**
     * Only hides the panel; a file already written stays on disk.
     */
    public void cancel() {
        fl_bottom.setVisibility(View.GONE);
    }

    /**
     * The network check runs before any permission prompt or capture, so when offline only a toast
     * appears and nothing is written.
     */
    public void shareWechat() {
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.showToast(ShareFriendActivity.this, getResources().getString(R.string.net_toast_tip));
        } else {
            RequesPermission.requsetFileRW(ShareFriendActivity.this, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isPass, boolean isNoShow, boolean isOnceTip) {
                    if (isPass) {
                        // SysUtils.initFiles runs before the poster path is built and the file is
                        // written.
                        SysUtils.initFiles();
                        // Example path: FILE_POSTER + "JieYao_" + 1700000000000 + ".jpg", so two
                        // captures in different milliseconds get different names.
                        fileName = FileUtils.FILE_POSTER + "JieYao_" + System.currentTimeMillis() + ".jpg";
                        getPic();
                        // An empty fileName here means getPic failed, so nothing is shared.
                        if (TextUtils.isEmpty(fileName)) {
                            return;
                        }
                        ShareUtils.setWechatPlatformImage(fileName, ShareFriendActivity.this);
                    }
                }
            }, false, false,getPackageName());
        }
    }

    public void shareQQ() {
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.showToast(ShareFriendActivity.this, getResources().getString(R.string.net_toast_tip));

        } else {
            RequesPermission.requsetFileRW(ShareFriendActivity.this, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isPass, boolean isNoShow, boolean isOnceTip) {
                    if (isPass) {
                        SysUtils.initFiles();
                        // Unlike the other actions, this one writes into the app's own DCIM folder
                        // on the first (primary) external storage returned by
                        // getExternalFilesDirs.
                        fileName = ContextCompat.getExternalFilesDirs(ShareFriendActivity.this, Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + "/" + System.currentTimeMillis()
                                + "webview_capture1_.jpg";
                        getPic();
                        if (TextUtils.isEmpty(fileName)) {
                            return;
                        }
                        ShareUtils.setQQPlatformImage(fileName, ShareFriendActivity.this);
                    }
                }
            }, false, false,getPackageName());
        }

    }

    public void shareSina() {
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.showToast(ShareFriendActivity.this, getResources().getString(R.string.net_toast_tip));
        } else {
            RequesPermission.requsetFileRW(ShareFriendActivity.this, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isPass, boolean isNoShow, boolean isOnceTip) {
                    if (isPass) {
                        SysUtils.initFiles();
                        // Writes a timestamped file in the external storage root, which is why
                        // file read/write permission is requested first.
                        fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis()
                                + "webview_capture1_.jpg";
                        getPic();
                        if (TextUtils.isEmpty(fileName)) {
                            return;
                        }
                        ShareUtils.setSinaPlatformImage(fileName, ShareFriendActivity.this);
                    }
                }
            }, false, false,getPackageName());
        }

    }


    public void shareFriendCircle() {
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.showToast(ShareFriendActivity.this, getResources().getString(R.string.net_toast_tip));
        } else {
            RequesPermission.requsetFileRW(ShareFriendActivity.this, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isPass, boolean isNoShow, boolean isOnceTip) {
                    if (isPass) {
                        SysUtils.initFiles();
                        // Same root path and name pattern as shareSina; only the ShareUtils target
                        // differs.
                        fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis()
                                + "webview_capture1_.jpg";
                        getPic();
                        if (TextUtils.isEmpty(fileName)) {
                            return;
                        }
                        ShareUtils.setFriendCirclePlatformImage(fileName, ShareFriendActivity.this);
                    }
                }
            }, false, false,getPackageName());
        }

    }

    /**
     * Same capture path as shareWechat, but afterwards the file is decoded again, inserted into
     * the media store, scanned, and a toast is shown.
     */
    public void saveLocal() {
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.showToast(ShareFriendActivity.this, getResources().getString(R.string.net_toast_tip));
        } else {
            RequesPermission.requsetFileRW(ShareFriendActivity.this, new RequesPermission.RequestPermissionCallback() {
                @Override
                public void onResultPermission(boolean isPass, boolean isNoShow, boolean isOnceTip) {
                    if (isPass) {
                        SysUtils.initFiles();
                        fileName = FileUtils.FILE_POSTER + "JieYao_" + System.currentTimeMillis() + ".jpg";
                        getPic();
                        if (TextUtils.isEmpty(fileName)) {
                            return;
                        }
                        if (title_bar.getVisibility() == View.VISIBLE) {
                            title_bar.setVisibility(View.VISIBLE);
                        }
                        // decodeFile returns null for an unreadable file; insertImageToAllbum then
                        // returns false without inserting, and the toast below still appears.
                        insertImageToAllbum(BitmapFactory.decodeFile(fileName), ShareFriendActivity.this, fileName);


                        ImageUtils.scanAblum(ShareFriendActivity.this, fileName);

                        ToastUtil.showToast(ShareFriendActivity.this, getResources().getString(R.string.save_img_to_jieyao));
                    }
                }
            }, false, false,getPackageName());
        }
    }

    /**
     * Returns true only when the bitmap is non-null and insertImage returns a non-empty URI
     * string; title and description are passed as empty strings, and the given file path is
     * scanned as well.
     */
    public static boolean insertImageToAllbum(Bitmap bitmap, Context context, String filePath) {
        if (bitmap != null) {
            String uriString = MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), bitmap, "", "");
            if (!TextUtils.isEmpty(uriString)) {
                scanFile(context, filePath);
                return true;
            }
        }
        return false;
    }

    /**
     * Passing null as the MIME type lets the media scanner infer the type from the file extension;
     * the completion listener does nothing.
     */
    public static void scanFile(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }


    /**
     * 事件接收方法
     *
     * @param event 事件内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginInEvent event) {
        SharedPreferenceUtil.getString(getApplication(), "LOGIN_ACTIVITY_RULE", "");
        SharedPreferenceUtil.getString(getApplication(), "LOGIN_ACTIVITY_NAME", "");
        // Runs on the main thread after a login; reloading lets the poster page render for the
        // newly logged-in user before the next capture.
        webview.reload();
    }

    /**
     * The page's requests to change the title, share button or right button are ignored; this
     * screen keeps its own title bar and share toggle.
     */
    @Override
    public void setLightTitle(String s) {

    }

    @Override
    public void showShareBtn(String s, String s1) {

    }

    @Override
    public void setTitleRightButton(String s, String s1) {

    }

    /**
     * Callback for checkPermission: each method receives the list of permissions that were granted
     * or denied.
     */
    public interface PermissionsResultAction {
        /**
         * Called when permission is granted.
         */
        void onGranted(List<String> permissions);

        /**
         * Called when the permission was denied.
         *
         * @param permissions The permission that has been denied.
         */
        void onDenied(List<String> permissions);
    }

    /**
     * Requests the given runtime permissions through AndPermission and forwards the granted or
     * denied list to action, which must be non-null.
     */
    public void checkPermission(String[] permission, PermissionsResultAction action) {
        AndPermission.with(this)
                .runtime()
                .permission(permission)
                .onGranted((data) -> {
                    action.onGranted(data);
                })

                .onDenied((data) -> {
                    action.onDenied(data);
                })
                .start();
    }

    /**
     * Share results from ShareUtils are received here with no feedback to the user on success or
     * failure.
     */
    @Override
    public void success() {

    }

    @Override
    public void fail() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and still
        // deliver login events to it.
        EventBus.getDefault().unregister(this);

    }
}
