/*
 * Drives the whole app start under Robolectric against a local config server. The launcher intent
 * opens the first screen, its privacy dialog is confirmed, the splash's ad view is tapped, and
 * each main tab is visited before a speed test is run to its end. Screens are chained by taking
 * the intent each one started and building its activity with open, while settle lets background
 * threads post back to the main looper between steps. The server URL and speed-test file are set
 * as system properties once per class, before the first screen is built, and save renders each
 * reached view to a PNG.
 */
package com.ps.image.rnine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.base.AdConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import configserver.ConfigServer;

/**
 * The start command (README, "Start"): runs the app as a launcher does, with the local config
 * server, through the privacy dialog and the splash to each tab of the main screen, and saves a
 * PNG of every screen it reaches under target/screens/. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    /**
     * Output folder for the PNGs, created in startServers before any save runs.
     */
    private static final File OUT = new File("target/screens");
    private static ConfigServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets the server choose a free port, so the URL is read back through baseUrl
        // rather than fixed.
        server = ConfigServer.start(0);
        System.setProperty("app.baseUrl", server.baseUrl());
        // The speed test downloads a local 32 MB file.
        File file = new File("target/speedtest.bin");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // 32 << 20 is 32 × 1,048,576 = 33,554,432 bytes; setLength sizes the file without
            // writing any content.
            out.setLength(32 << 20);
        }
        // A file: URI, so the speed test reads this local file rather than a network address.
        System.setProperty("app.speedTestUrl", file.toURI().toString());
        OUT.mkdirs();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        App app = App.getInstance();
        // The launch intent names the launcher's activity class, which open resolves by
        // reflection.
        Activity start = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        save(privacy.getWindow().getDecorView(), "1-privacy");
        // Confirming the dialog is what makes the start screen launch the next one, which next
        // then picks up.
        privacy.findViewById(R.id.tv_confirm).performClick();

        Activity launcher = next(start);
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        // The container only gets a child after background work posts back, so this polls the main
        // looper and fails after about 500 rounds.
        Screens.idleUntil(() -> splash.getChildCount() > 0);
        assertEquals("the config server's app id is stored", "5001001", AdConfig.getAppId());
        save(launcher, "2-splash-ad");
        // Tapping the splash's first child moves on to the main screen.
        splash.getChildAt(0).performClick();

        Activity main = next(launcher);
        ViewGroup tabs = main.findViewById(R.id.tab_bar);
        // The names only label the files; their order must match the children of tab_bar, index 0
        // to 5.
        String[] names = {"home", "video", "wallpaper", "toolbox", "speed", "settings"};
        for (int i = 0; i < names.length; i++) {
            tabs.getChildAt(i).performClick();
            settle();
            save(main, "3-tab" + (i + 1) + "-" + names[i]);
        }
        // Index 4 is the speed tab in that order.
        tabs.getChildAt(4).performClick();
        settle();
        main.findViewById(R.id.startBtn).performClick();
        // The first wait holds until the 停止测速 label appears, meaning the test has started, and the
        // second until it is gone again; waiting only for its absence could pass before the test
        // began.
        Screens.idleUntil(() -> Screens.withText(main.getWindow().getDecorView(), "停止测速") != null);
        Screens.idleUntil(() -> Screens.withText(main.getWindow().getDecorView(), "停止测速") == null);
        settle();
        save(main, "4-speed-result");
    }

    private static Activity open(Intent intent) throws Exception {
        // Builds whatever class the intent's component names, so any started screen can be opened
        // without knowing its type.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Opens the screen that the given one started, as the system would.
     */
    private static Activity next(Activity from) throws Exception {
        settle();
        // getNextStartedActivity removes the intent from the shadow's queue; with none pending it
        // returns null and open fails.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Lets background work (config, pictures) post its results for a while.
     */
    private static void settle() throws InterruptedException {
        // 25 rounds of a 20 ms sleep plus an idle give background threads about half a second to
        // post their results.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name);
    }

    private static void save(View view, String name) throws Exception {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(OUT, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
