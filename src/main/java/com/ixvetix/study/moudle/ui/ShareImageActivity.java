package com.ixvetix.study.moudle.ui;

import android.Manifest;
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

import com.aliyun.vodplayerview.widget.R;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;
import com.yanzhenjie.permission.AndPermission;
import com.ixvetix.study.utils.FileUtils;
import com.ixvetix.study.utils.SysUtils;
import com.ixvetix.study.utils.ToastUtil;
import com.ixvetix.study.utils.image.BitmapUtils;
import com.ixvetix.study.utils.image.ImageUtils;
import com.ixvetix.study.utils.share.ShareUtils;
import com.ixvetix.study.widget.WebViewMod;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生成海报分享页面
 */

public class ShareImageActivity extends MumBaseActivity implements ShareUtils.ShareResult{

    /**
     * Shows the page and is also the source that getPic draws into the poster image.
     */
    WebViewMod mWebView;
    /**
     * Share panel; only the contentLoaded handler in initWebView makes it visible.
     */
    LinearLayout mLinearLayoutShare;

    private String url;
    /**
     * Output path for the next capture. Each share handler sets it just before getPic, and getPic
     * resets it to null on any failure, so callers read it as the success flag.
     */
    private String fileName;
    /**
     * Last full-size capture; getPic recycles it once the scaled copy is written.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView inflates the WebView, since whole-document drawing has to be
        // enabled before any WebView is created.
        checkSdkVersion();
        initSetContentView();
        initFindView();
        url = getIntent().getStringExtra("url");
        initWebView();
    }

    protected void initSetContentView(){
        setContentView(R.layout.activity_share_image);
    }

    protected void initFindView(){
        mWebView = (WebViewMod) findViewById(R.id.webview_share_img);
        mLinearLayoutShare = (LinearLayout) findViewById(R.id.linearlayout_pop_share);
        View textViewShareCancel = findViewById(R.id.textview_pop_share_cancel);
        View linearLayoutWechat = findViewById(R.id.linearlayout_pop_share_wechat);
        View linearLayoutFriendCircle = findViewById(R.id.linearlayout_pop_share_friend_circle);
        View linearLayoutQQ = findViewById(R.id.linearlayout_pop_share_qq);
        View linearLayoutSina = findViewById(R.id.linearlayout_pop_share_sina);
        View linearLayoutCopy = findViewById(R.id.linearlayout_pop_share_copy);

        textViewShareCancel.setOnClickListener(this);
        linearLayoutWechat.setOnClickListener(this);
        linearLayoutFriendCircle.setOnClickListener(this);
        linearLayoutQQ.setOnClickListener(this);
        linearLayoutSina.setOnClickListener(this);
        linearLayoutCopy.setOnClickListener(this);
    }


    private void initWebView(){
        //声明WebSettings子类
        WebSettings webSettings = mWebView.getSettings();

        //如果访问的页面中有Javascript，则WebView必须设置支持Javascript
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        //其他细节操作
        //关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setScrollContainer(false);

        mWebView.requestFocusFromTouch();//支持获取手势焦点
        //WebView加载web资源
        mWebView.loadUrl(url);


        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //声明WebViewClient子类。shouldOverrideUrlLoading触发的时间是当WebView准备加载页面的时候。所以在这里就能拦截住页面的跳转
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if(uri.getScheme().equals("app")){
                    if(uri.getAuthority().equals("request")){
                        //一次请求解析出数据和动作
                        Map<String,String> data = new HashMap<String, String>();
                        String action = "";
                        // Copies every query parameter into data. For a repeated name,
                        // getQueryParameter returns only its first value.
                        for(String name : uri.getQueryParameterNames()){
                            data.put(name, uri.getQueryParameter(name));
                        }
                        action = data.get("action");

                        if("setTitle".equals(action)){
                            String title = data.get("title");
                        }
                        else if("contentLoaded".equals(action)){
                            // The share panel appears only after the page signals it has loaded
                            // and storage permission is granted; on denial the panel stays as it
                            // was.
                            checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ShareImageActivity.PermissionsResultAction() {
                                @Override
                                public void onGranted(List<String> data ) {
                                    mLinearLayoutShare.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onDenied(List<String> data) {

                                }
                            });
                        } else if ("shopping".equals(action)) {
                            finish();
                        }
                    }
                    // Returns true for every app: link, including unknown authorities or actions,
                    // so the WebView never tries to navigate to them.
                    return true;
                }
                // Keeps ordinary navigation inside this WebView instead of handing the link to
                // another app.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Uri uri = Uri.parse(url);

            }
        });
    }


    private void checkSdkVersion() {
        if (Build.VERSION.SDK_INT >= 21) {
            //允许绘制整个页面内容，以便截取长图
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    /**
     * Renders the WebView content to a JPEG at fileName. If writing fails, fileName is set to null,
     * so the caller can tell the file was not written.
     */
    private void getPic(){
        // Measuring with size 0 and UNSPECIFIED lets the WebView report its own preferred size. It
        // is then laid out at that size before drawing.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        mWebView.measure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = mWebView.getMeasuredWidth();
        int measuredHeight = mWebView.getMeasuredHeight();

        mWebView.layout(0, 0, measuredWidth, measuredHeight);

        FileOutputStream out = null;
        try {
            // The bitmap is sized from the WebView's current width and its scaled content height
            // (see captureWebViewLollipop).
            bitmap = captureWebViewLollipop(mWebView);
            out = new FileOutputStream(fileName);
            // The scaled copy returned by BitmapUtils.imageZoom is what gets written, at JPEG
            // quality 100.
            Bitmap ret = BitmapUtils.imageZoom(bitmap , 2048.0);
            // compress returning false marks the capture as failed, even though the file was
            // already opened.
            if (!ret.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                fileName = null;
            }
            out.close();
            bitmap.recycle();
        } catch (Exception e) {
            // Any exception, such as createBitmap failing on a zero size or the file failing to
            // open, leaves fileName null, and the caller then skips sharing.
            fileName = null;
        }

    }

    /**
     * Draws the whole page content, not just the visible area, into a new bitmap. The height is
     * the content height times the zoom scale, rounded to the nearest pixel: content height 1201
     * at scale 1.5 gives 1801.5 + 0.5 = 1802.
     */
    private Bitmap captureWebViewLollipop(WebView mWebView) {
        float scale = mWebView.getScale();
        int width = mWebView.getWidth();
        int height = (int) (mWebView.getContentHeight() * scale + 0.5);
        // RGB_565 uses 2 bytes per pixel and has no alpha, so 1080 × 2400 needs about 5.2 MB. A
        // zero width or height makes createBitmap throw, which getPic's try turns into no file.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mWebView.draw(canvas);
        return bitmap;
    }

    public void cancel() {
        finish();
    }

    /**
     * Requests both read and write storage permission. The friend-circle, QQ and Sina handlers
     * request read permission only.
     */
    public void shareWechat() {
        checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ShareImageActivity.PermissionsResultAction() {
            @Override
            public void onGranted(List<String> data) {
                // A millisecond timestamp prefix gives each capture its own file in the external
                // storage root.
                fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "webview_capture1_.jpg";
                //生成海报
                getPic();
                // getPic nulls fileName on failure, so nothing is shared when the file could not
                // be written.
                if (fileName == null) {
                    return;
                }
                ShareUtils.setWechatPlatformImage(fileName, ShareImageActivity.this);
            }

            @Override
            public void onDenied(List<String> data) {

            }
        });
    }

    /**
     * Same capture-then-share flow as shareWechat; the file goes to
     * ShareUtils.setFriendCirclePlatformImage.
     */
    public void shareFriendCircle() {
        checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new ShareImageActivity.PermissionsResultAction() {
            @Override
            public void onGranted(List<String> data) {
                fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "webview_capture1_.jpg";
                getPic();
                if (fileName == null) {
                    return;
                }
                ShareUtils.setFriendCirclePlatformImage(fileName, ShareImageActivity.this);
            }

            @Override
            public void onDenied(List<String> data) {

            }
        });
    }

    /**
     * Same capture-then-share flow; the file goes to ShareUtils.setQQPlatformImage.
     */
    public void shareQQ() {
        checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new ShareImageActivity.PermissionsResultAction() {
            @Override
            public void onGranted(List<String> data) {
                fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "webview_capture1_.jpg";
                getPic();
                if (fileName == null) {
                    return;
                }
                ShareUtils.setQQPlatformImage(fileName, ShareImageActivity.this);
            }

            @Override
            public void onDenied(List<String> data) {

            }
        });
    }

    /**
     * Same capture-then-share flow; the file goes to ShareUtils.setSinaPlatformImage.
     */
    public void shareSina() {
        checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new ShareImageActivity.PermissionsResultAction() {
            @Override
            public void onGranted(List<String> data) {
                fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "webview_capture1_.jpg";
                getPic();
                if (fileName == null) {
                    return;
                }
                ShareUtils.setSinaPlatformImage(fileName, ShareImageActivity.this);
            }

            @Override
            public void onDenied(List<String> data) {

            }
        });
    }

    /**
     * Writes the poster under FileUtils.FILE_POSTER instead of the storage root.
     * SysUtils.initFiles is called first. On success, the path is passed to ImageUtils.scanAblum
     * and a toast confirms the save.
     */
    public void saveLocal() {
        checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ShareImageActivity.PermissionsResultAction() {
            @Override
            public void onGranted(List<String> data) {
                SysUtils.initFiles();
                fileName = FileUtils.FILE_POSTER + "JieYao_" + System.currentTimeMillis() + ".jpg";
                getPic();
                if (fileName == null) {
                    return;
                }
                ImageUtils.scanAblum(ShareImageActivity.this, fileName);
                ToastUtil.showToast(ShareImageActivity.this, getResources().getString(R.string.alivc_save_img_to_jieyao));
            }

            @Override
            public void onDenied(List<String> data) {
            }
        });

    }


    /**
     * Dispatches on the id of the clicked panel entry. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.textview_pop_share_cancel) {// 取消分享
            cancel();
        } else if (id == R.id.linearlayout_pop_share_wechat) {// 微信
            shareWechat();
        } else if (id == R.id.linearlayout_pop_share_friend_circle) {// 朋友圈
            shareFriendCircle();
        } else if (id == R.id.linearlayout_pop_share_qq) {// qq
            shareQQ();
        } else if (id == R.id.linearlayout_pop_share_sina) {// sina
            shareSina();
        } else if (id == R.id.linearlayout_pop_share_copy) {// 保存到本地
            saveLocal();
        }

    }

    /**
     * Runs an AndPermission runtime request and forwards its granted or denied permission list to
     * the matching method of action.
     */
    public void checkPermission(String[] permissions, final PermissionsResultAction action) {
        // 检查是否有指定权限
        AndPermission.with(this).runtime().permission(permissions).onGranted(action::onGranted).onDenied(action::onDenied).start();
    }


    /**
     * Callback pair used by checkPermission. Every caller in this class does its work in onGranted
     * and leaves onDenied empty.
     */
    public interface PermissionsResultAction {

        void onGranted(List<String> data) ;

        void onDenied(List<String> data);
    }


    /**
     * Called back by ShareUtils through ShareResult; closes the poster screen.
     */
    @Override
    public void success() {
        finish();
    }

    /**
     * A failed share leaves the screen open so the user can pick again.
     */
    @Override
    public void fail() {

    }

    public String getPageName(){
        return PAGE_NAME;
    }

    private static final String PAGE_NAME = "生成海报分享页面";
}
