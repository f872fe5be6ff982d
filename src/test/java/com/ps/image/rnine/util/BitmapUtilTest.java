/*
 * Checks BitmapUtil's merge, size, save and Base64 helpers on real pixels, running with
 * Robolectric's native graphics so bitmaps, JPEG and PNG coding and EXIF tags behave as on a
 * device. Each test builds its input from filled, a solid ARGB_8888 bitmap.
 */
package com.ps.image.rnine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import com.ps.image.rnine.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {
    private static Bitmap filled(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void mergeStretchesTheOverlayOverTheBase() {
        Bitmap base = filled(200, 200, Color.RED);
        Bitmap overlay = filled(100, 50, Color.TRANSPARENT);
        // Only the overlay's bottom-right pixel is drawn; the rest is transparent.
        overlay.setPixel(99, 49, Color.BLUE);

        Bitmap merged = BitmapUtil.mergeBitmaps(base, overlay);

        assertEquals(200, merged.getWidth());
        assertEquals(Color.RED, merged.getPixel(10, 10));
        // The 100x50 overlay's corner lands on the 200x200 base's corner, so it was stretched to
        // the base's size, while (10, 10) stays red under the transparent part.
        assertEquals(Color.BLUE, merged.getPixel(199, 199));
        // A null base gives null, and a null overlay gives back the very same base object.
        assertNull(BitmapUtil.mergeBitmaps(null, overlay));
        assertSame(base, BitmapUtil.mergeBitmaps(base, null));
    }

    @Test
    public void imageSizeSwapsForARotatedPhoto() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            filled(60, 20, Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Without an orientation tag the size is the encoded 60x20.
        assertArrayEquals(new int[]{60, 20}, BitmapUtil.getImageSize(photo.getPath()));

        ExifInterface exif = new ExifInterface(photo.getPath());
        // A rotate-90 tag makes getImageSize swap to 20x60 without the pixels changing.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertArrayEquals(new int[]{20, 60}, BitmapUtil.getImageSize(photo.getPath()));
    }

    @Test
    public void saveJpgWritesIntoTheAppPictureFolder() {
        String path = BitmapUtil.saveJpg(App.getInstance(), filled(30, 10, Color.YELLOW));

        File file = new File(path);
        assertEquals(App.getInstance().getImgPath(), file.getParent());
        // IMG_, an 8-digit date, a 6-digit time, five more digits, then .jpg.
        assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}_\\d{5}\\.jpg"));
        Bitmap read = BitmapFactory.decodeFile(path);
        assertEquals(30, read.getWidth());
        assertEquals(10, read.getHeight());

        // The target folder was never created, so saveJpgTo must return null.
        File missing = new File(App.getInstance().getCacheDir(), "missing");
        assertNull("nothing saved", BitmapUtil.saveJpgTo(App.getInstance(), filled(30, 10, Color.YELLOW), missing.getPath()));
    }

    @Test
    public void decodeBase64ReadsAnEncodedImage() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        filled(7, 5, Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, bytes);

        Bitmap bitmap = BitmapUtil.decodeBase64(Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));

        assertEquals(7, bitmap.getWidth());
        assertEquals(Color.BLACK, bitmap.getPixel(3, 2));
    }
}
