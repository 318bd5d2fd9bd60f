/*
 * Builds storage paths and handles files and images on external storage. The directory constants
 * are fixed once when the class loads, from the external storage root and the package name of
 * DApplicationLike.app, so that reference must be set before the class is first used. The path
 * helpers create the target folder and return a file name made from a random UUID. The delete
 * helpers recurse through folders. The image helpers decode a downsampled bitmap, may rotate it,
 * and write it as a JPEG into a Pictures subfolder named by a timestamp.
 */
package com.ixvetix.jieyao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.bellalia.common.utils.BitmapUtils;
import com.bellalia.common.utils.JumpHelper;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao_study.tools.download.utils.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class FileUtil {
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_ADUIO = 2;
    private static final int TYPE_VIDEO = 3;
    /**
     * Evaluated once at class load; the four directory constants below are plain subfolders of it.
     */
    public static final String mAppDir = Environment.getExternalStorageDirectory()+"/Android/data/"+DApplicationLike.app.getPackageName();
    public static final String mPicturesDir = mAppDir+"/pictures";
    public static final String mVoicesDir = mAppDir+"/voices";
    public static final String mVideosDir = mAppDir+"/videos";
    public static final String mFilesDir = mAppDir+"/files";
    /**
     * Returns dir/<uuid without dashes><suffix>, for example mPicturesDir + "/" + 32 hex digits +
     * ".jpg" for TYPE_IMAGE. An unknown type leaves dir null and yields null, and so does a folder
     * that cannot be created.
     */
    private static String getPublicFilePath(int type) {
        String dir = null;
        String postFix = null;
        switch (type) {
            case TYPE_IMAGE:
                dir = mPicturesDir;
                postFix = ".jpg";
                break;
            case TYPE_VIDEO:
                dir = mVideosDir;
                postFix = ".mp4";
                break;
            case TYPE_ADUIO:
                dir = mVoicesDir;
                postFix = ".mp3";
                break;
            default:
                break;
        }

        String filePath = null;
        if (dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                boolean re = file.mkdirs();
                if (!re) {
                    return null;
                }
            }
            String uuid  = UUID.randomUUID().toString();
            // Only the path is built here; no file is created, so the caller opens or writes it.
            filePath =  dir+File.separator + uuid.replaceAll("-", "") + postFix;
        }

        return filePath;
    }


    /**
     * Works like getPublicFilePath but places the folder under mAppDir/<userId>/ with the
     * platform's Movies or Music folder name. TYPE_IMAGE falls to default and returns null.
     */
    private static String getPrivateFilePath(int type, String userId) {
        String dir = null;
        String postFix = null;
        switch (type) {
            case TYPE_VIDEO:
                dir = mAppDir + File.separator + userId + File.separator + Environment.DIRECTORY_MOVIES;
                postFix = ".mp4";
                break;
            case TYPE_ADUIO:
                dir = mAppDir + File.separator + userId + File.separator + Environment.DIRECTORY_MUSIC;
                postFix = ".mp3";
                break;

            default:
                break;
        }

        String filePath = null;
        if (dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                boolean re = file.mkdirs();
                if (!re) {
                    return null;
                }
            }
            String uuid  = UUID.randomUUID().toString();
            filePath =  dir+File.separator + uuid.replaceAll("-", "") + postFix;
        }

        return filePath;
    }

    public static String getRandomImageFilePath() {
        return getPublicFilePath(TYPE_IMAGE);
    }

    public static String getRandomVideoFilePath() {
        // A non-empty user id selects the per-user Movies folder; without one, the shared videos
        // folder is used.
        if (!TextUtils.isEmpty(JumpHelper.method.getUserId())) {
            return getPrivateFilePath(TYPE_VIDEO, JumpHelper.method.getUserId());
        } else {
            return getPublicFilePath(TYPE_VIDEO);
        }

    }
    /**
     * 功能：创建目录文件夹
     *
     * @param filePath 目录文件夹
     */
    public static void createFileDir(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 功能：删除文件
     *
     * @param filePathAndName String 文件路径及名称 如c:\\fqf.txt
     */
    public static void delFile(String filePathAndName) {
        File myDelFile = new File(filePathAndName);
        // Only regular files are removed; a directory path or a missing path does nothing.
        if (myDelFile.exists() && myDelFile.isFile()) {
            try {
                myDelFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件夹里的所有数据
     *
     * @param path 文件夹路径
     */
    public static void delAllFile(String path) {
        // Empties the folder but keeps the folder itself: files are deleted, and subfolders are
        // emptied recursively and then removed. A missing path or a plain file returns at once.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            System.out.println(path + tempList[i]);
            // Adds a separator only when path lacks a trailing one, so "a/" and "a" both give
            // "a/name".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                //如果是子文件夹
                delAllFile(path + "/" + tempList[i]);
                // delFolder empties this subfolder once more and then deletes it, which works
                // because File.delete removes a directory only when it is empty.
                delFolder(path + "/" + tempList[i]);
            }
        }
    }

    /**
     * 删除文件夹操作
     *
     * @param folderPath 文件夹路径及名称 如c:\\fqf
     */
    public static void delFolder(String folderPath) {
        // Empties the folder through delAllFile and then deletes it. If any entry could not be
        // deleted, the folder stays in place and no error is raised.
        try {
            //删除完里面所有内容
            delAllFile(folderPath);
            String filePath = folderPath;
            filePath = filePath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            //删除空文件夹
            myFilePath.delete();
        } catch (Exception e) {
            System.out.println("删除文件夹操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Returns the decode divisor from the bounds already read into options. With reqWidth 480 and
     * reqHeight 800, an image 4000 wide and 3000 high gives heightRatio round(3.75)=4 and
     * widthRatio round(8.33)=8, so the result is 4. An image within both limits keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds set, only fills outWidth and
     * outHeight. The second decodes the pixels at the divisor computed for a 480 by 800 target. A
     * file that cannot be decoded yields null.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        return bitmap;
    }

    /**
     * Returns the absolute path of the copy written by compressImageToFile2, or an empty string
     * when nothing was written.
     */
    public static String compressImage(String path, int maxSize) throws FileNotFoundException {

        File compressFile = compressImageToFile2(path, maxSize);
        String resultPath = "";
        if (compressFile != null && compressFile.exists()) {
            resultPath = compressFile.getAbsolutePath();
        }
        return resultPath;
    }

    /**
     * Writes a downsampled JPEG copy of path into getAlbumDir. maxSize is passed as the JPEG
     * quality, from 0 to 100, not as a byte limit. Returns the new file, or null when decoding or
     * writing fails.
     */
    public static File compressImageToFile(String path, int maxSize) throws FileNotFoundException {

        Bitmap result = getSmallBitmap(path);
        if (result != null && result != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmssSSS");
            // The name is a millisecond timestamp with no extension, so two calls in the same
            // millisecond write to the same file.
            String filename = dateFormat.format(new Date());
            File vFile = new File(getAlbumDir(), filename);

            FileOutputStream out = null;
            try {
                if (!vFile.exists()) {
                    vFile.createNewFile();
                }
                out = new FileOutputStream(vFile);
                if (result.compress(Bitmap.CompressFormat.JPEG, maxSize, out)) {
                    out.flush();
                    out.close();
                    return new File(vFile.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.close(out);
            }

        }
        return null;
    }

    /**
     * Same as compressImageToFile, but it reads the picture's rotation from path before decoding.
     * When that rotation is not zero, it writes the bitmap returned by
     * BitmapUtils.rotaingImageView instead.
     */
    public static File compressImageToFile2(String path, int maxSize) throws FileNotFoundException {

        int degree = BitmapUtils.readPictureDegree(path);
        Bitmap result = getSmallBitmap(path);
        // A failed decode or an empty path returns null before any file is created.
        if (result == null || TextUtils.isEmpty(path)) {
            return null;
        }
        if (degree != 0) {
            result = BitmapUtils.rotaingImageView(degree, result);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String filename = dateFormat.format(new Date());
        File vFile = new File(getAlbumDir(), filename);

        FileOutputStream out = null;
        try {
            if (!vFile.exists()) {
                vFile.createNewFile();
            }
            out = new FileOutputStream(vFile);
            if (result.compress(Bitmap.CompressFormat.JPEG, maxSize, out)) {
                out.flush();
                out.close();
                return new File(vFile.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(out);
        }

        return null;
    }

    public static String getAlbumName() {
        return "patient";
    }


    /**
     * 得到相册文件夹，不存在时创建
     *
     * @return File
     */
    public static File getAlbumDir() {
        // Resolves Pictures/<getAlbumName()> under the public external storage root. The mkdirs
        // result is ignored, so the returned folder may still be missing.
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getAlbumName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }


    /**
     * Writes bm as a quality-90 JPEG named IMG_<yyyyMMdd_HHmmss>.jpg in Pictures/Night and returns
     * its absolute path, or an empty string for a null bitmap.
     */
    @SuppressWarnings({"resource", "unused"})
    public static String saveFile(Bitmap bm) {
        // This folder is created here when missing. If opening the stream still fails, the
        // IOException is caught, and "" is returned.
        File fileFolder = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "Night");
        if (bm == null) {
            return "";
        }
        createFileDir(fileFolder.getPath());

        OutputStream outStream = null;
        try {
            // The name has one-second resolution, so two saves in the same second overwrite one
            // file.
            String temp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());


            File file = new File(fileFolder.getPath(), "IMG_" + temp
                    + ".jpg");
            outStream = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(outStream);
        }
        return "";
    }

}
