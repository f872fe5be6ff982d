// Stand-in for the ad SDK (not served by any registry): plain local ads for runs and tests.
package com.bytedance.sdk.openadsdk;

/**
 * Why an ad did not load; the app only hears that it failed.
 */
public class CSJAdError {
    public CSJAdError(int code, String msg) {
    }
}
