// Stand-in for the ad SDK (not served by any registry): plain local ads for runs and tests.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

/** Puts the plain ad view in the given container; a tap on it closes the ad. */
public class CSJSplashAd {
    static final int CLOSE_TYPE_CLICK = 1;

    private SplashAdListener listener;

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        View view = TTAdNative.createAdView(container.getContext());
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_TYPE_CLICK);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted, since callers may set the listener right after showSplashView.
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
