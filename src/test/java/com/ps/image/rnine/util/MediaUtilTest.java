/*
 * Checks MediaUtil's audio, image and video loaders, which query the media store and hand a list
 * of MediaModel to a callback. FakeMediaStore is installed before each test, and each test adds
 * rows in the column order noted beside them. await idles until the callback has fired and
 * requires it to fire exactly once. The flag tells the kinds apart: 1 for audio, 0 for images, 2
 * for videos.
 */
package com.ps.image.rnine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import com.ps.image.rnine.FakeMediaStore;
import com.ps.image.rnine.Screens;
import com.ps.image.rnine.entity.MediaModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUtilTest {
    private Activity activity;
    @Before
    public void setUp() {
        // Installed before the activity is built.
        FakeMediaStore.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private File file(String name, int bytes) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private ArrayList<MediaModel> await(List<ArrayList<MediaModel>> result) throws InterruptedException {
        // The loaders finish asynchronously, so the main looper is idled until the callback has
        // added its list.
        Screens.idleUntil(() -> !result.isEmpty());
        assertEquals("callback runs once, on the main thread", 1, result.size());
        return result.get(0);
    }

    @Test
    public void loadAudiosKeepsExistingFilesOfAtLeastOneSecond() throws Exception {
        File song = file("song.mp3", 4096);
        File tiny = file("tiny.mp3", 1000);
        File blip = file("blip.mp3", 4096);
        // columns: DATA, SIZE, DURATION, MIME_TYPE
        FakeMediaStore.rows.add(new Object[]{song.getPath(), 4096L, 90500L, "audio/mpeg"});
        // tiny differs from song only in size (1000 bytes), blip only in its 999 ms length, just
        // under one second, and old.mp3 points to no file; only song must come back.
        FakeMediaStore.rows.add(new Object[]{tiny.getPath(), 1000L, 90500L, "audio/mpeg"});
        FakeMediaStore.rows.add(new Object[]{blip.getPath(), 4096L, 999L, "audio/mpeg"});
        FakeMediaStore.rows.add(new Object[]{"/gone/old.mp3", 4096L, 90500L, "audio/mpeg"});
        List<ArrayList<MediaModel>> result = new ArrayList<>();

        MediaUtil.loadAudios(activity, list -> {
            // The callback must run on the main thread.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            result.add(list);
        });

        ArrayList<MediaModel> audios = await(result);
        assertEquals(1, audios.size());
        MediaModel model = audios.get(0);
        assertEquals(song.getPath(), model.getPath());
        assertEquals("song.mp3", model.getName());
        // 90500 ms is 90 s, shown as 01:30 with the 500 ms dropped.
        assertEquals("01:30", model.getDuration());
        assertEquals(90500L, model.getDurationV());
        assertEquals(1, model.getFlag());
    }

    @Test
    public void loadImagesAsksForEachImageTypeAndReadsMissingSizesFromTheFile() throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) bitmap.setPixel(x, y, 0xFF000000 | (x * 6151 + y * 7919));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // columns: DATA, MIME_TYPE, SIZE, WIDTH, HEIGHT
        FakeMediaStore.rows.add(new Object[]{photo.getPath(), "image/png", 2048L, 0, 0});
        List<ArrayList<MediaModel>> result = new ArrayList<>();

        MediaUtil.loadImages(activity, result::add);

        ArrayList<MediaModel> images = await(result);
        // One MIME_TYPE=? term per type, joined with "or", in the same order as the five selection
        // arguments.
        assertEquals(MediaStore.MediaColumns.MIME_TYPE + "=? or " + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                + MediaStore.MediaColumns.MIME_TYPE + "=? or " + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                + MediaStore.MediaColumns.MIME_TYPE + "=?", FakeMediaStore.lastSelection);
        assertArrayEquals(new String[]{"image/jpeg", "image/png", "image/jpg", "image/bmp", "image/webp"}, FakeMediaStore.lastSelectionArgs);
        assertEquals(1, images.size());
        assertEquals(40, images.get(0).getWidth());
        assertEquals(30, images.get(0).getHeight());
        assertEquals(0, images.get(0).getFlag());
    }

    @Test
    public void loadVideosTakesSizesFromTheStore() throws Exception {
        File clip = file("clip.mp4", 8192);
        // columns: DATA, DURATION, MIME_TYPE, SIZE, WIDTH, HEIGHT
        FakeMediaStore.rows.add(new Object[]{clip.getPath(), 3725000L, "video/mp4", 8192L, 1280, 720});
        List<ArrayList<MediaModel>> result = new ArrayList<>();

        MediaUtil.loadVideos(activity, result::add);

        MediaModel model = await(result).get(0);
        assertNotNull(model);
        // 3725000 ms is 3725 s, 62 minutes 5 seconds; minutes are not folded into hours.
        assertEquals("62:05", model.getDuration());
        assertEquals(1280, model.getWidth());
        assertEquals(720, model.getHeight());
        assertEquals(2, model.getFlag());
    }

    @Test
    public void buildNameWithDurationAppendsTheLengthBetweenTwoTimes() {
        // The length is 95000 − 5000 = 90000 ms, so "01:30" is appended to the name.
        assertEquals("clip01:30", MediaUtil.buildNameWithDuration("clip", 95000, 5000));
        // 59999 ms drops its fraction to 59 s, shown as 00:59.
        assertEquals("00:59", MediaUtil.formatDuration(59999));
    }
}
