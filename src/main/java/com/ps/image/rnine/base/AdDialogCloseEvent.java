/*
 * Empty EventBus marker that showInterstitial posts when it skips loading.
 */
package com.ps.image.rnine.base;

public class AdDialogCloseEvent {
}
