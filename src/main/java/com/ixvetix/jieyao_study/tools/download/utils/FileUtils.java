/*
 * Builds and checks local storage paths for downloaded audio. Files live in one directory per
 * logged-in user, named by the MD5 hex of the user id under a hidden folder named after the
 * package; with no user id they go to a shared .download folder instead. getDefaultFilePath
 * creates that directory on demand, and each path helper builds on it. A file's name is the last
 * segment of its URL, so for a given user the same URL always maps to the same file.
 * getMp3LocalExist also requires a completed-download record in the database before it returns the
 * file.
 */
package com.ixvetix.jieyao_study.tools.download.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.tools.download.DownLoadHttpClientManager;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件通用工具类
 */
public class FileUtils {

    public static String getFileNameFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.substring(url.lastIndexOf("/") + 1);
        }
        return System.currentTimeMillis() + "";
    }

    /**
     * 获取默认的文件路径
     *
     * @param context
     * @return
     */
    public static String getDefaultFilePath(Context context) {
        // The user id picks the directory, so paths built before and after login differ for the
        // same URL.
        String userId = UserInfo.getUserId();
        String filePath = "";
        if (!TextUtils.isEmpty(userId)) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/."
                    + context.getPackageName()
                    + "/" + encryption(userId) + "/";
        } else {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/"
                    + context.getPackageName()
                    + "/.download/";
        }
        File fileDir = new File(filePath);

        // The path is returned whether or not mkdirs succeeds; only success is logged, and only
        // when the download client is in debug mode.
        if (!fileDir.exists()) {
            if (fileDir.mkdirs()) {
                if (DownLoadHttpClientManager.getInstance().isDebug()) {
                    Log.d("DownLoadTask", "create file dir success");
                }
            }
        }
        return filePath;
    }

    /**
     * 删除已存在的文件
     */
    public static void delFileIfExist(Context context, String url) {
        // The result of delete is ignored, and an absent file is left alone.
        String filePath = getDefaultFilePath(context) + getFileNameFromUrl(url);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取音频本地存储路径
     *
     * @param context
     * @return
     */
    public static String getMp3LocalPath(Context context, String url) {
        // An empty URL gives an empty string here rather than a timestamp-named path from
        // getFileNameFromUrl.
        if (!TextUtils.isEmpty(url)) {
            return getDefaultFilePath(context) + getFileNameFromUrl(url);
        }
        return "";
    }

    /**
     * 检测是否存在已下载的数据，存在则删除
     *
     * @param context
     * @param url
     */
    public static void delMp3IfExist(Context context, String url) {
        // Deletes the file when it exists and reports nothing.
        String filePath = getDefaultFilePath(context) + getFileNameFromUrl(url);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 根据docId查询该音频是否已经下载
     *
     * @param context
     * @param docId
     * @param url
     */
    public static File getMp3LocalExist(Context context, String docId, String url) {
        String userId = UserInfo.getUserId();
        // Without a logged-in user, nothing counts as downloaded.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        //已下载完成
        if (Mp3BeanDaoManager.instance().queryOverById(userId, docId) != null) {
            // The file is returned only when the database holds a completed record for this user
            // and docId and the file also exists on disk; either check failing yields null.
            String filePath = getDefaultFilePath(context) + getFileNameFromUrl(url);
            File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * 加密
     *
     * @param source
     * @return
     */
    public static String encryption(String source) {
        String result = new String();
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII ids.
            digest.update(source.getBytes());
            byte[] b = digest.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; e.g. byte -1
                // becomes 255 and is written "ff".
                if (i < 0) {
                    i += 256;
                }
                // Pads values below 16 so every byte takes exactly two hex characters, e.g. 10
                // becomes "0a"; the 16-byte MD5 digest thus gives 32 characters.
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e1) {
            // The stack trace is printed and the initial empty string is returned.
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * 获取hashcode
     *
     * @param docId
     * @return
     */
    public static String getHashCode(String docId) {
        // Applies String.hashCode to the MD5 of user id plus docId, so the result is a decimal int
        // string that can be negative.
        return String.valueOf(encryption(UserInfo.getUserId() + docId).hashCode());
    }
}
