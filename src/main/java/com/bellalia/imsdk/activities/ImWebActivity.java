/*
 * An in-app browser that loads the address from the "url" extra. When the page starts a download,
 * the file is fetched through Downloader and shown in SuperFileView2 in place of the WebView. The
 * share button runs a script that calls back into the HtmlViewer bridge with the page's first
 * paragraph, first image and location. That callback then forwards a ForwardMsgInfo either to the
 * registered OnImSdkListener or to ChatGroupActivity. mPageTitle, set from onReceivedTitle,
 * supplies the share title and the title restored when leaving file mode. Pressing back first
 * returns from the file viewer to the page.
 */
package com.bellalia.imsdk.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellalia.common.superfileview.SuperFileView2;
import com.bellalia.common.utils.TBSWebViewUtils;
import com.bellalia.common.utils.downloader.DownloadProgressListener;
import com.bellalia.common.utils.downloader.Downloader;
import com.bellalia.common.utils.downloader.FailReason;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.ForwardMsgInfo;
import com.bellalia.imsdk.out.ImObserverManager;
import com.bellalia.imsdk.out.OnImSdkListener;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
* 内置网页
*/
public class ImWebActivity extends ImBaseActivity implements View.OnClickListener {
    public static final String INTENT_URL = "url";

    private TextView right_menu;
    private WebView webview;

    private TextView tvTitle;

    /**
     * Tracks the page currently navigated to, because shouldOverrideUrlLoading overwrites it, and
     * onBackPressed compares it with fileUrl.
     */
    private String mURL;

    /**
     * Stays empty until a download starts; while it is empty, onBackPressed always takes the
     * default path.
     */
    private String fileUrl = "";

    public SuperFileView2 superFileView2;

    /**
     * True while the document viewer replaces the WebView; onBackPressed uses it to decide between
     * returning to the page and leaving.
     */
    private boolean isDisplayFileMode;

    private String mPageTitle;

    private String mPageH1;

    private String mPagePic;

    private boolean hideShare = false;

    /**
     * Set only by fetchWebInfo and cleared atomically by fetchInfo, so calls the page makes by
     * itself are ignored and one share click forwards at most once.
     */
    private final AtomicBoolean mFetchRequested = new AtomicBoolean(false);

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_web);
        findViewById(R.id.back_btn).setOnClickListener(this);
        right_menu = findViewById(R.id.right_menu);
        right_menu.setOnClickListener(this);
        tvTitle = findViewById(R.id.title);
        mURL = getIntent().getStringExtra(INTENT_URL);
        webview = findViewById(R.id.webview);

        superFileView2 = findViewById(R.id.mSuperFileView);

        hideShare = getIntent().getBooleanExtra("hideShare", false);

        // The share menu is forced off when the app runs under one specific package name, whatever
        // the extra says.
        if (isPatientProject()) {
            hideShare = true;
        }

        if (hideShare) {
            right_menu.setVisibility(View.GONE);
        }

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Any download the page triggers is remembered in fileUrl and routed to downLoadFile,
        // which either opens a cached copy or fetches the file.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                fileUrl = url;
                downLoadFile(url);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading means non-http schemes are neither opened nor
                // handed to another app. http and https links load in this same WebView and update
                // mURL.
                if (!url.startsWith("http")) {
                    return true;
                }
                mURL = url;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // mDialog serves as a loading indicator: it is shown when each navigation starts
                // and dismissed when the page finishes.
                mDialog.show();
            }
        });
        TBSWebViewUtils.setAndroidWebViewUserAgent(webview);
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult jsResult) {
                CustomDialog.Builder builder = new CustomDialog.Builder(view.getContext(), new CustomDialog.CustomClickEvent() {
                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        if (jsResult != null) {
                            jsResult.cancel();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onClick(CustomDialog dialog) {
                        if (jsResult != null) {
                            jsResult.confirm();
                        }
                        dialog.dismiss();
                    }
                });
                builder.setMessage(message);
                builder.setPositive(getString(R.string.button_sure_default));
                builder.setNegative(getString(R.string.im_btn_cancel));
                CustomDialog d = builder.create();
                d.show();
                return true;
            }

            // The title is both displayed and kept in mPageTitle for fetchInfo and for
            // switchShowingMode(false).
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
                mPageTitle = title;
            }
        });

        if (!TextUtils.isEmpty(mURL)) {
            if (!mURL.startsWith("http")) {
                mURL = "http://" + mURL;
            }
            if (mDialog != null) {
                mDialog.show();
            }
            webview.loadUrl(mURL);
        }
        // The name "HtmlViewer" must match window.HtmlViewer in the script built by fetchWebInfo.
        webview.addJavascriptInterface(new MyJavaScriptInterface(), "HtmlViewer");
    }

    /**
     * Switches to file mode first, then hands the path over through the view's callback; show()
     * leads to onGetFilePath, which opens the file.
     */
    public void displayFile(String filePath) {
        switchShowingMode(true);
        final String path = filePath;
        superFileView2.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                getFilePathAndShowFile(mSuperFileView2, path);
            }
        });
        superFileView2.show();
    }

    /**
     * The two branches are mirror images; leaving file mode puts back the last page title stored
     * in mPageTitle.
     */
    private void switchShowingMode(boolean isDisplayFile) {
        if (isDisplayFile) {
            webview.setVisibility(View.GONE);

            right_menu.setVisibility(View.GONE);
            superFileView2.setVisibility(View.VISIBLE);

            tvTitle.setText("");

            isDisplayFileMode = true;
        } else {
            webview.setVisibility(View.VISIBLE);

            right_menu.setVisibility(hideShare ? View.GONE : View.VISIBLE);
            superFileView2.setVisibility(View.GONE);

            tvTitle.setText(mPageTitle);

            isDisplayFileMode = false;
        }
    }

    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView2, String filePath) {

        mSuperFileView2.displayFile(new File(filePath));
    }

    private class MyJavaScriptInterface {
        @JavascriptInterface
        public void fetchInfo(String description, String pic, String url) {
            // compareAndSet(true, false) checks and clears the flag in one step, so a second call
            // arriving before another click returns early.
            if (!mFetchRequested.compareAndSet(true, false)) {
                return;
            }
            ForwardMsgInfo info = new ForwardMsgInfo(1);
            info.title = mPageTitle;
            // A page with no <p> element passes '', so the description falls back to the page URL.
            info.desc = TextUtils.isEmpty(description) ? url : description;
            info.picUrl = pic;
            info.url = url;
            OnImSdkListener onImSdkListener = ImObserverManager.imSdkListener;
            // A host listener can take over forwarding by returning true; with no listener, or on
            // false, ChatGroupActivity opens with the info under "msgInfo".
            if (onImSdkListener == null || !onImSdkListener.onForwardMessage(mThis, info)) {
                mThis.startActivity(new Intent(mThis, ChatGroupActivity.class).putExtra("msgInfo", info));
            }
        }
    }

    private void fetchWebInfo() {
        mFetchRequested.set(true);
        // The script passes the first <p> element's text or '', the first <img> element's src or
        // '', and window.location.href as the three fetchInfo arguments.
        webview.loadUrl("javascript:window.HtmlViewer.fetchInfo(" +
                "document.getElementsByTagName('p')[0]?document.getElementsByTagName('p')[0].innerText:'',"
                + "document.getElementsByTagName('img')[0]?document.getElementsByTagName('img')[0].src:'',"
                + "window.location.href" + ");");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.right_menu) {
            onRightClick(view);
        } else if (view.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onRightClick(View view) {
        fetchWebInfo();
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }
        if (superFileView2 != null) {
            superFileView2.onStopDisplay();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the page only when both URLs are known, the file viewer is showing, and
        // the page URL differs from the file URL. If the user navigated straight to the file, the
        // two URLs are equal, there is no page to return to, and back leaves the activity.
        if (!TextUtils.isEmpty(mURL)
                && !TextUtils.isEmpty(fileUrl)) {
            if (isDisplayFileMode && !mURL.equals(fileUrl)) {
                switchShowingMode(false);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void downLoadFile(String url) {
        // The downloader is initialised lazily with the app's external Documents folder the first
        // time it has no directory.
        if (TextUtils.isEmpty(Downloader.getInstance().getDir())) {
            Downloader.getInstance().init(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
        }
        // A file already present for this URL is shown directly without downloading it again.
        File file = Downloader.getInstance().getFile(url);
        if (file.exists()) {
            displayFile(file.getAbsolutePath());
        } else {
            Downloader.getInstance().addDownload(url, new com.bellalia.common.utils.downloader.DownloadListener() {
                @Override
                public void onStarted(String imageUri, View view) {
                    mDialog.show();
                }

                @Override
                public void onFailed(String imageUri, FailReason failReason, View view) {
                    mDialog.dismiss();
                }

                @Override
                public void onComplete(String imageUri, String filePath, View view) {
                    mDialog.dismiss();
                    displayFile(filePath);
                }

                @Override
                public void onCancelled(String imageUri, View view) {
                    mDialog.dismiss();
                }
            }, new DownloadProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {

                }
            });
        }
    }

    private boolean isPatientProject() {
        if (TextUtils.equals(getPackageName(), "com.bellalia.yhzj")) {
            return true;
        } else {
            return false;
        }
    }
}
