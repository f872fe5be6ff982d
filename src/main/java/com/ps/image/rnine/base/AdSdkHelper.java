/*
 * Initializes the openadsdk once per process with a config built from AdConfig and a
 * personalization flag kept in the "ADNotice" SharedPreferences. setAdNoticeEnabled writes the
 * flag and pushes the new value to the running SDK, and buildAdConfig reads it again for any later
 * init. getAdManager exposes the SDK manager from which AdManager creates its TTAdNative.
 */
package com.ps.image.rnine.base;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ps.image.rnine.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHelper {
    /**
     * Set as soon as TTAdSdk.init is called, before its callback reports. A second init call then
     * calls success() directly, whatever the first init's outcome was.
     */
    private static boolean initialized = false;

    private static TTAdConfig buildAdConfig() {
        String personalizationData = buildPersonalizationData(isAdNoticeEnabled());
        TTAdConfig.Builder builder;
        // Mode 2 leaves out directDownloadNetworkType. Both variants use a TextureView, allow
        // notifications, turn debug off and disable multi-process support.
        if (AdConfig.adMode == 2) {
            builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getAppId())
                    .data(personalizationData)
                    .useTextureView(true)
                    .debug(false)
                    .allowShowNotify(true);
        } else {
            builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getAppId())
                    .directDownloadNetworkType()
                    .data(personalizationData)
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .debug(false);
        }
        return builder.supportMultiProcess(false).build();
    }

    private static void initAds(TTAdSdk.InitCallback callback) {
        if (!initialized) {
            TTAdSdk.init(App.getInstance(), buildAdConfig(), callback);
            initialized = true;
        } else if (callback != null) {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Encodes the flag as a one-element JSON array: true gives
     * [{"name":"personal_ads_type","value":"1"}], and false gives the same with "0". A JSON
     * exception yields an empty string.
     */
    private static String buildPersonalizationData(boolean enabled) {
        try {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("name", "personal_ads_type");
            obj.put("value", enabled ? "1" : "0");
            array.put(obj);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isAdNoticeEnabled() {
        // Defaults to true when never set.
        return App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.InitCallback callback) {
        initAds(callback);
    }

    public static void setAdNoticeEnabled(boolean enabled) {
        // Persists before updating the SDK, so the stored value and the live config agree and a
        // later buildAdConfig starts from the same choice.
        App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", enabled).apply();
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalizationData(enabled)).build());
    }
}
