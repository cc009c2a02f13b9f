/*
 * Helpers for files under GlobalConfig.UserInfo.DOWNLOAD_PATH: compressing a photo into a JPEG
 * copy there, creating, deleting and measuring files, and formatting byte counts. compressPhoto
 * relies on createFile for its output file.
 */
package cn.brinovik.conn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

import cn.brinovik.conn.globalconfig.GlobalConfig;

/**
 * Describe: 文件工具，文件放在 GlobalConfig.UserInfo.DOWNLOAD_PATH 下
 */
public class FileUtils {

    /**
     * 未设置 SEEK_BAR_PROGRESS 时的 JPEG 压缩质量
     */
    private static final int DEFAULT_QUALITY = 80;

    /**
     * 压缩后图片最长边
     */
    private static final int MAX_SIDE = 1280;

    private FileUtils() {
    }

    /**
     * 压缩图片：最长边缩到 1280 以内，按 SEEK_BAR_PROGRESS（个人中心的图片压缩滑块，0-100）作为 JPEG 质量另存为
     * "compress_" + 原文件名。返回压缩后文件路径，无法解码或写入时返回原路径
     */
    public static String compressPhoto(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; for an
        // unreadable file both are -1, so the loop below does nothing and the full decode returns
        // null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longest side fits: 4000x3000 goes 4000, then 2000, then
        // 1000 at sample 4, which decodes to about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int quality = SPreUtils.getInt(GlobalConfig.UserInfo.SEEK_BAR_PROGRESS, DEFAULT_QUALITY);
        // Clamps the stored value to JPEG's range, so 150 becomes 100 and -5 becomes 0.
        quality = Math.max(0, Math.min(100, quality));
        // The output takes the source's file name inside the download folder, so sources with the
        // same name in different folders write to the same copy.
        File out = createFile("compress_" + new File(path).getName());
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("compressPhoto: " + e.getMessage());
            return path;
        } finally {
            // Runs after the return value is computed, so the bitmap is freed and the stream
            // closed on both success and error.
            bitmap.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 在 DOWNLOAD_PATH 下创建（已存在则直接返回）文件，目录不存在时一并创建
     */
    public static File createFile(String name) {
        File dir = new File(GlobalConfig.UserInfo.DOWNLOAD_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        try {
            if (!file.exists()) {
                // Errors are only logged; the File is returned even if it could not be created,
                // and the failure shows up when something writes to it.
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtils.e("createFile: " + e.getMessage());
        }
        return file;
    }

    /**
     * 删除文件或整个目录（递归）
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are removed first because File.delete only removes empty directories; a plain
        // file lists as null, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 目录（递归）或文件的总字节数
     */
    public static long getTotalSizeOfFilesInDir(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getTotalSizeOfFilesInDir(child);
            }
        }
        return total;
    }

    /**
     * 字节数转为 B / KB / MB / GB，如 1536 -> "1.50KB"
     */
    public static String formatFileSize(long size) {
        // Uses the default locale, so the decimal separator may be a comma; 1023 gives "1023B" and
        // 5242880 gives "5.00MB".
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
