/*
 * Static file helpers: human-readable sizes, buffered copying, creating and deleting files, making
 * directories, and formatting modification times and the current time. getCurrentTimestamp
 * supplies the image names built in BitmapUtil.
 */
package com.ps.image.rnine.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 文件操作
 *
 */

public class FileUtil {
  /**
   * 格式化文件大小
   */
  public static String formatFileSize(long fileSizeL) {
    String fileSize;
    // Each unit gets two forced decimals: 512 gives 512.00B, 1536 gives 1536/1024 = 1.50KB, and
    // 3,221,225,472 gives 3.00GB.
    DecimalFormat df = new DecimalFormat("#.00");
    if (fileSizeL == 0) {
      fileSize = "0B";
    } else if (fileSizeL < 1024) {
      fileSize = df.format((double) fileSizeL) + "B";
    } else if (fileSizeL < 1048576) {
      fileSize = df.format(fileSizeL / 1024.0) + "KB";
    } else if (fileSizeL < 1073741824) {
      fileSize = df.format(fileSizeL / 1048576.0) + "MB";
    } else {
      fileSize = df.format(fileSizeL / 1073741824.0) + "GB";
    }
    return fileSize;
  }

  /**
   * 复制文件
   *
   * @param oldPath 原文件路径 如：c:/filetest.txt
   * @param newPath 复制后路径 如：f:/filetest.txt
   */
  public static boolean copyFile(String oldPath, String newPath) {
    try {
      int byteread = 0;
      File oldfile = new File(oldPath);
      // Only an existing, readable regular file is copied; otherwise, or on any I/O error, false
      // is returned and newPath may be left partly written.
      if (oldfile.exists() && oldfile.isFile() && oldfile.canRead()) {
        // Both streams are closed however the copy ends.
        try (FileInputStream inStream = new FileInputStream(oldPath);
             // 读入原文件
             FileOutputStream fs = new FileOutputStream(newPath)) {
          byte[] buffer = new byte[1024];
          // read returns -1 at end of file; each pass writes only the byteread bytes just filled.
          while ((byteread = inStream.read(buffer)) != -1) {
            fs.write(buffer, 0, byteread);
          }
          fs.flush();
        }
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 创建文件
   *
   * @param file 输出文件
   */
  public static File createFile(String file) {
    // Any existing file is deleted first, so the result is empty; the File is returned even when
    // creation failed, so callers must check it themselves.
    File outFile = new File(file);
    if (outFile.exists()) {
      boolean delete = outFile.delete();
      System.out.println("createFile: exists-delete=" + delete);
    }
    try {
      boolean newFile = outFile.createNewFile();
      System.out.println("createFile: create=" + newFile);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return outFile;
  }


  /**
   * 创建路径文件夹
   *
   * @param path 文件路径目录
   * @return 是否创建了文件夹
   */
  public static boolean makeDirs(String path) {
    // Returns true only when mkdirs created something, so an existing directory gives false.
    File file = new File(path);
    boolean createDir = false;
    //如果文件夹不存在就创建
    if (!file.exists()) {
      //创建文件夹
      createDir = file.mkdirs();
    } else {
      //如果是文件的话
      if (file.isFile()) {
        //尝试创建文件夹
        createDir = file.mkdirs();
      }
    }
    return createDir;
  }

  /**
   * 删除文件
   */
  public static boolean deleteFile(String path) {
    // An empty path and a missing file both count as success.
    if (TextUtils.isEmpty(path)) return true;
    boolean flag = true;
    File file = new File(path);
    if (file.exists()) {
      flag = file.delete();
    }
    return flag;
  }

  /**
   * 根据文件获取文件的最后修改日期
   */
  public static String formatLastModified(File file) {
    Calendar cal = Calendar.getInstance();
    long time = file.lastModified();
    // Uses the device's default time zone and locale.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    cal.setTimeInMillis(time);
    return formatter.format(cal.getTime());
  }

  /**
   * 根据文件路径，获取文件的最后修改日期
   */
  public static String getLastModified(String path) {
    return formatLastModified(new File(path));
  }


  /**
   * 按照 yyyyMMdd_HHmmss 格式获取当前日期时间，并加上5位随机数
   */
  public static String getCurrentTimestamp() {
    return formatCurrentTime("yyyyMMdd_HHmmss");
  }

  /**
   * 按照指定的格式获取当前时间
   */
  public static String formatCurrentTime(String format) {
    // An empty format falls back to yyyyMMdd; the random suffix is added for every format.
    if (TextUtils.isEmpty(format)) format = "yyyyMMdd";

    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
    Date date = Calendar.getInstance().getTime();
    //生成5位随机数，最小的5位数是 10000
    Random random = new Random();
    // nextDouble is in [0, 1), so randomNum.intValue() is 0 to 89999 and the suffix 10000 to
    // 99999, always five digits.
    Double randomNum = random.nextDouble() * 90000;
    int ranNumInt = 10000 + randomNum.intValue();
    return sdf.format(date) + "_" + ranNumInt;
  }
}
