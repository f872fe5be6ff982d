/*
 * Robolectric tests for the settings, feedback and privacy screens, built directly with
 * Robolectric.buildActivity. They check that the personalised-ad toggle is kept in the ADNotice
 * preferences under isOpen and that each settings link starts its screen. They also cover the
 * feedback form's input check and PrivacyActivity loading its page from HttpConfig.baseUrl, or
 * from a bundled asset when the server cannot be reached.
 */
package com.ps.image.rnine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.App;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.Screens;
import com.ps.image.rnine.base.AdSdkHelper;
import com.ps.image.rnine.util.HttpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @Test
    public void personalisedAdsToggleIsSavedAndTheLinksOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The toggle starts on: the first tap turns it off, and the second turns it back on and
        // stores true.
        settings.findViewById(R.id.qib_user_notice).performClick();
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(AdSdkHelper.isAdNoticeEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.qib_user_notice).performClick();
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(App.getInstance().getSharedPreferences("ADNotice", 0).getBoolean("isOpen", false));

        // policy opens PrivacyActivity with type 1 and layoutPrivacy opens it with type 0. The
        // feedback link is checked only for its target, since a null type skips the extra check.
        int[] links = {R.id.policy, R.id.layoutPrivacy, R.id.feedback};
        String[] screens = {PrivacyActivity.class.getName(), PrivacyActivity.class.getName(), FeedbackActivity.class.getName()};
        Integer[] types = {1, 0, null};
        for (int i = 0; i < links.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            settings.findViewById(links[i]).performClick();
            // Each getNextStartedActivity call consumes one start, so every pass sees only the
            // screen its own click opened.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            if (types[i] != null) assertEquals((int) types[i], next.getIntExtra("type", -1));
        }
    }

    @Test
    public void feedbackNeedsSomeTextThenCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(ResIds.contentInput)).setText("   ");

        feedback.findViewById(ResIds.submit).performClick();
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(ResIds.contactInput)).setText("13800000000");
        feedback.findViewById(ResIds.submit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    /**
     * The page URL is set asynchronously, so this waits until the WebView shadow records a loadUrl
     * call.
     */
    private static String loadedUrl(PrivacyActivity privacy) throws InterruptedException {
        ShadowWebView webView = shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView));
        Screens.idleUntil(() -> webView.getLastLoadedUrl() != null);
        return webView.getLastLoadedUrl();
    }

    /**
     * baseUrl must be set before initHttp so the HTTP setup picks up the new base before the
     * screen makes its request.
     */
    private static PrivacyActivity openPolicy(String baseUrl, int type) {
        HttpConfig.baseUrl = baseUrl;
        HttpConfig.initHttp(App.getInstance());
        Intent intent = new Intent(App.getInstance(), PrivacyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void policyPageComesFromTheServer() throws Exception {
        ConfigServer server = ConfigServer.start(0);
        try {
            PrivacyActivity privacy = openPolicy(server.baseUrl(), 0);

            // Type 0 loads baseUrl plus m/privacy.html from the server.
            assertEquals(server.baseUrl() + "m/privacy.html", loadedUrl(privacy));
        } finally {
            server.stop();
        }
    }

    @Test
    public void agreementFallsBackToTheBundledPageWhenTheServerFails() throws Exception {
        // Starting and then stopping a server yields a local URL with nothing listening, so the
        // request fails.
        ConfigServer server = ConfigServer.start(0);
        String deadUrl = server.baseUrl();
        server.stop();

        PrivacyActivity privacy = openPolicy(deadUrl, 1);

        // On that failure, type 1 shows the bundled user_agreement.html and closes the loading
        // dialog.
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(privacy));
        assertFalse("the loading tip closes", ShadowDialog.getLatestDialog().isShowing());
    }
}
