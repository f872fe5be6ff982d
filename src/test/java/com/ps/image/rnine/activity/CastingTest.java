/*
 * Checks the cast control screen, and the screens that feed it, with the app's ScreenManager
 * standing in as the device. connect registers a callback that ignores every outcome and then sets
 * App.deviceConnected itself. Each test builds a screen from an intent carrying TYPE and MODEL or
 * MODEL_LIST extras, then reads what happened: the manager's playing item, its paused and muted
 * state, toasts, or the next started intent. Pictures are single-colour PNGs in the cache dir, and
 * picturesShown and tapWhereItIs deal with views that load late or lie under other views.
 */
package com.ps.image.rnine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.App;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.Screens;
import com.ps.image.rnine.entity.MediaModel;
import com.toupin.lib.screening.ScreenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastingTest {
    /**
     * The app's shared manager, whose playing item and state the tests check.
     */
    private ScreenManager tv;

    @Before
    public void setUp() {
        tv = App.getInstance().screenManager;
        com.ps.image.rnine.base.AdConfig.adBlocked = true;
    }

    /**
     * eraseColor fills the whole picture with one colour.
     */
    private static MediaModel picture(String name, int width, int height, int color) throws Exception {
        File file = new File(App.getInstance().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaModel model = new MediaModel();
        model.setPath(file.getPath());
        model.setName(name);
        return model;
    }

    private static ArrayList<MediaModel> pictures() throws Exception {
        ArrayList<MediaModel> list = new ArrayList<>();
        // Two equal 40 by 30 pictures: side by side they make an 80 by 30 shape, wider than tall,
        // which the splice test checks only as a ratio.
        list.add(picture("a.png", 40, 30, Color.RED));
        list.add(picture("b.png", 40, 30, Color.BLUE));
        return list;
    }

    private void connect() throws InterruptedException {
        // Every callback is empty; the connected flag is forced true afterwards instead of waiting
        // for onSuccess.
        tv.connect(new com.toupin.lib.screening.listener.ControlCallback() {
            public void onSuccess(org.jupnp.model.action.ActionInvocation<? extends org.jupnp.model.meta.Service<?, ?>> invocation) {
            }

            public void onReceived(org.jupnp.model.action.ActionInvocation<? extends org.jupnp.model.meta.Service<?, ?>> invocation, Object... extra) {
            }

            public void onFailure(org.jupnp.model.action.ActionInvocation<? extends org.jupnp.model.meta.Service<?, ?>> invocation, int code, String msg) {
            }
        });
        // Runs what connect posted to the main looper before the flag is set.
        shadowOf(Looper.getMainLooper()).idle();
        App.getInstance().deviceConnected = true;
    }

    /**
     * True once every picture of the screen is loaded and laid out.
     */
    private static boolean picturesShown(android.view.View view) {
        // An image counts as shown when it has a drawable and a nonzero width; other leaf views
        // pass, and a group passes only if every child does, so an empty group is true.
        if (view instanceof android.widget.ImageView) {
            return ((android.widget.ImageView) view).getDrawable() != null && view.getWidth() > 0;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (!picturesShown(((android.view.ViewGroup) view).getChildAt(i))) return false;
            }
        }
        return true;
    }

    /**
     * A finger on the middle of the view: the touch goes to whatever the screen shows there.
     */
    private static void tapWhereItIs(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Middle point in window coordinates; for example, a 48 by 48 view at (100, 200) gives
        // (124, 224).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatching from the root rather than to the view lets a view lying on top take the
            // touch, as a real finger would; both events use time 0.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        Screens.idle();
    }

    @Test
    public void castControlPlaysEachTypeAndExitStopsTheCast() throws Exception {
        connect();
        // TYPE 1 with MODEL_LIST is the picture slideshow, and AUTO_PLAY 1 starts it on open.
        Intent images = new Intent(App.getInstance(), TPActivity.class).putExtra("TYPE", 1)
                .putExtra("AUTO_PLAY", 1).putParcelableArrayListExtra("MODEL_LIST", pictures());
        TPActivity imagesScreen = Robolectric.buildActivity(TPActivity.class, images).setup().get();
        Screens.idle();
        assertTrue(tv.getPlaying().getUrl().endsWith("a.png"));
        // Advancing the looper clock by 3 s moves from a.png to b.png, and another 3 s wraps back
        // to a.png.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the slideshow moves on after 3 s", tv.getPlaying().getUrl().endsWith("b.png"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("and wraps around", tv.getPlaying().getUrl().endsWith("a.png"));
        imagesScreen.finish();

        // A PNG named clip.mp4 is enough here, since only its path reaches the manager and is
        // compared as a string.
        MediaModel video = picture("clip.mp4", 4, 4, Color.BLACK);
        Intent videoIntent = new Intent(App.getInstance(), TPActivity.class).putExtra("TYPE", 2).putExtra("MODEL", (android.os.Parcelable) video);
        TPActivity videoScreen = Robolectric.buildActivity(TPActivity.class, videoIntent).setup().get();
        Screens.idle();
        assertEquals(video.getPath(), tv.getPlaying().getUrl());
        // Play and mute are tapped where they are drawn, so a view covering them would get the
        // touch instead.
        tapWhereItIs(videoScreen.findViewById(R.id.iv_play));
        assertTrue(tv.isPaused());
        tapWhereItIs(videoScreen.findViewById(R.id.iv_mute));
        assertEquals("已静音", Screens.toast());
        assertTrue(tv.isMuted());

        // Back opens a confirm dialog; 确定 stops the cast, leaving nothing playing, and finishes
        // the screen.
        videoScreen.onBackPressed();
        Screens.tapInDialog("确定");
        assertNull("exit stops the cast", tv.getPlaying());
        assertTrue(videoScreen.isFinishing());

        // TYPE 3 plays the same model as audio, and the pause set on the video screen is not
        // carried over.
        Intent audio = new Intent(App.getInstance(), TPActivity.class).putExtra("TYPE", 3).putExtra("MODEL", (android.os.Parcelable) video);
        Robolectric.buildActivity(TPActivity.class, audio).setup();
        Screens.idle();
        assertFalse(tv.isPaused());
        assertEquals(video.getPath(), tv.getPlaying().getUrl());
    }

    @Test
    public void aScreenWaitingForADeviceConnectsOneThenGoesOn() throws Exception {
        // With no device, tapping cast toasts 请先连接设备; the screen then connects one itself, so the
        // flag is true once TPActivity has been started.
        App.getInstance().deviceConnected = false;
        Intent intent = new Intent(App.getInstance(), SplicingActivity.class).putParcelableArrayListExtra("MODEL_LIST", pictures());
        SplicingActivity splicing = Robolectric.buildActivity(SplicingActivity.class, intent).setup().get();

        splicing.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals("请先连接设备", Screens.toast());
        Screens.idleUntil(() -> shadowOf(splicing).peekNextStartedActivity() != null);

        assertTrue(App.getInstance().deviceConnected);
        Intent cast = shadowOf(splicing).getNextStartedActivity();
        assertEquals(TPActivity.class.getName(), cast.getComponent().getClassName());
    }

    @Test
    public void spliceIsWrittenAsOnePictureAndCast() throws Exception {
        connect();
        Intent intent = new Intent(App.getInstance(), SplicingActivity.class).putParcelableArrayListExtra("MODEL_LIST", pictures());
        SplicingActivity splicing = Robolectric.buildActivity(SplicingActivity.class, intent).setup().get();
        // Picks the horizontal layout, then waits until every ImageView in the pager has a
        // drawable and a width before casting.
        splicing.findViewById(ResIds.tv_horizontal).performClick();
        Screens.idleUntil(() -> picturesShown(splicing.findViewById(ResIds.view_pager)));

        splicing.findViewById(R.id.top_bar_right_image).performClick();
        // The splice is written off the main thread, so this polls until the cast intent is
        // queued.
        Screens.idleUntil(() -> shadowOf(splicing).peekNextStartedActivity() != null);

        Intent cast = shadowOf(splicing).getNextStartedActivity();
        ArrayList<MediaModel> list = cast.getParcelableArrayListExtra("MODEL_LIST");
        // TYPE 1 with a single .jpg under getImgPath shows that both pictures were merged into one
        // file.
        assertEquals(1, cast.getIntExtra("TYPE", 0));
        String path = list.get(0).getPath();
        assertTrue(path.startsWith(App.getInstance().getImgPath()) && path.endsWith(".jpg"));
        Bitmap spliced = BitmapFactory.decodeFile(path);
        assertTrue("side by side", spliced.getWidth() > spliced.getHeight());
    }

    @Test
    public void webAddressIsTypedAndItsPageOpened() throws Exception {
        // Tapping capture with the field empty gives 请输入网址 and starts nothing, so the next started
        // intent below is the page.
        WebInputActivity input = Robolectric.buildActivity(WebInputActivity.class).setup().get();
        input.findViewById(ResIds.tv_screenshot).performClick();
        assertEquals("请输入网址", Screens.toast());
        EditText address = input.findViewById(ResIds.et_web);
        address.setText("example");
        input.findViewById(ResIds.ib_https).performClick();
        input.findViewById(ResIds.ib_com).performClick();
        assertEquals("https://example.com", address.getText().toString());
        input.findViewById(ResIds.tv_screenshot).performClick();
        // The page screen receives the address as its url extra.
        Intent page = shadowOf(input).getNextStartedActivity();
        assertEquals("https://example.com", page.getStringExtra("url"));

        // The capture itself is left out: the test host's web view gets no size, as its layout is
        // the browser engine's work.
        WebScreenshotActivity screenshot = Robolectric.buildActivity(WebScreenshotActivity.class, page).setup().get();
        assertEquals("https://example.com", shadowOf((android.webkit.WebView) screenshot.findViewById(ResIds.webView)).getLastLoadedUrl());
    }
}
