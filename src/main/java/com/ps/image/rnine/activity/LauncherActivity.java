/*
 * Runs the cold-start splash. `init` fetches a remote config from api/queryConfigByKey and copies
 * its fields into the static `AdConfig` and `BaseAdActivity` settings. `scheduleSplash` then waits
 * 500 ms and calls `initAd`, which either goes straight to `MainActivity` or initializes the ad
 * SDK and loads a full-screen splash ad into `mSplashContainer`. Every success, failure, block and
 * close path ends in `gotoMain`, which opens `MainActivity` and finishes this screen. A failed
 * config request is retried through `retryCount`, so there are at most three attempts before the
 * flow moves on without a config.
 */
package com.ps.image.rnine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ps.image.rnine.MainActivity;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.base.AdSdkHelper;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.base.ScreenUtils;
import com.ps.image.rnine.core.BaseActivity;
import com.ps.image.rnine.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Attempt counter for whichever loader `init` chose. `onError` retries and increments it while
     * it is 1 or 2, so the third straight failure, with the count at 3, stops retrying and
     * continues to the splash.
     */
    private int retryCount = 1;

    // Navigates to MainActivity and closes the splash screen
    private void gotoMain() {
        // Clearing the container detaches any splash ad view before finishing. The null check
        // guards the field in case binding has not set it.
        startActivity(new Intent(this, MainActivity.class));
        // Remove splash container views
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // Calls the override below, so leaving the splash has no transition animation.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both enter and exit animations makes every finish close without a
        // transition, including the early exit in `init`.
        overridePendingTransition(0, 0);
    }

    private void initUmeng() {
        // Initializes analytics with the default app id from `AdConfig` and this build's channel
        // string. AUTO page mode collects page views without manual calls.
        UMConfigure.init(this, AdConfig.defaultAppId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAd() {
        // A blocked state skips both analytics and ads. It can come from the config response, from
        // `scheduleSplash`, or from an earlier SDK init failure, because `adBlocked` is static.
        if (AdConfig.adBlocked) {
            gotoMain();
            return;
        }
        initUmeng();
        Log.i("广告TAG", "开始初始化");


        // When the SDK is not yet initialized, the choice is made in the callback, and the return
        // below keeps the synchronous branch from also navigating.
        if (!TTAdSdk.isInitSuccess()) {
            AdSdkHelper.init(new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // Marks ads blocked in the shared `AdConfig`, so later `initAd` calls in this
                    // process skip the SDK. `runOnUiThread` puts the navigation on the main thread
                    // whatever thread delivers the callback.
                    AdConfig.adBlocked = true;
                    runOnUiThread(() -> gotoMain());
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    //展示开屏广告
                    if (AdConfig.fullScreenEnabled) {
                        showSplashAd();
                    } else {
                        runOnUiThread(() -> gotoMain());
                    }
                }
            });
            return;
        }
        // Already-initialized path, for example a later launch in the same process. It makes the
        // same `fullScreenEnabled` decision synchronously.
        Log.i("广告TAG", "初始化成功1");
        if (AdConfig.fullScreenEnabled) {
            showSplashAd();
        } else {
            gotoMain();
        }
    }

    private void showSplashAd() {
        int adWidth;
        float expressViewWidth;
        int adHeight;
        float expressViewHeight;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Pixel sizes feed `setImageAcceptedSize` and dp sizes feed `setExpressViewAcceptedSize`.
        // The express height comes from `ScreenUtils`, given the pixel height.
        adWidth = ScreenUtils.getScreenWidth(this);
        adHeight = ScreenUtils.getScreenHeight(this);
        expressViewWidth = ScreenUtils.getScreenWidthDp(this);

        expressViewHeight = ScreenUtils.getExpressHeightDp(this, adHeight);

        // The splash code id is never empty here: `scheduleSplash` blocks ads when it is empty,
        // and `initAd` then returns before reaching this method.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId()) //开屏广告代码位ID
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(adWidth, adHeight)
                .build();

        // A new `TTAdNative` is created on each call from the SDK manager, bound to this activity.
        TTAdNative mTTAdNative = AdSdkHelper.getAdManager().createAdNative(this);

        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container becomes visible only once a rendered ad exists. The ad view is
                // placed inside it, and the interaction listener is attached after showing.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                //设置开屏广告的交互监听器
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        // Closing the ad, whatever the close type `i`, is the normal exit from a
                        // splash that was shown.
                        gotoMain();
                    }
                });
            }

            // Loading alone does nothing. Navigation waits for render success, where it happens on
            // close, or for either failure callback.
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                //失败强制跳转到主页面
                gotoMain();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                //失败强制跳转到主页面
                gotoMain();
            }
        }, 3500); //设置超时时间
    }

    /**
     * Used when no real app id or splash code id is stored yet. It posts a fixed key and, on code
     * 200 with a non-null obj map, installs the app id and every ad code id from the map's
     * entries. It then applies the same block, mode, interval and full-screen rules as
     * `loadAdConfig`.
     */
    private void loadServerConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        //添加请求参数
        request.add("key", "com.ahaitiig.cnnngopj.tnautu");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel data) {
                        // A non-200 code or a missing obj map only updates `adBlocked` from
                        // closeAd. Every response then proceeds to `scheduleSplash`.
                        if (data.getCode() == 200) {
                            Map<String, String> stringMap = data.getObj();
                            if (stringMap != null) {
                                AdConfig.setAppId(stringMap.get("appName"));
                                AdConfig.setSplashCodeId(stringMap.get("huawei"));
                                AdConfig.setFullScreenCodeId(stringMap.get("vivo"));
                                AdConfig.setExpressCodeId(stringMap.get("xiaomi"));
                                AdConfig.setBannerCodeId(stringMap.get("oppo"));
                                AdConfig.setUnusedCode(stringMap.get("three"));
                                if (data.getCloseAd() == 1) {
                                    AdConfig.adBlocked = true;
                                }
                                // adMode is set in three layers, each overriding the one before:
                                // the vacation value, then 0 when status is "0", then the adMode
                                // entry when it is "1" through "5". For example, vacation 2,
                                // status "0" and adMode "4" ends at 4. Any other adMode string
                                // keeps the earlier result.
                                AdConfig.adMode = data.getVacation();
                                if ("0".equals(stringMap.get("status"))) {
                                    AdConfig.adMode = 0;
                                }
                                String adModeStr = stringMap.get("adMode");
                                if ("1".equals(adModeStr)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adModeStr)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adModeStr)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adModeStr)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adModeStr)) {
                                    AdConfig.adMode = 5;
                                }
                                // 解析广告间隔
                                String adDelay = stringMap.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // adDelay is in minutes and is stored in milliseconds, so
                                        // "5" becomes 5 * 60 * 1000 = 300000. An empty or
                                        // non-numeric value leaves `adIntervalMs` unchanged.
                                        BaseAdActivity.adIntervalMs = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A non-empty zol entry, or mode 3, makes the full-screen splash
                                // depend on `AdConfig.isHuaweiChannel`: it is disabled when that
                                // returns true. Otherwise it is enabled.
                                if (!TextUtils.isEmpty(stringMap.get("zol")) || AdConfig.adMode == 3) {
                                    AdConfig.fullScreenEnabled = !AdConfig.isHuaweiChannel();
                                } else {
                                    AdConfig.fullScreenEnabled = true;
                                }
                            } else {
                                // closeAd alone decides blocking here, so any value other than 1
                                // also clears an earlier block.
                                AdConfig.adBlocked = data.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adBlocked = data.getCloseAd() == 1;
                        }
                        scheduleSplash();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Retry trace: failures at counts 1 and 2 raise it to 2 and 3 and send the
                        // request again. The failure at 3 gives up and schedules the splash with
                        // whatever `AdConfig` already held.
                        if (retryCount > 2) {
                            //初始化广告SDK
                            scheduleSplash();
                        } else {
                            retryCount++;
                            loadServerConfig();
                        }
                    }


                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    protected int getLayoutId() {
        // Layout holding `splash_container`, which the binding class looks up.
        return R.layout.activity_launcher;
    }

    /**
     * Used when an app id and splash code id are already stored. It queries with the stored app id
     * and, unlike `loadServerConfig`, replaces none of the ids. Its one extra rule blocks ads when
     * status is "0" and the map entry keyed by the channel string equals "1.7", ignoring case.
     */
    private void loadAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        //添加请求参数
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel data) {
                        if (data.getCode() == 200) {
                            Map<String, String> stringMap = data.getObj();
                            if (stringMap != null) {
                                if ("0".equals(stringMap.get("status"))) {
                                    // The map is looked up by this build's channel string from
                                    // resources, so each channel can have its own entry.
                                    if ("1.7".equalsIgnoreCase(stringMap.get(LauncherActivity.this.getString(R.string.channel)))) {
                                        AdConfig.adBlocked = true;
                                    }
                                }
                                if (data.getCloseAd() == 1) {
                                    AdConfig.adBlocked = true;
                                }
                                // From here the rules match `loadServerConfig`. The vacation,
                                // status and adMode entries set adMode in that order of
                                // precedence, adDelay minutes become `adIntervalMs`, and zol or
                                // mode 3 decides `fullScreenEnabled`.
                                AdConfig.adMode = data.getVacation();
                                if ("0".equals(stringMap.get("status"))) {
                                    AdConfig.adMode = 0;
                                }
                                String adModeStr = stringMap.get("adMode");
                                if ("1".equals(adModeStr)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adModeStr)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adModeStr)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adModeStr)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adModeStr)) {
                                    AdConfig.adMode = 5;
                                }
                                // 解析广告间隔
                                String adDelay = stringMap.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        BaseAdActivity.adIntervalMs = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (!TextUtils.isEmpty(stringMap.get("zol")) || AdConfig.adMode == 3) {
                                    AdConfig.fullScreenEnabled = !AdConfig.isHuaweiChannel();
                                } else {
                                    AdConfig.fullScreenEnabled = true;
                                }
                            } else {
                                AdConfig.adBlocked = data.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adBlocked = data.getCloseAd() == 1;
                        }
                        // A response with any code reaches the splash. Only errors delivered to
                        // `onError` go through the retry path below.
                        scheduleSplash();
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (retryCount > 2) {
                            //初始化广告SDK
                            scheduleSplash();
                        } else {
                            retryCount++;
                            loadAdConfig();
                        }
                    }


                    @Override
                    public void onComplete() {

                    }

                });
    }

    private void scheduleSplash() {
        // An empty splash code id after the config step blocks ads for the process, so `initAd`
        // goes straight to `MainActivity`.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adBlocked = true;
        }
        // `Handler()` binds to the calling thread's Looper. The callers are observer callbacks
        // delivered through `RxLife.toMain`.
        new Handler().postDelayed(() -> initAd(), 500L);
    }

    @Override
    protected void init() {
        // 检查启动Flag：如果Activity是被带到前台的，直接退出
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // When the intent carries `FLAG_ACTIVITY_BROUGHT_TO_FRONT`, this instance exits at
            // once, and none of the reset or config work below runs.
            finish();
            return;
        }

        // 冷启动时重置广告计时器
        BaseAdActivity.initialAdTime = 0L;
        // Resetting these static fields only on a real start gives the ad timers and prompt state
        // in `BaseAdActivity` a fresh session.
        BaseAdActivity.lastAdTime = 0L;
        // 冷启动重置提示弹窗状态
        BaseAdActivity.showAdPrompt = true;

        // An app id of "1" or no splash code id means the ids have not been loaded, so
        // `loadServerConfig` fetches them. Otherwise `loadAdConfig` only refreshes settings for
        // the stored app id.
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            loadServerConfig();
        } else {
            loadAdConfig();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The window feature and fullscreen flags come before `super.onCreate` because
        // `requestWindowFeature` must precede setting the content view.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(bundle); // Call super.onCreate() after setting window properties
    }
}
