/*
 * Holds process-wide ad settings as static fields: the app id and one code id per ad format, each
 * with a getter and setter, plus public switches. AdManager, AdSdkHelper and BaseAdActivity read
 * these each time they act, so a change takes effect on the next load or check, not on ads already
 * requested.
 */
package com.ps.image.rnine.base;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.App;

public class AdConfig {
    public static String defaultAppId = "YOUR_APP_KEY";
    private static String appId;
    /**
     * Code ids start empty and change only through their setters. Each AdSlot reads the current
     * value when its load starts.
     */
    private static String splashCodeId = "";
    private static String fullScreenCodeId = "";
    private static String expressCodeId = "";
    private static String bannerCodeId = "";
    public static boolean adsEnabled = true;
    public static boolean adBlocked = false;
    public static boolean fullScreenEnabled = true;
    /**
     * adMode selects behaviour elsewhere. 0 skips the interstitial and the small banner. 2 routes
     * showAdThenProceed through the reward dialog and builds the SDK config without
     * directDownloadNetworkType. On the huawei channel, 4 suppresses the interstitial and 5 the
     * banners.
     */
    public static int adMode = 1;

    static {
        appId = "1";
    }

    public static String getAppId() {
        return appId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getExpressCodeId() {
        return expressCodeId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    /**
     * True only when the channel string resource equals "huawei" exactly; it needs
     * App.getInstance() to be available.
     */
    public static boolean isHuaweiChannel() {
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }

    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setExpressCodeId(String expressCodeId) {
        AdConfig.expressCodeId = expressCodeId;
    }

    public static void setUnusedCode(String unused) {
    }

    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }

    public static void setFullScreenCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }
}
