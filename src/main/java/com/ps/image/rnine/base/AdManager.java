/*
 * Wraps the openadsdk TTAdNative in a lazily created singleton that loads and shows full-screen
 * video ads and banner express ads for the activity last passed to setActivity. Callers learn
 * outcomes through EventBus: AdCloseEvent when a full-screen flow ends or is skipped, and
 * AdDialogCloseEvent when showInterstitial does nothing. setActivity must come before any show
 * call, because dialogs, dislike dialogs and full-screen playback all use the stored activity.
 * After a shown full-screen ad closes, the next one is preloaded into fullScreenAd so a later
 * reward prompt can play it without waiting for a load.
 */
package com.ps.image.rnine.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ps.image.rnine.App;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {
    private static AdManager instance;
    private TTAdNative adNative;
    private Activity activity;
    /**
     * Preloaded ad from loadFullScreenAd(false). It is null until a preload succeeds, and null
     * again once a shown cached ad closes.
     */
    private TTFullScreenVideoAd fullScreenAd;

    private AdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
    }

    private void postAdClose() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogClose() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * Creates the instance on first use. Every call also re-creates adNative if it is null, so a
     * null from construction does not stay null.
     */
    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
        return instance;
    }

    /**
     * Plays the preloaded ad if one is cached; otherwise it loads one and plays it as soon as it
     * arrives. Closing the cached ad clears the cache, posts AdCloseEvent and starts a silent
     * preload for next time.
     */
    private void showCachedFullScreenAd() {
        if (fullScreenAd == null) {
            loadFullScreenAd(true);
        } else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before the new preload so a closed ad is never shown twice. The
                    // field fills again only when that preload succeeds.
                    fullScreenAd = null;
                    postAdClose();
                    loadFullScreenAd(false);
                }
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * When ads are unavailable, disabled or blocked, posts AdDialogCloseEvent so BaseAdActivity
     * resets adShowing. Otherwise it loads a full-screen video with the express code id and plays
     * it on load. Errors are only logged, and nothing is posted on error or on close, so adShowing
     * stays set in those cases.
     */
    public void showInterstitial() {
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adBlocked) {
            postAdDialogClose();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getExpressCodeId())
                .setExpressViewAcceptedSize(500.0f, 500.0f)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            public void onError(int code, String message) {
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
            }
            public void onFullScreenVideoCached() {
            }
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    /**
     * With showOnLoad false, the ad is only stored in fullScreenAd for showCachedFullScreenAd.
     * With true, it plays immediately, and its close posts AdCloseEvent and starts a preload. A
     * load error posts AdCloseEvent only in the showing case, so a screen waiting in
     * showAdThenProceed still proceeds when no ad can be had. Preload failures stay silent.
     */
    public void loadFullScreenAd(final boolean showOnLoad) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                if (showOnLoad) {
                    postAdClose();
                }
            }
            public void onFullScreenVideoCached() {
            }
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A cached ad gets its interaction listener only when showCachedFullScreenAd plays
                // it.
                if (!showOnLoad) {
                    fullScreenAd = ad;
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> FullVideoAd close");
                        postAdClose();
                        loadFullScreenAd(false);
                    }
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> FullVideoAd show");
                    }
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                    }
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> FullVideoAd complete");
                    }
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Asks for up to three banner express ads at 600 x 90 and uses only the first. The ad view
     * replaces the container's children only after rendering succeeds, so a failed render leaves
     * the old content. A null container lets the ad render but places nothing.
     */
    public void showBannerAd(final ViewGroup adContainer) {
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adBlocked) return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600.0f, 90.0f)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.get(0) == null) return;
                TTNativeExpressAd ad = ads.get(0);
                ad.setSlideIntervalTime(3000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    public void onAdClicked(View view, int type) {
                    }
                    public void onAdShow(View view, int type) {
                    }
                    public void onRenderFail(View view, String msg, int code) {
                    }
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                        }
                    }
                });
                // A custom dislike dialog is attached only when the ad offers filter words.
                // Picking any word empties the container, which removes the banner.
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setFilterListener(new DislikeDialog.FilterWordListener() {
                        public void onFilterWordSelected(FilterWord filterWord) {
                            adContainer.removeAllViews();
                        }
                    });
                    dislikeDialog.setDismissListener(new DislikeDialog.DismissListener() {
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }
                ad.render();
            }
        });
    }

    /**
     * Posts AdCloseEvent straight away when ads are unavailable, disabled or blocked, or when the
     * prompt was already accepted, so the waiting screen proceeds at once. Otherwise it shows a
     * non-cancelable prompt. Accepting plays an ad, and AdCloseEvent follows when that ad closes
     * or, with no cached ad, when its load fails. Cancelling posts nothing, so the waiting
     * screen's onAdFinished does not run.
     */
    public void showRewardDialog() {
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adBlocked || !BaseAdActivity.showAdPrompt) {
            postAdClose();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示")
                .setMessage("观看广告可以解锁所有功能哦！")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // showAdPrompt is static and not persisted. After one acceptance, every
                        // later call in this process skips the dialog and posts AdCloseEvent
                        // straight away.
                        BaseAdActivity.showAdPrompt = false;
                        showCachedFullScreenAd();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }
}
