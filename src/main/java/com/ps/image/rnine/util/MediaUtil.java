/*
 * Reads audio, image and video entries from the external MediaStore and removes image or video
 * rows by file path. Each load method queries on a new background thread, newest modified first,
 * and skips rows whose file is gone or is 1024 bytes or smaller. It builds a MediaModel for each
 * remaining row and hands the list to the callback on the UI thread through the activity. The flag
 * tells the kinds apart: 0 for images, 1 for audio, 2 for video. scanMediaFile registers a newly
 * written file, and formatDuration turns milliseconds into the mm:ss text the models carry.
 */
package com.ps.image.rnine.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.text.TextUtils;

import com.ps.image.rnine.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MediaUtil {

  /**
   * 删除照片通过数据库
   */
  public static void deleteImageFromMediaStore(Context context, String path) {
    // Deletes every image row whose DATA column equals path exactly; the file on disk is not
    // touched here.
    if (TextUtils.isEmpty(path)) return;
    Uri uri = Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver mContentResolver = context.getContentResolver();
    String where = Images.Media.DATA + "=?";
    mContentResolver.delete(uri, where, new String[]{path});
  }

  /**
   * 删除视频通过数据库
   */
  public static void deleteVideoFromMediaStore(Context context, String path) {
    if (TextUtils.isEmpty(path)) return;
    Uri uri = Video.Media.EXTERNAL_CONTENT_URI;
    ContentResolver mContentResolver = context.getContentResolver();
    String where = Video.Media.DATA + "=?";
    mContentResolver.delete(uri, where, new String[]{path});
  }

  /**
   * Formats the span between the two durations and appends it to name: name "clip", duration 95000
   * and fist_duration 5000 give clip01:30.
   */
  public static String buildNameWithDuration(String name, long duration, long fist_duration) {
    long duration2 = duration - fist_duration;
    String time2String = formatDuration(duration2);
    return name + time2String;
  }

  /**
   * Builds one placeholder per MIME type, joined with or: three types yield mime_type=? or
   * mime_type=? or mime_type=?, matching a selectionArgs array of the same length.
   */
  private static String buildMimeTypeSelection(String[] mimeTypes) {
    StringBuilder selection = new StringBuilder();
    selection.append(MediaStore.MediaColumns.MIME_TYPE);
    for (int i = 0; i < mimeTypes.length - 1; i++) {
      selection.append("=? or ").append(MediaStore.MediaColumns.MIME_TYPE);
    }
    selection.append("=?");
    return selection.toString();
  }

  public static void loadAudios(Activity activity, MediaLoadCallback callback) {
    // Null arguments return without calling back.
    if (activity == null || callback == null) return;
    // Each call starts its own unmanaged thread, which holds the activity until the query
    // finishes.
    new Thread(() -> {
      ArrayList<MediaModel> audios = new ArrayList<>();
      Uri uri = Media.EXTERNAL_CONTENT_URI; //扫描外部存储器
      String[] projection = new String[]{
        MediaStore.MediaColumns.DATA,//路径
        Media.SIZE,//大小
        Media.DURATION,//时长
        MediaStore.MediaColumns.MIME_TYPE};
      // An empty selection with no arguments matches every audio row.
      String selection = "";
      String[] selectionArgs = new String[]{};
      String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " desc";
      Cursor cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
      if (cursor != null) {
        while (cursor.moveToNext()) {

          //获取文件路径
          String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

          //判断文件是否存在
          File file = new File(path);
          // Rows can point at files that were deleted after indexing, so each path is checked on
          // disk.
          if (!file.exists()) continue;

          //获取文件大小
          long size = cursor.getLong(cursor.getColumnIndex(Media.SIZE));
          if (size <= 1024) continue;

          //获取文件时长
          long duration = cursor.getLong(cursor.getColumnIndex(Media.DURATION));
          // Durations under one second are dropped too, because they format to 00:00; 800 ms
          // becomes 0 s.
          if (duration <= 0) continue;
          String durationStr = formatDuration(duration);
          if (durationStr.equals("00:00")) continue;

          // 获取文件信息
          MediaModel model = new MediaModel();
          model.setPath(path);
          String name = file.getName();
          model.setName(name);
          model.setSizeV(size);
          model.setSize(FileUtil.formatFileSize(size));
          model.setDuration(duration, durationStr);
          String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
          model.setMimeType(mimeType);
          model.setFlag(1);

          audios.add(model);
        }

        cursor.close();
        // The callback runs only when the query returned a cursor; a null cursor means no call at
        // all.
        activity.runOnUiThread(() -> callback.onMediaLoaded(audios));
      }
    }).start();
  }

  /**
   * 各种安卓手机支持的图片格式
   */
  private static final String[] imageMimeTypes = new String[]{
    "image/jpeg",
    "image/png",
    "image/jpg",
    "image/bmp",
    "image/webp"
  };

  /**
   * 加载图片文件
   *
   * @param activity 为了子线程中更新UI
   * @param callback 回调函数
   */
  public static void loadImages(Activity activity, MediaLoadCallback callback) {
    if (activity == null || callback == null) return;

    new Thread(() -> {
      ArrayList<MediaModel> images = new ArrayList<>();
      Uri URI = Images.Media.EXTERNAL_CONTENT_URI; //扫描外部存储器 MediaStore.Images.Media.EXTERNAL_CONTENT_URI
      String[] projection = new String[]{
        MediaStore.MediaColumns.DATA,//路径
        MediaStore.MediaColumns.MIME_TYPE,//类型
        Media.SIZE,//大小
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT
      };
      ContentResolver contentResolver = activity.getContentResolver();
      // The selection limits rows to the five listed image MIME types.
      String selection = buildMimeTypeSelection(imageMimeTypes);
      String[] selectionArgs = imageMimeTypes;
      String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " desc";
      Cursor cursor = contentResolver.query(URI, projection, selection, selectionArgs, sortOrder);
      if (cursor != null) {
        while (cursor.moveToNext()) {

          //获取文件路径
          String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

          //判断文件是否存在
          File file = new File(path);
          if (!file.exists()) continue;

          //获取文件大小
          long size = cursor.getLong(cursor.getColumnIndex(Media.SIZE));
          if (size <= 1024) continue;

          // 获取文件信息
          MediaModel model = new MediaModel();
          model.setPath(path);
          String name = file.getName();
          model.setName(name);
          model.setSizeV(size);
          model.setSize(FileUtil.formatFileSize(size));
          String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
          model.setMimeType(mimeType);

          int width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
          int height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
          // When MediaStore has no size for the image, the file header is read instead, with EXIF
          // rotation applied.
          if (width == 0 || height == 0) {
            int[] wh = BitmapUtil.getImageSize(file.getPath());
            width = wh[0];
            height = wh[1];
          }
          model.setWidth(width);
          model.setHeight(height);
          model.setFlag(0);

          images.add(model);
        }

        cursor.close();
        activity.runOnUiThread(() -> callback.onMediaLoaded(images));
      }
    }).start();
  }

  public static void loadVideos(Activity activity, MediaLoadCallback callback) {
    if (activity == null || callback == null) return;

    new Thread(() -> {
      ArrayList<MediaModel> videos = new ArrayList<>();
      Uri uri = Video.Media.EXTERNAL_CONTENT_URI; //扫描外部存储器
      String[] projection = new String[]{
        MediaStore.MediaColumns.DATA,//路径
        Video.Media.DURATION,//时长
        Video.Media.MIME_TYPE,//类型
        Video.Media.SIZE,//大小
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT};
      String selection = "";
      String[] selectionArgs = new String[]{};
      String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " desc";
      Cursor cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
      if (cursor != null) {
        while (cursor.moveToNext()) {

          //获取文件路径
          String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

          //判断文件是否存在
          File file = new File(path);
          if (!file.exists()) continue;

          //获取文件大小
          long size = cursor.getLong(cursor.getColumnIndex(Media.SIZE));
          if (size <= 1024) continue;

          //获取文件时长
          long duration = cursor.getLong(cursor.getColumnIndex(Video.Media.DURATION));
          if (duration <= 0) continue;
          String durationStr = formatDuration(duration);
          if (durationStr.equals("00:00")) continue;

          // 获取文件信息
          MediaModel model = new MediaModel();
          model.setPath(path);
          String name = file.getName();
          model.setName(name);
          model.setSizeV(size);
          model.setSize(FileUtil.formatFileSize(size));
          model.setDuration(duration, durationStr);

          String mimeType = cursor.getString(cursor.getColumnIndex(Video.Media.MIME_TYPE));
          model.setMimeType(mimeType);

          // Video width and height are taken as stored, with no fallback, so they may be 0.
          int width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH));
          int height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
          model.setWidth(width);
          model.setHeight(height);

          model.setFlag(2);

          videos.add(model);
        }

        cursor.close();
        activity.runOnUiThread(() -> callback.onMediaLoaded(videos));
      }
    }).start();
  }

  /**
   * 多媒体文件扫描
   */
  public static void scanMediaFile(Context context, String imgPath) {
    if (TextUtils.isEmpty(imgPath)) return;
    // Once the scanner finishes, the resulting uri is also broadcast as
    // ACTION_MEDIA_SCANNER_SCAN_FILE.
    MediaScannerConnection.scanFile(context, new String[]
        {imgPath}, null, (path, uri) -> {
      Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      mediaScanIntent.setData(uri);
      context.sendBroadcast(mediaScanIntent);
    });
  }

  //毫秒值格式化为 分:秒
  public static String formatDuration(long ms) {
    // Integer division drops the milliseconds, and minutes aren't capped at 59: 3,725,000 ms is
    // 3725 s, giving 62:05.
    ms /= 1000;
    long minute = ms / 60;
    long second = ms % 60;
    return String.format(Locale.CHINA, "%02d:%02d", minute, second);
  }

  /**
   * Receives the loaded list on the UI thread; the list may be empty when every row was filtered
   * out.
   */
  public interface MediaLoadCallback {
    /**
     * 媒体加载完成
     */
    void onMediaLoaded(ArrayList<MediaModel> mediaList);
  }
}
