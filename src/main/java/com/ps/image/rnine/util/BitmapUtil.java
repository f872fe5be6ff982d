/*
 * Static helpers for bitmaps: blurring through RenderScript, stretching one bitmap over another,
 * reading image size with EXIF rotation applied, snapshotting a view, and writing JPEG or PNG
 * files. The save methods share one path: a name built from FileUtil's timestamp, then saveBitmap
 * writing the file at quality 100, then MediaUtil.scanMediaFile announcing it to the media store.
 * Base64 text can also be decoded into a bitmap.
 */
package com.ps.image.rnine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Base64;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.ps.image.rnine.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片操作
 */
public class BitmapUtil {
  /**
   * 高斯模糊
   */
  public static Bitmap blurBitmap(Context context, Bitmap src) {
    if (src == null) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(src);

    // The blur reads from an allocation of src and writes into one backed by bitmap; 25 is the
    // largest radius the intrinsic blur accepts.
    RenderScript rs = RenderScript.create(context);
    Allocation overlayAlloc = Allocation.createFromBitmap(rs, src);
    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    blur.setInput(overlayAlloc);
    blur.setRadius(25F);
    Allocation outAlloc = Allocation.createFromBitmap(rs, bitmap);
    blur.forEach(outAlloc);
    outAlloc.copyTo(bitmap);
    // The pixels are in bitmap now, so the allocations, the script and the context are freed.
    overlayAlloc.destroy();
    outAlloc.destroy();
    blur.destroy();
    rs.destroy();
    return bitmap;
  }

  /**
   * 合并图片
   */
  public static Bitmap mergeBitmaps(Bitmap bitmap, Bitmap overlay) {
    if (bitmap == null) {
      return null;
    }
    if (overlay == null) {
      return bitmap;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int widthOverlay = overlay.getWidth();
    int heightOverlay = overlay.getHeight();
    Matrix matrix = new Matrix();
    // Scales the overlay to exactly the base size, ignoring aspect ratio; a 540x960 overlay on a
    // 1080x1920 base gets factors 2.0 and 2.0.
    matrix.postScale((float) width / widthOverlay, (float) height / heightOverlay);
    overlay = Bitmap.createBitmap(overlay, 0, 0, overlay.getWidth(), overlay.getHeight(), matrix, true);

    // The result is a new ARGB_8888 bitmap of the base size; the base is drawn first and the
    // overlay on top, so the overlay's opaque pixels hide the base.
    Bitmap mergedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(mergedBitmap);
    canvas.drawBitmap(bitmap, 0, 0, null);
    canvas.drawBitmap(overlay, 0, 0, null);
    canvas.save();
    canvas.restore();
    return mergedBitmap;
  }

  /**
   * 获取图片尺寸
   */
  public static int[] getImageSize(String imgPath) {
    // The 200 defaults are always overwritten below; a file that can't be decoded gives outWidth
    // and outHeight of -1.
    int[] imgSize = new int[]{200, 200};
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Only the header is read, so no pixel memory is allocated and decodeFile returns null.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imgPath, options);
    //获得的宽高跟图片的旋转角度有关系
    imgSize[0] = options.outWidth;
    imgSize[1] = options.outHeight;
    // Stays undefined if the EXIF data can't be read, which leaves width and height unswapped.
    int orientation = ExifInterface.ORIENTATION_UNDEFINED;
    try {
      ExifInterface exifInterface = new ExifInterface(imgPath);
      //根据旋转角度,宽高度处理--存在旋转的情况
      orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // A 90 or 270 degree rotation swaps the sides: a 4000x3000 file tagged ROTATE_90 returns
    // {3000, 4000}.
    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
      imgSize[0] = options.outHeight;
      imgSize[1] = options.outWidth;
    }
    return imgSize;
  }

  /**
   * 使用当前系统时间加上5位随机数作为图片名
   */
  public static String newJpgName() {
    // Gives IMG_ plus yyyyMMdd_HHmmss, an underscore and a five-digit random number, then .jpg, so
    // two saves in the same second rarely collide.
    return "IMG_" + FileUtil.getCurrentTimestamp() + ".jpg";
  }

  /**
   * 使用当前系统时间加上5位随机数作为图片名
   */
  public static String newPngName() {
    return "IMG_" + FileUtil.getCurrentTimestamp() + ".png";
  }

  /**
   * Unlike the names above, this has no random suffix and only second resolution.
   */
  public static String formatTimestamp() {
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE);
    return df.format(new Date());
  }

  /**
   * 截取View的截图
   */
  public static Bitmap captureView(View view) {
    // The view must already be laid out: a zero width or height makes createBitmap throw.
    Bitmap contentViewBmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(contentViewBmp);
    view.draw(canvas);
    return contentViewBmp;
  }

  /**
   * 保存图片
   *
   * @param bitmap 图片
   * @param format 格式
   * @param dir    保存路径目录
   * @param name   保存的文件名
   * @param val    压缩质量 0~100
   * @return the saved file's path, or null when it could not be written
   */
  public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String dir, String name, int val) {
    // An existing file with this name is overwritten.
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // compress reports a failed write by returning false.
      if (!bitmap.compress(format, val, out)) return null;
      out.flush();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    // Reached only after a full write, so only complete files are passed to the media scanner.
    String path = file.getAbsolutePath();
    MediaUtil.scanMediaFile(context, path);
    System.out.println("saveBitmap(context, bitmap, format, fileName, quality): " + path);
    return path;
  }

  /**
   * 保存 JPEG 到默认目录
   *
   * @param bitmap 图片
   */
  public static String saveJpg(Context context, Bitmap bitmap) {
    // The directory comes from App's image path and is not created here.
    String imgPath = App.getInstance().getImgPath();
    return saveJpgTo(context, bitmap, imgPath);
  }

  /**
   * 保存 JPEG 到指定的目录
   *
   * @param bitmap 图片
   * @param dir    指定目录
   */
  public static String saveJpgTo(Context context, Bitmap bitmap, String dir) {
    String name = newJpgName();
    return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, dir, name, 100);
  }

  /**
   * 保存 PNG 到默认目录
   *
   * @param bitmap 图片
   */
  public static String savePng(Context context, Bitmap bitmap) {
    String imgPath = App.getInstance().getImgPath();
    return savePngTo(context, bitmap, imgPath);
  }

  /**
   * 保存 PNG 到指定的目录
   *
   * @param bitmap 图片
   * @param dir    指定目录
   */
  public static String savePngTo(Context context, Bitmap bitmap, String dir) {
    String name = newPngName();
    // PNG is lossless, so the quality of 100 has no effect there.
    return saveBitmap(context, bitmap, Bitmap.CompressFormat.PNG, dir, name, 100);
  }

  /**
   * 将Base64字符串转换成Bitmap图片
   *
   * @param string base64字符串
   * @return bitmap
   */
  public static Bitmap decodeBase64(String string) {
    byte[] bitmapArray;
    // Malformed Base64 makes decode throw IllegalArgumentException; bytes that aren't an image
    // make decodeByteArray return null.
    bitmapArray = Base64.decode(string, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
  }
}
