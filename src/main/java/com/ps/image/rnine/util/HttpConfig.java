package com.ps.image.rnine.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpConfig {

  /**
   * Base URL of the app's server; relative request paths resolve against it. The system property
   * app.baseUrl points it elsewhere (runs and tests use a local server).
   */
  public static String baseUrl = System.getProperty("app.baseUrl", "http://203.0.113.10/");

  // 类加载时预先创建一个 OkHttpClient
  static {
    OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
  }

  /**
   * 初始化
   */
  public static void initHttp(Application application) {

    // 设置cookie
    File cookieFolder = new File(application.getExternalCacheDir(), "RxHttpCookie");
    OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(new CookieStore(cookieFolder));
    // The same 10 seconds applies to connect, read and write.
    int timeOut = 10;

    OkHttpClient okHttpClient = builder.connectTimeout(timeOut, TimeUnit.SECONDS)
        .readTimeout(timeOut, TimeUnit.SECONDS)
        .writeTimeout(timeOut, TimeUnit.SECONDS)
        .build();
    RxHttp.init(okHttpClient);
    RxHttp.setDefaultDomain(baseUrl);
    // Enables RxHttp debug logging.
    RxHttp.setDebug(true, true);

    // 设置缓存
    File cacheFolder = new File(application.getExternalCacheDir(), "RxHttpCache");
    // Cache limit is 100 * 1000 = 100000. Requests go to the network and read the cache only when
    // the network fails.
    RxHttpPlugins.setCache(cacheFolder, 100 * 1000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
    // The "time" parameter is left out of cache keys, so requests differing only in time share one
    // entry.
    RxHttpPlugins.setExcludeCacheKeys("time");
  }
}
