/*
 * Static facade whose methods each forward their arguments to the DownLoadHttpClientManager
 * singleton or to the DownLoadManager singleton from the download package. The download
 * environment is set up from the context that DownLoadHttpClientManager holds, which init hands to
 * it. GET calls without a tag pass -1, while post, delete and put share postOrDeleteOrPut and
 * differ only in the code 1, 2 or 3. A tag passed to get is the value cancel takes to stop that
 * request.
 */
package com.ixvetix.jieyao_study.tools.download;

import android.content.Context;

import com.ixvetix.jieyao_study.tools.download.callback.Callback;
import com.ixvetix.jieyao_study.tools.download.config.HttpConfig;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadManager;
import com.ixvetix.jieyao_study.tools.download.request.RequestParams;

public class DownLoadHttpClient {

    /**
     * 初始化环境
     */
    public static void init(Context context) {
        DownLoadHttpClientManager.getInstance().init(context);
    }

    /**
     * 初始化，且设置自定义的HttpConfig
     */
    public static void init(Context context , HttpConfig config) {
        DownLoadHttpClientManager.getInstance().init(context,config);
    }

    /**
     * 初始化下载环境
     */
    public static void initDownloadEnvironment() {
        // Takes the context from DownLoadHttpClientManager, the one passed in through init.
        DownLoadManager.getInstance().init(DownLoadHttpClientManager.getInstance().getContext());
    }

    /**
     * 初始化下载环境，并设置并行下载的个数
     */
    public static void initDownloadEnvironment(int maxSyncDownloadNumber) {
        // Same as above but also passes the maximum number of parallel downloads.
        DownLoadManager.getInstance().init(DownLoadHttpClientManager.getInstance().getContext(),maxSyncDownloadNumber);
    }


    /**
     * 设置调试模式
     */
    public static void setDebug(boolean isDebug) {
        DownLoadHttpClientManager.getInstance().setDebug(isDebug);
    }


    /**
     * get请求
     */
    public static <T> void get(String url, Callback<T> callback){
        get(url,null,callback);
    }

    /**
     * get请求
     */
    public static <T> void get(String url, RequestParams params, Callback<T> callBack) {
        // -1 is the tag used when the caller gives none.
        DownLoadHttpClientManager.getInstance().get(url,params,-1,callBack);
    }

    /**
     * get请求
     * @param tag 请求取消标识
     */
    public static <T> void get(String url,int tag, Callback<T> callback){
        get(url,null,tag,callback);
    }

    /**
     * get请求
     * @param tag 请求取消标识
     */
    public static <T> void get(String url, RequestParams params, int tag, Callback<T> callback) {
        DownLoadHttpClientManager.getInstance().get(url,params,tag,callback);
    }

    /**
     * post请求
     */
    public static <T> void post(String url, RequestParams params, Callback<T> callBack) {
        // Code 1 selects POST; delete and put below use 2 and 3 on the same method.
        DownLoadHttpClientManager.getInstance().postOrDeleteOrPut(url,params,callBack, 1);
    }

    /**
     * delete请求
     */
    public static <T> void delete(String url, RequestParams params, Callback<T> callBack) {
        DownLoadHttpClientManager.getInstance().postOrDeleteOrPut(url,params,callBack,2);
    }

    /**
     * put请求
     */
    public static <T> void put(String url, RequestParams params, Callback<T> callBack) {
        DownLoadHttpClientManager.getInstance().postOrDeleteOrPut(url,params,callBack,3);
    }

    /**
     * @param url 上传地址
     * @param filePath 文件路径
     * @param callback 回调
     */
    public static <T> void uploadFile(String url, String filePath, Callback<T> callback){
        // Forwards the URL, the file path as a string, and the callback.
        DownLoadHttpClientManager.getInstance().uploadFile(url,filePath,callback);
    }


    /**
     * 取消请求
     */
    public static void cancel(int tag) {
        // Cancels the requests registered under the given tag.
        DownLoadHttpClientManager.getInstance().cancelRequest(tag);
    }

}
