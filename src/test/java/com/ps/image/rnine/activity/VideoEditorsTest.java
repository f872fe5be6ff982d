/*
 * Drives the clipping, filter and graffiti video screens under Robolectric and checks the files
 * they save by running the machine's ffmpeg and ffprobe on them. Each test makes a 10-second blue
 * 320x180 MP4, opens a screen with its path in the "paramsPath1" extra, feeds the video view a
 * prepared MediaPlayer of chosen length and size, then taps the top-bar confirm button. Saved
 * videos are found by their "video_" prefix in the app's video folder. assertSavedOnce treats a
 * save as done only when the screen is finishing, the latest toast matches, exactly one file
 * exists and the media scanner was given its path.
 */
package com.ps.image.rnine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.App;
import com.ps.image.rnine.Screens;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.base.BaseAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorsTest {
    @Before
    public void noAds() {
        // Both fields are static, so each test sets them afresh before it runs rather than relying
        // on test order.
        AdConfig.adBlocked = true;
        BaseAdActivity.lastAdTime = 0;
    }

    /** A real 10 s, 320x180 MP4 of plain blue, made by ffmpeg. */
    static File video(String name) throws Exception {
        File file = new File(App.getInstance().getCacheDir(), name);
        // The lavfi colour source gives plain blue at 320x180, 10 frames a second for 10 seconds;
        // the helper's -y lets tests reuse a name such as film.mp4.
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=320x180:r=10:d=10", "-pix_fmt", "yuv420p", file.getPath());
        return file;
    }

    /**
     * Prefixes -y (overwrite) and -v error (log errors only) and returns ffmpeg's stdout. It reads
     * stdout to its end before waitFor, and a nonzero exit fails the test.
     */
    private static byte[] ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-v", "error"));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).start();
        byte[] out = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        return out;
    }

    /** The video's length in seconds (ffprobe). */
    static double seconds(File video) throws Exception {
        // With csv=p=0 ffprobe prints only the bare duration, such as "5.000000", and trim drops
        // the newline before parsing.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", video.getPath()).start();
        return Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
    }

    /** The red, green and blue of a pixel of the video's first frame, which is 320 wide. */
    private static int[] pixel(File video, int x, int y) throws Exception {
        // Decodes just the first frame to raw RGB24 on stdout: three bytes per pixel, rows 320
        // pixels wide.
        byte[] rgb = ffmpeg("-i", video.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // For pixel (160, 90) the offset is (90 * 320 + 160) * 3 = 86880.
        int at = (y * 320 + x) * 3;
        // Masking with 0xff turns Java's signed bytes into 0 to 255.
        return new int[]{rgb[at] & 0xff, rgb[at + 1] & 0xff, rgb[at + 2] & 0xff};
    }

    private static Intent fromVideoTab(File video) {
        return new Intent().putExtra("paramsPath1", video.getPath());
    }

    /** A prepared player of the given length and picture size. */
    private static MediaPlayer player(int durationMs, int width, int height) {
        // Only duration and picture size are overridden; the player is handed straight to
        // onPrepared listeners, so it never needs a data source.
        return new MediaPlayer() {
            @Override
            public int getDuration() {
                return durationMs;
            }

            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }
        };
    }

    private static void confirm(Activity screen) {
        // Idling the main looper runs whatever the click posted, so a tip dialog or toast can be
        // checked right after.
        screen.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One down, one move and one up at the same y, 50 ms apart, then the main looper is idled so
     * the view has handled the gesture.
     */
    private static void drag(View view, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives null unless the latest dialog is still showing; textIn searches depth-first and
     * returns the first TextView it meets.
     */
    private static String tipText() {
        Dialog tip = ShadowDialog.getLatestDialog();
        return tip != null && tip.isShowing() ? textIn(tip.getWindow().getDecorView()) : null;
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    private static File[] savedVideos() {
        return new File(App.getInstance().getVideoDir()).listFiles((dir, name) -> name.startsWith("video_"));
    }

    private static File assertSavedOnce(Activity screen) throws Exception {
        // Export runs off the main thread, so the test idles until the screen finishes before
        // looking at the toast and the folder.
        Screens.idleUntil(screen::isFinishing);
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
        File[] saved = savedVideos();
        assertEquals(1, saved.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        return saved[0];
    }

    @Test
    public void clipSavesANarrowedRangeButNotTheWholeVideo() throws Exception {
        // The view's shadow duration and the prepared player both report 10000 ms, at 640x360
        // rather than the file's own 320x180.
        ClippingTimeActivity screen = Screens.open(ClippingTimeActivity.class, fromVideoTab(video("clip.mp4")));
        VideoView videoView = screen.findViewById(ResIds.videoView);
        shadowOf(videoView).setDuration(10000);
        shadowOf(videoView).getOnPreparedListener().onPrepared(player(10000, 640, 360));
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming before the range is touched must show the tip and save nothing.
        confirm(screen);
        assertEquals("没有裁剪，无需保存！", tipText());
        assertEquals(0, savedVideos().length);

        View bar = screen.findViewById(ResIds.sbRangeTime);
        // Dragging from the left edge to half the bar's width keeps half of 10 s, shown as 00:05;
        // ffprobe must then read 5 s within 0.15 s.
        drag(bar, 0, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertEquals("预估裁剪后时长：00:05", ((TextView) screen.findViewById(ResIds.tvClippingTime)).getText().toString());
        confirm(screen);
        assertEquals(5.0, seconds(assertSavedOnce(screen)), 0.15);
    }

    private static FilterActivity openFilter(File video) {
        // Every player made from here reports 8000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // The screen seeks its new, still idle player on resume: a device ignores that, so no seek completes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setSeekDelay(-1));
        FilterActivity screen = Screens.open(FilterActivity.class, fromVideoTab(video));
        RecyclerView filters = screen.findViewById(R.id.recycler_filter);
        // Picks the item at position 1 of the filter list, which the filter test expects to take
        // the colour out.
        filters.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void filterSavesTheFilteredVideo() throws Exception {
        File video = video("film.mp4");
        FilterActivity screen = openFilter(video);

        confirm(screen);
        // The source's centre is strongly blue (blue minus red over 150); after the filter, red,
        // green and blue must lie within 8 of each other, a grey.
        int[] before = pixel(video, 160, 90);
        int[] after = pixel(assertSavedOnce(screen), 160, 90);
        assertTrue("blue before", before[2] - before[0] > 150);
        assertEquals("grey after", after[0], after[2], 8);
        assertEquals(after[1], after[2], 8);
    }

    @Test
    public void aFailedFilterExportLeavesNoFile() throws Exception {
        File video = video("film.mp4");
        FilterActivity screen = openFilter(video);
        // Deleting the input after the screen is set up makes the ffmpeg export fail, so the
        // failure tip must appear, no video is saved and the screen stays open.
        assertTrue(video.delete());

        confirm(screen);
        Screens.idleUntil(() -> "视频保存失败！".equals(tipText()));
        assertEquals(0, savedVideos().length);
        assertFalse(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graffitiSavesTheDrawingAndTheVideoOnceSomethingIsDrawn() throws Exception {
        // A plain host activity calls the screen's start method and the intent it fires opens the
        // screen, so the real start path is used.
        Activity videoTab = Robolectric.buildActivity(Activity.class).setup().get();
        GraffitiActivity.Companion.start(videoTab, video("draw.mp4").getPath());
        GraffitiActivity screen = Screens.open(GraffitiActivity.class, shadowOf(videoTab).getNextStartedActivity());
        VideoView videoView = screen.findViewById(R.id.video_view);
        // The player reports 6000 ms at the file's own 320x180, and the drawing PNG is expected at
        // that same size.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player(6000, 320, 180));
        shadowOf(Looper.getMainLooper()).idle();

        confirm(screen);
        assertEquals("未添加涂鸦，无需保存", tipText());

        // A horizontal stroke from x 10 to 80 at y 20 in the graffiti view.
        drag(screen.findViewById(R.id.graffiti_view), 10, 80, 20);
        confirm(screen);
        File saved = assertSavedOnce(screen);
        File[] pngs = new File(App.getInstance().getImgPath()).listFiles();
        assertEquals(1, pngs.length);
        Bitmap png = BitmapFactory.decodeFile(pngs[0].getPath());
        assertEquals(320, png.getWidth());
        assertEquals(180, png.getHeight());
        // The middle of the stroke: the mean of the drawn pixels of a straight line.
        long xs = 0, ys = 0, n = 0;
        // Fully opaque pixels are the stroke; their mean position is its middle, and since the PNG
        // matches the video's size the same point is read from the saved video.
        for (int x = 0; x < 320; x++) for (int y = 0; y < 180; y++) {
            if (Color.alpha(png.getPixel(x, y)) == 255) { xs += x; ys += y; n++; }
        }
        int[] drawn = pixel(saved, (int) (xs / n), (int) (ys / n));
        assertTrue("the red stroke over the blue video", drawn[0] - drawn[2] > 100);
    }
}
