/*
 * Static helpers for files on external storage and in app assets. They measure a file or a whole
 * directory tree in megabytes and report free and used space in gigabytes. They also copy a file
 * through channels, hash a string to hex MD5, and write or read JSON text files. Further helpers
 * format byte counts, choose an attachment icon from a name's suffix, build FileInfo records and
 * rename files. Every method is stateless; the only shared state is the public path and tag
 * constants.
 */
package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.base.FileInfo;
import com.ixvetix.jieyao_study.tools.download.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FileUtils {
    /**
     * The four paths are built once, when the class loads, from the external storage root, and
     * each ends with a separator so that file names can be appended directly.
     */
    public static String FILE_CACHE = Environment.getExternalStorageDirectory() + "/JieYao/images/cache/";//图片缓存跟路径
    public static String FILE_POSTER = Environment.getExternalStorageDirectory() + "/JieYao/";      //视频文章下载存放路径
    public static String FILE_DOWNLOAD = Environment.getExternalStorageDirectory() + "/JieYao/download/";      //文件下载存放路径
    public static String FILE_COURSEWARE = Environment.getExternalStorageDirectory() + "/JieYao/courseware/";  //课件下载存放地址

    /**
     * Tags accepted by getJsonFromFile(String) to choose which fixed JSON file to read.
     */
    public static String POSITIONS = "POSITIONS";
    public static String RECRUITMENT = "RECRUITMENT";

    /**
     * Returns the size in megabytes rounded to one decimal, summing a directory recursively. Any
     * exception during the walk is logged and the result becomes 0.0.
     */
    public static double getFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("获取文件大小失败!");
        }
        return FormetFileSize(blockSize);
    }

    /**
     * A missing file counts as 0 bytes and is only logged, so callers cannot tell it apart from an
     * empty file.
     */
    private static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            size = file.length();
        } else {
            LogUtil.e("获取文件大小不存在!");
        }
        return size;
    }

    /**
     * Recurses into subdirectories and adds plain file lengths. If listFiles returns null, the
     * exception is caught by getFileOrFilesSize, which then reports 0.
     */
    private static long getFileSizes(File f) {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        LogUtil.e("size>>" + size);
        return size;
    }

    private static double FormetFileSize(long fileS) {
        // US symbols force '.' as the decimal separator so Double.valueOf can parse the formatted
        // text in any locale. For example, 1572864 bytes / 1048576 = 1.5 gives "1.5", and then
        // 1.5.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
        // Sizes under 0.05 MB format as ".0", which parses to 0.0, so small trees report exactly
        // 0.0.
        if (fileSizeLong <= 0) {
            return 0.0;
        }
        return fileSizeLong;
    }

    /**
     * 获取可用存储空间大小
     */
    public static String getStorageAvailableSize() {
        //获取手机可用存储空间大小
        double availableSize = Environment.getExternalStorageDirectory().getFreeSpace() / (1024 * 1024 * 1024.0);
        // The 1024.0 literal makes the division floating point, so the free space keeps its
        // fraction before TextUtil.getSize formats it.
        String used = TextUtil.getSize(availableSize);
        return used + "G";
    }

    public static String getStorageUsedSize() {
        //获取手机已用存储空间大小
        double sumSize = Environment.getExternalStorageDirectory().getTotalSpace() - Environment.getExternalStorageDirectory().getFreeSpace();
        // Used space is total minus free, both in bytes, converted to gigabytes the same way as
        // the available size.
        double sss = sumSize / (1024 * 1024 * 1024.0);
        return TextUtil.getSize(sss) + "G";
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File oldFile, String toPathFile) {
        // 声明一个文件输入流用于读取文件
        FileInputStream fis = null;
        // 声明一个文件输出流用于输出文件的内容
        FileOutputStream fos = null;
        // 声明一个文件通道
        FileChannel inChannel = null;
        // 声明一个输出通道
        FileChannel outChannel = null;
        // Returns false at once on a null source or target, before touching the disk.
        if (oldFile == null || toPathFile == null) {
            return false;
        }
        File to = new File(toPathFile);
        // An existing target is deleted and recreated, so the copy always overwrites rather than
        // appends. A failure to create it is only logged, and the FileOutputStream below then
        // reports the error.
        if (to.exists())
            to.delete();
        try {
            to.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fis = new FileInputStream(oldFile);
            fos = new FileOutputStream(to);
            inChannel = fis.getChannel();
            outChannel = fos.getChannel();
            // Transfers from position 0 for the source's full size straight into the output
            // channel. Either exception closes both streams and returns false.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            IOUtils.close(fis, fos);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.close(fis, fos);
            return false;
        }
        try {
            inChannel.close();
            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters. If MD5 is unavailable it returns an empty string.
     */
    public static String MD5(String sourceStr) {
        String result = new String();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(sourceStr.getBytes());
            byte[] b = digest.digest();
            StringBuffer buf = new StringBuffer("");

            for (int i = 0; i < b.length; ++i) {
                // Java bytes are signed, so 256 is added to map them to 0..255; for example, byte
                // -1 becomes 255 and prints as "ff".
                int value = b[i];
                if (value < 0) {
                    value += 256;
                }

                // Values below 16 print as one hex digit, so a leading "0" keeps two characters
                // per byte; for example, 10 becomes "0a".
                if (value < 16) {
                    buf.append("0");
                }

                buf.append(Integer.toHexString(value));
            }

            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 存储文件
     */
    public static boolean saveJsonFile(String jsonstr, String filePath, String fileName) throws IOException {
        boolean saved = false;

        // mkdir creates only the last directory level, so the parent of filePath must already
        // exist. The file path is filePath + fileName with no separator added, so filePath must
        // end with one.
        File file = new File(filePath);
        if (!file.exists()) {//判断目录是否存在
            file.mkdir();
        }
        File writefile = new File(filePath + fileName);

        OutputStreamWriter writeStream = null;
        try {
            // Writes only when external storage is mounted; otherwise nothing is written and the
            // method returns false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream fos = new FileOutputStream(writefile);
                writeStream = new OutputStreamWriter(fos);
                writeStream.write(jsonstr);
                saved = true;
            }

        } catch (FileNotFoundException e) {
            saved = false;
            e.printStackTrace();
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        } finally {
            // The writer is closed in finally so the text is flushed to the file. An IOException
            // from close is not caught and propagates to the caller.
            if (writeStream != null) {
                writeStream.close();
            }
        }
        return saved;
    }

    //从本地读取Json文件
    public static String getJsonFromFile(String filePath, String fileName) {
        // As in saveJsonFile, the name is appended directly to filePath.
        File file = new File(filePath + fileName);
        String str = "";
        FileInputStream fIn = null;
        try {
            fIn = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read, then decoded with
            // the default charset. Any exception leaves the result as an empty string.
            int length = fIn.available();

            byte[] buffer = new byte[length];
            fIn.read(buffer);

            str = new String(buffer);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(fIn);
        }
        return str;
    }

    //从外部存储读取Json文件
    public static String getJsonFromFile(String tag) {
        File file = null;
        // Only the two tag constants map to files, both in a hidden ".JieYao" directory at the
        // storage root; any other tag returns "".
        if (tag.equals(POSITIONS)) {
            file = new File(Environment.getExternalStorageDirectory(), "/.JieYao/positions.json");
        } else if (tag.equals(RECRUITMENT)) {
            file = new File(Environment.getExternalStorageDirectory(), "/.JieYao/recruitment.json");
        }
        String str = "";
        if (file == null) {
            return "";
        }
        FileInputStream fIn = null;
        try {
            fIn = new FileInputStream(file);
            int length = fIn.available();

            byte[] buffer = new byte[length];
            fIn.read(buffer);

            str = new String(buffer);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(fIn);
        }
        return str;
    }


    /**
     * Reads an asset line by line and joins the lines without newlines. This keeps JSON valid
     * because line breaks between tokens carry no meaning. On an IOException, whatever was read so
     * far is returned.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(bf);
        }
        return stringBuilder.toString();
    }


    public static String FormetFileSizeStr(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is special-cased because "#.00" would format it as ".00".
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            // Each band divides by its unit and keeps two decimals, for example 1536 gives 1.5 in
            // the KB band and "1.50KB", and 512 gives "512.00B". The decimal separator follows the
            // default locale.
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public static int getFileTypeImageId(Context context, String fileName) {
        // The image icon is the fallback for every name that does not end in doc, docx or pdf.
        int imageId = R.drawable.icon_attach_img;
        String[] doc = {"doc", "docx"};
        String[] pdf = {"pdf"};

        if (FileUtils.checkSuffix(fileName, doc)) {
            imageId = R.drawable.icon_attach_word;
        } else if (FileUtils.checkSuffix(fileName, pdf)) {
            imageId = R.drawable.icon_attach_pdf;
        }
        return imageId;
    }

    /**
     * 检测后缀
     */
    public static boolean checkSuffix(String file, String[] checkItems) {
        for (String suffix : checkItems) {
            if (file != null && file.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取文件的信息
     */
    public static FileInfo getFileInfoFromFile(File file) {
        // Copies name, path, byte length and formatted modification time into a new FileInfo.
        FileInfo lfi = new FileInfo();
        lfi.setFileName(file.getName());
        lfi.setFilePath(file.getPath());
        lfi.setFileSize(file.length());
        lfi.setTime(getFileLastModifiedTime(file));
        int typeIndex = file.getName().lastIndexOf(".");
        if (typeIndex > 0) {
            String fileType = file.getName().substring(typeIndex + 1);  //文件后缀
        }
        return lfi;

    }

    /**
     * 获取文件最后修改的时间
     */
    public static String getFileLastModifiedTime(File f) {
        // Formats in the default time zone. A missing file has lastModified 0, which formats as
        // the epoch start.
        Calendar cal = Calendar.getInstance();
        long time = f.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cal.setTimeInMillis(time);
        String strTime = formatter.format(cal.getTime());
        return strTime;
    }


    /**
     * Creates the file first if it is missing, then renames it in place to the current time in
     * milliseconds plus the suffix of fileName, for example "a.png" gives "<dir>/<millis>.png".
     * With no dot, lastIndexOf gives -1, so the whole name becomes the suffix. The new path is
     * returned whether or not the rename succeeded.
     */
    public static String renameFile(File file, String fileName) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String dir = file.getParent();
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        String newName = dir + File.separator + System.currentTimeMillis() + "." + suffix;
        if (file.renameTo(new File(newName))) {
            System.out.println("修改成功!");
        }
        return newName;
    }


    /**
     * newName is a full target path, not just a name. A missing source file is created empty
     * first, and a failed rename is silent.
     */
    public static void renameFileByName(File file, String newName) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (file.renameTo(new File(newName))) {
            System.out.println("修改成功!");
        }
    }
}
