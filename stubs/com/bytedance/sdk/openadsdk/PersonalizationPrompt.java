// Stand-in for the ad SDK (not served by any registry): plain local ads for runs and tests.
package com.bytedance.sdk.openadsdk;

/** Only used as a type by the app. */
public class PersonalizationPrompt {
}
