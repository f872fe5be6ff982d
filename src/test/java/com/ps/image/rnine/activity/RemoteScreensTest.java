/*
 * Robolectric tests for the remote-control screens: brand choice, the operate screen for each
 * device type, and how their ad containers fill. Before each test ads are enabled in mode 1 with
 * banner and express code ids, lastAdTime is 0 and the interval is one hour. The first screen
 * opened in a test therefore shows ads, while a second screen opened in the same test falls inside
 * the interval. Operate screens are started with an explicit ACTION_VIEW intent that carries a
 * brand title.
 */
package com.ps.image.rnine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.Screens;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {
    @Before
    public void resetAds() {
        AdConfig.adBlocked = false;
        AdConfig.adMode = 1;
        AdConfig.setBannerCodeId("946003");
        AdConfig.setExpressCodeId("946002");
        BaseAdActivity.lastAdTime = 0;
        // 3600000 ms is one hour, far longer than any test, so a second screen always lands inside
        // the interval.
        BaseAdActivity.adIntervalMs = 3600000;
    }

    /**
     * Names the component by the app package and class so the screen opens directly, and passes 格力
     * as the title the top bar should show.
     */
    private static Intent operate(Class<?> type) {
        return new Intent(Intent.ACTION_VIEW).setClassName("com.ahaitiig.cnnngopj.tnautu", type.getName())
                .putExtra("title", "格力");
    }

    private static String title(Activity activity) {
        QMUITopBarLayout topBar = activity.findViewById(ResIds.topBar);
        return topBar.getTitleView().getText().toString();
    }

    @Test
    public void brandTapOpensTheCategoryScreenTitledWithTheBrand() {
        // Type 0 lists brands for OperateKtActivity, starting with 格力. Type 1 lists brands for
        // OperateTvActivity, starting with 索尼.
        int[] types = {0, 1};
        Class<?>[] screens = {OperateKtActivity.class, OperateTvActivity.class};
        String[] firstBrands = {"格力", "索尼"};
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent().putExtra("type", types[i]);
            ChooseKtActivity choose = Screens.open(ChooseKtActivity.class,
                    intent.setClassName("com.ahaitiig.cnnngopj.tnautu", ChooseKtActivity.class.getName()));
            RecyclerView list = choose.findViewById(ResIds.list);
            // Layout attaches the rows. Each row is itself a TextView, so child 0 is the first
            // brand.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView first = (TextView) list.getChildAt(0);
            assertEquals(firstBrands[i], first.getText().toString());

            first.performClick();

            // The chosen brand travels on as the title extra of the started screen.
            Intent next = shadowOf(choose).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(firstBrands[i], next.getStringExtra("title"));
        }
    }

    /**
     * Searches only the direct children of the layout root under android.R.id.content and returns
     * the first Button, without looking deeper.
     */
    private static Button startButton(Activity activity) {
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Button) return (Button) content.getChildAt(i);
        }
        throw new AssertionError("no start button");
    }

    @Test
    public void startChecksForFiveSecondsThenFindsNoDevice() {
        Class<?>[] screens = {OperateKtActivity.class, OperateTvActivity.class, OperateFsActivity.class};
        String[] toasts = {"未检测到空调设备", "未检测到电视设备", "未检测到风扇设备"};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = Screens.open((Class<Activity>) screens[i], operate(screens[i]));
            assertEquals("格力", title(screen));
            // Clearing toasts matters because the previous loop pass left its own no-device toast,
            // which would break the null check at 4900 ms.
            ShadowToast.reset();

            startButton(screen).performClick();

            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // After 4900 ms of looper time no toast has appeared. 100 ms more reaches 5000 ms,
            // when the device-specific toast shows and the loading dialog closes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertNull(ShadowToast.getLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(loading.isShowing());
        }
    }

    /**
     * True only when the container holds exactly one child and that child is a TextView reading
     * 广告. A non-TextView child would fail the cast.
     */
    private static boolean showsAd(FrameLayout container) {
        return container.getChildCount() == 1 && "广告".equals(((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void adsFillTheContainersAtMostOncePerInterval() {
        // The first screen fills both containers and also shows an interstitial dialog.
        Activity first = Screens.open(OperateCzActivity.class, operate(OperateCzActivity.class));
        assertTrue(showsAd(first.findViewById(ResIds.firstAdContainer)));
        assertTrue(showsAd(first.findViewById(ResIds.secondAdContainer)));
        assertNotNull("the interstitial shows too", ShadowDialog.getLatestDialog());

        // This screen opens within the one-hour interval, so both of its containers stay empty.
        Activity second = Screens.open(FeedbackActivity.class, operate(FeedbackActivity.class));
        assertEquals(0, ((FrameLayout) second.findViewById(ResIds.adContainer)).getChildCount());
        assertEquals(0, ((FrameLayout) second.findViewById(R.id.bannerView2)).getChildCount());
    }

    @Test
    public void blockedAdsLeaveTheContainersEmpty() {
        // With ads blocked, no container gets a child and no dialog appears at all.
        AdConfig.adBlocked = true;

        Activity screen = Screens.open(OperateTvActivity.class, operate(OperateTvActivity.class));

        assertEquals(0, ((FrameLayout) screen.findViewById(ResIds.ad_layout_top)).getChildCount());
        assertEquals(0, ((FrameLayout) screen.findViewById(ResIds.ad_layout_bottom)).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
