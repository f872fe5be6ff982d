/*
 * Base activity that stays registered on EventBus from onCreate to onDestroy and offers two ad
 * entry points. showAdsIfDue rate-limits an interstitial plus banners through the shared
 * lastAdTime. showAdThenProceed gates a step and calls onAdFinished once the ad flow ends. The
 * static lastActivityName records which screen class started the gate, and only that class reacts
 * to the resulting AdCloseEvent, so activities and BaseAdFragment share one routing slot.
 */
package com.ps.image.rnine.base;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ps.image.rnine.core.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdActivity extends BaseActivity {
    public static String lastActivityName;
    public static boolean showAdPrompt = true;
    /**
     * 3600000 ms is one hour. Because lastAdTime is static, the interval is shared by every
     * activity, so one screen's ads hold back all the others.
     */
    public static long adIntervalMs = 3600000;
    public static long initialAdTime = 0;
    public static long lastAdTime = 0;
    protected boolean adShowing = false;

    private void loadInterstitialAd() {
        if (AdConfig.adMode == 0) return;
        if (AdConfig.isHuaweiChannel() && AdConfig.adMode == 4) return;
        adShowing = true;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showInterstitial();
    }

    private void loadBannerAd(ViewGroup viewGroup) {
        if (AdConfig.isHuaweiChannel() && AdConfig.adMode == 5) return;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showBannerAd(viewGroup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent e) {
        // Only the screen whose class name matches handles the event. Clearing the name first
        // means onAdFinished runs only once.
        if (this.getClass().getName().equals(lastActivityName)) {
            lastActivityName = null;
            onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent e) {
        if (adShowing) {
            adShowing = false;
        }
    }

    protected void onAdFinished() {
    }

    protected void showAdsIfDue(ViewGroup adContainer, ViewGroup smallContainer) {
        if (AdConfig.adBlocked) return;
        // lastAdTime starts at 0, so the first call passes. A call 30 minutes after the last gives
        // 1800000 < 3600000 and returns. The time is recorded before loading, so a failed load
        // still uses up the hour.
        if (System.currentTimeMillis() - lastAdTime < adIntervalMs) return;
        lastAdTime = System.currentTimeMillis();
        loadInterstitialAd();
        // The small container gets a banner only when adMode is not 0. The main container is
        // always attempted, apart from AdManager's own checks.
        if (AdConfig.adMode != 0) {
            loadBannerAd(smallContainer);
        }
        loadBannerAd(adContainer);
    }

    /**
     * Blocked ads proceed at once. Mode 2 shows the reward dialog and proceeds on AdCloseEvent.
     * Every other mode proceeds immediately, though lastActivityName stays set until some
     * AdCloseEvent clears it.
     */
    protected void showAdThenProceed() {
        if (AdConfig.adBlocked) {
            onAdFinished();
            return;
        }
        lastActivityName = this.getClass().getName();
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.showRewardDialog();
        } else {
            onAdFinished();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
