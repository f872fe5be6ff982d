package com.ps.image.rnine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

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
    private static final List<Object[]> rows = new ArrayList<>();
    private static String[] lastSelectionArgs;
    private static String lastSelection;

    /**
     * The media store: answers every query with the rows of the test, in the asked columns.
     */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            lastSelection = selection;
            lastSelectionArgs = selectionArgs;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        rows.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
    }

    private File file(String name, int bytes) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private ArrayList<MediaModel> await(List<ArrayList<MediaModel>> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("callback runs once, on the main thread", 1, result.size());
        return result.get(0);
    }

    @Test
    public void loadAudiosKeepsExistingFilesOfAtLeastOneSecond() throws Exception {
        File song = file("song.mp3", 4096);
        File tiny = file("tiny.mp3", 1000);
        File blip = file("blip.mp3", 4096);
        // columns: DATA, SIZE, DURATION, MIME_TYPE
        rows.add(new Object[]{song.getPath(), 4096L, 90500L, "audio/mpeg"});
        rows.add(new Object[]{tiny.getPath(), 1000L, 90500L, "audio/mpeg"});
        rows.add(new Object[]{blip.getPath(), 4096L, 999L, "audio/mpeg"});
        rows.add(new Object[]{"/gone/old.mp3", 4096L, 90500L, "audio/mpeg"});
        List<ArrayList<MediaModel>> result = new ArrayList<>();

        MediaUtil.loadAudios(activity, list -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            result.add(list);
        });

        ArrayList<MediaModel> audios = await(result);
        assertEquals(1, audios.size());
        MediaModel model = audios.get(0);
        assertEquals(song.getPath(), model.getPath());
        assertEquals("song.mp3", model.getName());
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
        rows.add(new Object[]{photo.getPath(), "image/png", 2048L, 0, 0});
        List<ArrayList<MediaModel>> result = new ArrayList<>();

        MediaUtil.loadImages(activity, result::add);

        ArrayList<MediaModel> images = await(result);
        assertEquals(MediaStore.MediaColumns.MIME_TYPE + "=? or " + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                + MediaStore.MediaColumns.MIME_TYPE + "=? or " + MediaStore.MediaColumns.MIME_TYPE + "=? or "
                + MediaStore.MediaColumns.MIME_TYPE + "=?", lastSelection);
        assertArrayEquals(new String[]{"image/jpeg", "image/png", "image/jpg", "image/bmp", "image/webp"}, lastSelectionArgs);
        assertEquals(1, images.size());
        assertEquals(40, images.get(0).getWidth());
        assertEquals(30, images.get(0).getHeight());
        assertEquals(0, images.get(0).getFlag());
    }

    @Test
    public void loadVideosTakesSizesFromTheStore() throws Exception {
        File clip = file("clip.mp4", 8192);
        // columns: DATA, DURATION, MIME_TYPE, SIZE, WIDTH, HEIGHT
        rows.add(new Object[]{clip.getPath(), 3725000L, "video/mp4", 8192L, 1280, 720});
        List<ArrayList<MediaModel>> result = new ArrayList<>();

        MediaUtil.loadVideos(activity, result::add);

        MediaModel model = await(result).get(0);
        assertNotNull(model);
        assertEquals("62:05", model.getDuration());
        assertEquals(1280, model.getWidth());
        assertEquals(720, model.getHeight());
        assertEquals(2, model.getFlag());
    }

    @Test
    public void buildNameWithDurationAppendsTheLengthBetweenTwoTimes() {
        assertEquals("clip01:30", MediaUtil.buildNameWithDuration("clip", 95000, 5000));
        assertEquals("00:59", MediaUtil.formatDuration(59999));
    }
}
