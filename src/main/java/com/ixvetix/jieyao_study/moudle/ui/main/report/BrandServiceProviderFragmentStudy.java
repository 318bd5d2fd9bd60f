/*
 * Shows a web page in the inherited WebView and lets that page upload files through the system
 * file picker. The chrome client catches the page's file request, stores the WebView's callback in
 * uploadFile or uploadFiles, and opens a chooser with request code 0. onActivityResult then
 * delivers the picked Uri, or null, to whichever callback is waiting and clears it. When the main
 * frame fails to load, the page is replaced with a blank one.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.report;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.bellalia.common.AppConfig;
import com.bellalia.yiyaorencommon.web.WebFragment;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;

/**
 * 品牌服务商Fragment
 */
public class BrandServiceProviderFragmentStudy extends WebFragment {

    /**
     * Single-Uri callback from the openFileChooser overloads, held until the picker returns.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Uri-array callback from onShowFileChooser, held until the picker returns.
     */
    private ValueCallback<Uri[]> uploadFiles;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView.findViewById(R.id.circlemainfragment).setVisibility(view.GONE);//隐藏加载层

        mWebview.setWebChromeClient(new WebChromeClient() {
            // These three overloads carry no @Override, so the compiler does not check them
            // against WebChromeClient; each one stores its callback in uploadFile.
            public void openFileChooser(ValueCallback<Uri> uploadFiles) {
                uploadFile = uploadFiles;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFiles,
                                        String acceptType) {
                uploadFile = uploadFiles;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFiles,
                                        String acceptType, String capture) {
                uploadFile = uploadFiles;
                openFileChooseProcess();
            }

            // Android5.0以上版本使用此方法打开文件选择器
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                // Returning true tells the WebView that this callback will be answered, which
                // onActivityResult does.
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView,
                                        WebResourceRequest webResourceRequest, WebResourceError e) {
                super.onReceivedError(webView, webResourceRequest, e);
                KLog.i("==============error==" + e.toString());
                // Only a failed main-frame load blanks the page; failed sub-resources such as
                // images leave it as it is.
                if (webResourceRequest.isForMainFrame()) {
                    webView.loadUrl("about:blank");// 避免出现默认的错误界面
                }
            }

            @Override
            public void onReceivedHttpError(
                    WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                KLog.i("==============errorResponse==" + errorResponse.toString());
            }
        });
    }

    private void openFileChooseProcess() {
        // Accepts any MIME type from any openable source; request code 0 is the value
        // onActivityResult checks for.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(
                Intent.createChooser(intent, "选择文件"), 0);
    }


    @Override
    public void loadUrl() {
        // The host comes from AppConfig.getEnvi() and the H5 route is appended, so the page
        // follows the configured environment.
        String url = AppConfig.getEnvi() + "/wjy-webapp-h5/web/dist/#/serviceProvider";
        KLog.i("======品牌服务商=" + url);
        if (TextUtils.isEmpty(url))
            return;
        mWebview.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Both callbacks receive data.getData(); the array callback gets it wrapped in a
            // one-element array, so at most one file is passed on.
            if (requestCode == 0) {
                if (uploadFile != null) {
                    Uri result = data == null || resultCode != RESULT_OK ? null
                            : data.getData();
                    uploadFile.onReceiveValue(result);
                    // Clearing the field keeps the same callback from being answered twice.
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = data == null || resultCode != RESULT_OK ? null
                            : data.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }

            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }

        }
    }


}
