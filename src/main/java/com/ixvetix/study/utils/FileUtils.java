/*
 * Builds local storage paths for downloaded files, deletes or finds those files, and computes
 * MD5-based names. getDefaultFilePath is the base of the path and delete methods: it returns a
 * hidden folder named by the MD5 of the current user id, or a shared download folder when no user
 * is set, creating it on demand. A file's name is the last URL segment, so one URL maps to one
 * file per folder.
 */
package com.ixvetix.study.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bellalia.common.BellaLiaApplication;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具
 */

public class FileUtils {

    /**
     * Computed once when the class loads, from the external storage root, and ends with a slash.
     * The field is not final, so other code can reassign it.
     */
    public static String FILE_POSTER = Environment.getExternalStorageDirectory()+"/JieYao/";

    /**
     * 获取文件名 eg: xxx.mp3
     * url为空时返回当前时间戳
     *
     * @param url
     * @return
     */
    public static String getFileNameFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // lastIndexOf returns -1 when there is no slash, so the whole string comes back. A
            // query string stays in the name: "a/b.mp3?x=1" gives "b.mp3?x=1".
            return url.substring(url.lastIndexOf("/") + 1);
        }
        // Null or empty input gets the current millisecond count, so two calls usually yield
        // different names.
        return System.currentTimeMillis() + "";
    }

    /**
     * 获取app本地文件存放目录（应用外部文件目录下，按用户区分），不存在则创建
     *
     * @return
     */
    public static String getDefaultFilePath(Context context) {
        String path = "";
        String userId = UserInfo.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            // Both branches end with "/", so callers append a file name directly. The user folder
            // name is the MD5 hex of the user id, which keeps each user's downloads apart.
            path = BellaLiaApplication.getUniqueInstance().getExternalFilesDir(null).getAbsolutePath() + "/." + context.getPackageName() + "/" + FileUtils.encryption(userId) + "/";
        } else {
            path = BellaLiaApplication.getUniqueInstance().getExternalFilesDir(null).getAbsolutePath() + "/" + context.getPackageName() + "/.download/";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 文件是否存在 存在就删除
     */
    public static void delFileIfExist(Context context, String url) {
        // A null or empty url resolves to a timestamp name, which normally matches no file, so
        // nothing is deleted.
        String path = getDefaultFilePath(context) + FileUtils.getFileNameFromUrl(url);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取文件本地存放地址
     *
     * @param url
     * @return
     */
    public static String getMp3LocalPath(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            return FileUtils.getDefaultFilePath(context) + FileUtils.getFileNameFromUrl(url);
        }
        return "";
    }

    /**
     * 文件是否存在
     * 存在 删除
     *
     * @param context
     * @param url
     */
    public static void delMp3IfExist(Context context, String url) {
        String path = getDefaultFilePath(context) + FileUtils.getFileNameFromUrl(url);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 音频是否存在
     * 数据库内容已下载   文件存在
     *
     * @param id
     * @param path
     * @return
     */
    public static File getMp3LocalExist(Context context, String id, String path) {
        String userId = UserInfo.getUserId();
        // Without a user id, no per-user record can match, so null is returned before the database
        // is queried.
        if (TextUtils.isEmpty(userId)) return null;

        if (Mp3BeanDaoManager.instance().queryOverById(userId, id) != null) {
            String filePath = getDefaultFilePath(context) + FileUtils.getFileNameFromUrl(path);
            File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * MD5摘要，返回小写十六进制字符串
     */
    public static String encryption(String plainText) {
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed; adding 256 maps them to 0–255, and a leading 0 keeps two
                // digits, so byte -1 becomes "ff" and byte 10 becomes "0a".
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return re_md5;
    }


    /**
     * 将内容加密 返回文件的url hashcode
     *
     * @param url
     * @return
     */
    public static String getHashCode(String url) {
        // A null user id joins as the text "null". The result is String.hashCode in decimal,
        // possibly negative, so different inputs can collide.
        return String.valueOf(encryption(UserInfo.getUserId() + url).hashCode());
    }
}
