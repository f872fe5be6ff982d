/*
 * Robolectric tests of the app's first screens: StartActivity's consent dialog, and
 * LauncherActivity fetching its ad config from a local HTTP server before opening MainActivity.
 * Each test starts from the static config set in reset and points the app at a server through
 * useServer. It then builds the activity, waits on its UI, and reads the stored static config and
 * the next started activity.
 */
package com.ps.image.rnine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.activity.LauncherActivity;
import com.ps.image.rnine.activity.StartActivity;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.util.HttpConfig;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import configserver.ConfigServer;

/**
 * The app start: the privacy dialog of the first start (J01) and the splash with its config (J02).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * A fresh install: no stored config, ads on, no ad shown yet.
     */
    @Before
    public void reset() {
        // These statics outlive a single activity, so each test sets them back: app id 1, empty
        // code ids, ads on in mode 1, no ad shown yet and a one-hour ad interval.
        AdConfig.setAppId("1");
        AdConfig.setSplashCodeId("");
        AdConfig.setFullScreenCodeId("");
        AdConfig.setExpressCodeId("");
        AdConfig.setBannerCodeId("");
        AdConfig.adBlocked = false;
        AdConfig.adMode = 1;
        AdConfig.fullScreenEnabled = true;
        BaseAdActivity.lastAdTime = 0;
        BaseAdActivity.adIntervalMs = 3600000;
        // A loopback address that no test server here listens on, until a test calls useServer.
        HttpConfig.baseUrl = "http://127.0.0.1:9/";
    }

    private static void useServer(String baseUrl) {
        // The base URL is changed before initHttp runs again on the app instance, so the new URL
        // is in place when the HTTP setup is redone.
        HttpConfig.baseUrl = baseUrl;
        HttpConfig.initHttp(App.getInstance());
    }

    private static String nextScreen(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call
        // returns the activity started after it, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksForConsentUntilAccepted() throws Exception {
        StartActivity declined = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.tapInDialog("不同意");
        assertTrue("declining closes the app", declined.isFinishing());
        assertNull(nextScreen(declined));

        // A fresh activity shows the dialog again, which shows that a decline is not stored as an
        // answer.
        StartActivity accepted = Robolectric.buildActivity(StartActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue("still asked after a decline", dialog.isShowing());
        Screens.tapInDialog("同意");
        assertEquals(LauncherActivity.class.getName(), nextScreen(accepted));
        assertTrue(accepted.isFinishing());

        // The number of dialogs shown so far. An unchanged count after the third start means the
        // accepted consent was remembered.
        int shown = ShadowDialog.getShownDialogs().size();
        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("no dialog once accepted", shown, ShadowDialog.getShownDialogs().size());
        assertEquals(LauncherActivity.class.getName(), nextScreen(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void splashStoresTheServersConfigAndShowsTheAdBeforeTheMainScreen() throws Exception {
        // The server is stopped in finally, so a failing assertion does not leave it running.
        ConfigServer server = ConfigServer.start(0);
        try {
            useServer(server.baseUrl());
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            ViewGroup splash = launcher.findViewById(R.id.splash_container);
            // Waits until the splash container has a child view; only then are the stored values
            // below checked.
            Screens.idleUntil(() -> splash.getChildCount() > 0);

            assertEquals("5001001", AdConfig.getAppId());
            assertEquals("887001", AdConfig.getSplashCodeId());
            assertEquals("946001", AdConfig.getFullScreenCodeId());
            assertEquals("946002", AdConfig.getExpressCodeId());
            assertEquals("946003", AdConfig.getBannerCodeId());
            assertEquals(60 * 60 * 1000, BaseAdActivity.adIntervalMs);
            assertEquals(View.VISIBLE, splash.getVisibility());
            assertTrue("analytics started", UMConfigure.getInitStatus());
            assertNull("the ad shows first", nextScreen(launcher));

            // Clicking the splash view with that text ends the splash. After that, MainActivity is
            // the next started screen and the launcher finishes.
            Screens.withText(splash, "广告").performClick();
            assertEquals(MainActivity.class.getName(), nextScreen(launcher));
            assertTrue(launcher.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void storedAppIdRefreshesItsConfigAndBlockedAdsGoStraightToTheMainScreen() throws Exception {
        // A stored app id and splash code id, as an earlier start would leave them. The server's
        // answer for this id turns ads off, and the stored code ids are kept.
        AdConfig.setAppId("5001002");
        AdConfig.setSplashCodeId("887001");
        ConfigServer server = ConfigServer.start(0);
        try {
            useServer(server.baseUrl());
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // No splash is shown in this case, so the test waits for the launcher to finish
            // instead.
            Screens.idleUntil(launcher::isFinishing);

            assertTrue(AdConfig.adBlocked);
            assertEquals(3, AdConfig.adMode);
            assertEquals(5 * 60 * 1000, BaseAdActivity.adIntervalMs);
            assertEquals("the stored code ids stay", "887001", AdConfig.getSplashCodeId());
            assertEquals(View.GONE, launcher.findViewById(R.id.splash_container).getVisibility());
            assertEquals(MainActivity.class.getName(), nextScreen(launcher));
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownIsTriedThreeTimesThenTheMainScreenOpens() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // Port 0 asks the system for a free port. Every request is counted and answered with
        // status 503 and, because of the -1 length, no body.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        try {
            useServer("http://127.0.0.1:" + down.getAddress().getPort() + "/");
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // The launcher finishing here means it gave up after the failed tries.
            Screens.idleUntil(launcher::isFinishing);

            assertEquals(3, tries.get());
            // reset left the splash code id empty and no config arrived, so ads end up blocked.
            assertTrue("no splash code, so no ads", AdConfig.adBlocked);
            assertFalse(((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount() > 0);
            assertEquals(MainActivity.class.getName(), nextScreen(launcher));
        } finally {
            down.stop(0);
        }
    }
}
