package com.ps.image.rnine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorsTest {
    private static final byte[] VIDEO = "not really an mp4, the stand-ins copy it as it is".getBytes();

    @Before
    public void noAds() {
        AdConfig.adBlocked = true;
        BaseAdActivity.lastAdTime = 0;
    }

    private static File video(String name) throws Exception {
        File file = new File(App.getInstance().getCacheDir(), name);
        Files.write(file.toPath(), VIDEO);
        return file;
    }

    private static Intent fromVideoTab(File video) {
        return new Intent().putExtra("paramsPath1", video.getPath());
    }

    /** A prepared player of the given length and picture size. */
    private static MediaPlayer player(int durationMs, int width, int height) {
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
        screen.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View view, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    private static void assertSavedOnce(Activity screen) throws Exception {
        Screens.idleUntil(screen::isFinishing);
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
        File[] saved = savedVideos();
        assertEquals(1, saved.length);
        assertArrayEquals(VIDEO, Files.readAllBytes(saved[0].toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
    }

    @Test
    public void clipSavesANarrowedRangeButNotTheWholeVideo() throws Exception {
        ClippingTimeActivity screen = Screens.open(ClippingTimeActivity.class, fromVideoTab(video("clip.mp4")));
        VideoView videoView = screen.findViewById(ResIds.videoView);
        shadowOf(videoView).setDuration(10000);
        shadowOf(videoView).getOnPreparedListener().onPrepared(player(10000, 640, 360));
        shadowOf(Looper.getMainLooper()).idle();

        confirm(screen);
        assertEquals("没有裁剪，无需保存！", tipText());
        assertEquals(0, savedVideos().length);

        View bar = screen.findViewById(ResIds.sbRangeTime);
        drag(bar, 0, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertEquals("预估裁剪后时长：00:05", ((TextView) screen.findViewById(ResIds.tvClippingTime)).getText().toString());
        confirm(screen);
        assertSavedOnce(screen);
    }

    private static FilterActivity openFilter(File video) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // The screen seeks its new, still idle player on resume: a device ignores that, so no seek completes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setSeekDelay(-1));
        FilterActivity screen = Screens.open(FilterActivity.class, fromVideoTab(video));
        RecyclerView filters = screen.findViewById(R.id.recycler_filter);
        filters.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void filterSavesTheFilteredVideo() throws Exception {
        FilterActivity screen = openFilter(video("film.mp4"));

        confirm(screen);
        assertSavedOnce(screen);
    }

    @Test
    public void aFailedFilterExportLeavesNoFile() throws Exception {
        File video = video("film.mp4");
        FilterActivity screen = openFilter(video);
        assertTrue(video.delete());

        confirm(screen);
        Screens.idleUntil(() -> "视频保存失败！".equals(tipText()));
        assertEquals(0, savedVideos().length);
        assertFalse(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void graffitiSavesTheDrawingAndTheVideoOnceSomethingIsDrawn() throws Exception {
        Activity videoTab = Robolectric.buildActivity(Activity.class).setup().get();
        GraffitiActivity.Companion.start(videoTab, video("draw.mp4").getPath());
        GraffitiActivity screen = Screens.open(GraffitiActivity.class, shadowOf(videoTab).getNextStartedActivity());
        VideoView videoView = screen.findViewById(R.id.video_view);
        shadowOf(videoView).getOnPreparedListener().onPrepared(player(6000, 320, 180));
        shadowOf(Looper.getMainLooper()).idle();

        confirm(screen);
        assertEquals("未添加涂鸦，无需保存", tipText());

        drag(screen.findViewById(R.id.graffiti_view), 10, 80, 20);
        confirm(screen);
        assertSavedOnce(screen);
        File[] pngs = new File(App.getInstance().getImgPath()).listFiles();
        assertEquals(1, pngs.length);
        Bitmap png = BitmapFactory.decodeFile(pngs[0].getPath());
        assertEquals(320, png.getWidth());
        assertEquals(180, png.getHeight());
    }
}
