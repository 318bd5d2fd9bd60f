package com.ixvetix.jieyao_study.moudle.ui.share;

import android.Manifest;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.BitmapUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.utils.share.ShareUtils;
import com.ixvetix.jieyao_study.widget.webview.WebViewMod;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 分享海报
 */
public class ShareImageActivity extends BaseActivity implements ShareUtils.ShareResult {


    WebViewMod mWebView; //webView
    LinearLayout mLinearLayoutShare; //分享弹出框

    /**
     * Full-size capture from the latest getPic call; it is recycled once its scaled copy has been
     * written.
     */
    private Bitmap bitmap;
    /**
     * Path of the next capture; each share or save action assigns it right before getPic, which
     * writes to it, and the share or scan call that follows reads the same value.
     */
    private String fileName;
    /**
     * Page address from the launching intent, also used as the origin reference in isSameOrigin.
     */
    private String url;

    private static final String PAGE_NAME = "生成海报分享页面";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //版本
        checkSdkVersion();
        // checkSdkVersion comes before super.onCreate because enableSlowWholeDocumentDraw only
        // takes effect if called before any WebView is created.
        super.onCreate(savedInstanceState);
        //传参
        url = getIntent().getStringExtra("url");

        // Without a connection an error view is shown whose retry callback runs the same setup;
        // initWebView hides that view again.
        if (NetUtil.isNetworkConnected()) {
            initWebView();
        } else {
            showNetErrorView(() -> {
                initWebView();
            });
        }


    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_share_image);
    }

    @Override
    protected void initFindView() {
        //web
        mWebView = (WebViewMod) findViewById(R.id.webview_share_img);
        //分享
        mLinearLayoutShare = (LinearLayout) findViewById(R.id.linearlayout_pop_share);
        View mTextviewPopCancel = findViewById(R.id.textview_pop_share_cancel);
        View popShareWechat = findViewById(R.id.linearlayout_pop_share_wechat);
        View popShareFriendCircle = findViewById(R.id.linearlayout_pop_share_friend_circle);
        View popShareQQ = findViewById(R.id.linearlayout_pop_share_qq);
        View popShareSina = findViewById(R.id.linearlayout_pop_share_sina);
        View popShareCopy = findViewById(R.id.linearlayout_pop_share_copy);
        //点击事件
        mTextviewPopCancel.setOnClickListener(this);
        popShareWechat.setOnClickListener(this);
        popShareFriendCircle.setOnClickListener(this);
        popShareQQ.setOnClickListener(this);
        popShareSina.setOnClickListener(this);
        popShareCopy.setOnClickListener(this);
    }

    private void initWebView() {
        hideNetErrorView();
        showLoading(getResources().getString(R.string.str_loading));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);// 设置可以使用localStorage
        webSettings.setJavaScriptEnabled(true);// 是否可以执行js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭 WebView 中缓存
        mWebView.setScrollContainer(false);
        mWebView.requestFocusFromTouch();
        mWebView.loadUrl(url);

        /*允许js自动打开窗口*/
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("app")) {
                    if (uri.getAuthority().equals("request")) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        // getQueryParameter returns the first value of a name, so a repeated
                        // parameter keeps only its first occurrence in params.
                        Set<String> collection = uri.getQueryParameterNames();
                        for (String str : collection) {
                            params.put(str, uri.getQueryParameter(str));
                        }
                        String action = params.get("action");
                        if ("setTitle".equals(action)) {
                            String title = params.get("title");
                        } else if ("contentLoaded".equals(action)) {
                            // contentLoaded ends the spinner and asks for storage access; the
                            // share panel becomes visible only when that is granted and stays
                            // hidden on denial.
                            dismissLoading();
                            checkPermission(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, new PermissionsResultAction() {
                                @Override
                                public void onGranted(List<String> permission) {
                                    mLinearLayoutShare.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onDenied(List<String> permission) {
                                }
                            });
                        } else if ("shopping".equals(action)) {
                            ShareImageActivity.this.finish();
                        }
                    }
                    return true;
                } else {
                    // Other links are loaded into this same WebView instead of another app;
                    // returning true stops the WebView from handling the navigation itself as
                    // well.
                    mWebView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Uri uri = Uri.parse(url);
                // User data is pushed only to pages with the same scheme, host and port as the
                // initial url, so pages on other origins receive no session key.
                if (!uri.getScheme().equals("app") && isSameOrigin(uri)) {
                    String localSessionKey = UserSubscribe.newInstance().getLocalSessionKey();
                    UserBean localUser = UserSubscribe.newInstance().getLocalUser();
                    if (localUser != null) {
                        // The JSONObject's text form is an object literal, so the call becomes
                        // javascript:setUser({"sessionKey":…,"userId":…,"inviteCode":…}), which
                        // relies on the page defining setUser.
                        org.json.JSONObject user = new org.json.JSONObject();
                        try {
                            user.put("sessionKey", localSessionKey);
                            user.put("userId", localUser._id);
                            user.put("inviteCode", localUser.invite_code);
                            mWebView.loadUrl("javascript:setUser(" + user + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a logged-in user the page still gets setUser, with all three
                        // fields set to empty strings.
                        org.json.JSONObject user = new org.json.JSONObject();
                        try {
                            user.put("sessionKey", "");
                            user.put("userId", "");
                            user.put("inviteCode", "");
                            mWebView.loadUrl("javascript:setUser(" + user + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 页面是否与初始加载地址同源
     */
    private boolean isSameOrigin(Uri page) {
        if (url == null || page == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * 版本兼容
     */
    @TargetApi(21)
    private void checkSdkVersion() {
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    /**
     * 生成图片并保存到本地
     */
    private boolean getPic() {

        //生成
        mWebView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));

        final int width = mWebView.getMeasuredWidth();
        final int height = mWebView.getMeasuredHeight();
        // The WebView is measured and laid out from the origin at its measured size before it is
        // drawn.
        mWebView.layout(0, 0, width, height);

        try {
            // A scaled copy from BitmapUtils.imageZoom is written as JPEG at quality 100 to
            // fileName and the result of compress is returned; any exception, such as an
            // unwritable path, yields false and the caller then skips sharing.
            bitmap = captureWebViewLollipop(mWebView);
            FileOutputStream fos = new FileOutputStream(fileName);
            Bitmap bm = BitmapUtils.imageZoom(bitmap, 2048);
            boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Only the full-size capture is recycled here, after the file is written.
            bitmap.recycle();
            return saved;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 生成bitmap
     */
    private Bitmap captureWebViewLollipop(WebView webView) {
        float scale = webView.getScale();
        int width = webView.getWidth();
        // Height covers the whole document rather than the visible part: content height times the
        // zoom scale, rounded by adding 0.5, e.g. 1000 × 2.0 + 0.5 = 2000.5 → 2000 pixels; width
        // is the view's current width.
        int height = (int) (webView.getContentHeight() * scale + 0.5);
        // RGB_565 stores two bytes per pixel with no alpha, so a 1080 × 2000 capture takes about
        // 4.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Drawing content outside the visible area depends on enableSlowWholeDocumentDraw having
        // been enabled in onCreate on API 21 and above.
        webView.draw(canvas);

        return bitmap;
    }

    /**
     * 取消
     */
    public void cancel() {
        finish();
    }

    /**
     * 分享微信
     */
    public void shareWechat() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Nothing happens on denial; on grant a timestamped file in the external storage root is
        // chosen, so repeated shares write separate files.
        checkPermission(permissions, new PermissionsResultAction() {
            @Override
            public void onGranted(List<String> permission) {
                fileName = Environment.getExternalStorageDirectory().getPath() + "/"
                        + System.currentTimeMillis() + "webview_capture1_.jpg";
                if (getPic()) {
                    // ShareUtils is called only when the JPEG was written, and reports back
                    // through success or fail.
                    ShareUtils.setWechatPlatformImage(fileName, ShareImageActivity.this);
                }
            }

            @Override
            public void onDenied(List<String> permission) {

            }
        });
    }

    /**
     * 分享朋友圈
     */
    public void shareFriendCircle() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Same capture-then-share flow as shareWechat, ending in the friend-circle platform call.
        checkPermission(permissions, new PermissionsResultAction() {
            @Override
            public void onGranted(List<String> permission) {
                fileName = Environment.getExternalStorageDirectory().getPath() + "/"
                        + System.currentTimeMillis() + "webview_capture1_.jpg";
                if (getPic()) {
                    ShareUtils.setFriendCirclePlatformImage(fileName, ShareImageActivity.this);
                }
            }

            @Override
            public void onDenied(List<String> permission) {

            }
        });
    }

    /**
     * 分享QQ
     */
    public void shareQQ() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Same capture-then-share flow as shareWechat, ending in the QQ platform call.
        checkPermission(permissions, new PermissionsResultAction() {
            @Override
            public void onGranted(List<String> permission) {
                fileName = Environment.getExternalStorageDirectory().getPath() + "/"
                        + System.currentTimeMillis() + "webview_capture1_.jpg";
                if (getPic()) {
                    ShareUtils.setQQPlatformImage(fileName, ShareImageActivity.this);
                }
            }

            @Override
            public void onDenied(List<String> permission) {

            }
        });
    }

    /**
     * 分享微博
     */
    public void shareSina() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Same capture-then-share flow as shareWechat, ending in the Sina platform call.
        checkPermission(permissions, new PermissionsResultAction() {
            @Override
            public void onGranted(List<String> permission) {
                fileName = Environment.getExternalStorageDirectory().getPath() + "/"
                        + System.currentTimeMillis() + "webview_capture1_.jpg";
                if (getPic()) {
                    ShareUtils.setSinaPlatformImage(fileName, ShareImageActivity.this);
                }
            }

            @Override
            public void onDenied(List<String> permission) {

            }
        });
    }

    /**
     * 保存本地
     */
    public void saveLocal() {
        checkPermission(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionsResultAction() {
            @Override
            public void onGranted(List<String> permission) {
                // SysUtils.initFiles runs before the path under FileUtils.FILE_POSTER is built and
                // written, with a JieYao_ prefix and a millisecond timestamp.
                SysUtils.initFiles();
                fileName = FileUtils.FILE_POSTER + "JieYao_" + System.currentTimeMillis() + ".jpg";
                if (getPic()) {
                    // After a successful write the path goes to ImageUtils.scanAblum and a toast
                    // confirms the save; unlike sharing, the activity stays open.
                    ImageUtils.scanAblum(ShareImageActivity.this, fileName);
                    ToastUtil.showToast(ShareImageActivity.this, getResources().getString(R.string.alivc_save_img_to_jieyao));
                }
            }

            @Override
            public void onDenied(List<String> permission) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each panel button maps to one action; the copy entry runs saveLocal.
        int id = v.getId();
        if (id == R.id.textview_pop_share_cancel) {
            cancel();
        } else if (id == R.id.linearlayout_pop_share_wechat) {
            shareWechat();
        } else if (id == R.id.linearlayout_pop_share_friend_circle) {
            shareFriendCircle();
        } else if (id == R.id.linearlayout_pop_share_qq) {
            shareQQ();
        } else if (id == R.id.linearlayout_pop_share_sina) {
            shareSina();
        } else if (id == R.id.linearlayout_pop_share_copy) {
            saveLocal();
        }
    }

    /**
     * ShareUtils calls this once a share completes; the screen closes only in this case.
     */
    @Override
    public void success() {
        finish();
    }

    /**
     * A failed share leaves the screen and panel open so another target can be tried.
     */
    @Override
    public void fail() {

    }

}
