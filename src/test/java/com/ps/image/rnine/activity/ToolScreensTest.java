/*
 * Robolectric tests for the tool screens: screen recording, the camera, picture translation
 * against a local TranslateServer, voice translation and document preview. Every test first blocks
 * ads. Each test drives its screen with clicks, raw touch events or activity results. It then
 * checks toasts, dialog texts, files written to the App's folders, or the extras of the next
 * started activity.
 */
package com.ps.image.rnine.activity;

import static com.ps.image.rnine.Screens.allowAllFiles;
import static com.ps.image.rnine.Screens.dialogText;
import static com.ps.image.rnine.Screens.idle;
import static com.ps.image.rnine.Screens.intent;
import static com.ps.image.rnine.Screens.open;
import static com.ps.image.rnine.Screens.tapInDialog;
import static com.ps.image.rnine.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import io.getstream.photoview.PhotoView;
import com.ps.image.rnine.App;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.util.translate.TranslateApi;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import translateserver.TranslateServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolScreensTest {
    @Before
    public void noAds() {
        AdConfig.adBlocked = true;
    }

    @Test
    public void recorderSavesTheRecordingToTheVideoFolder() {
        allowAllFiles();
        // Recording asks for microphone access, so it is granted before the screen opens.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LupinActivity recorder = open(LupinActivity.class, intent(LupinActivity.class));

        recorder.findViewById(ResIds.qib_lz).performClick();
        idle();
        // The first tap asks for capture consent with startActivityForResult and request code
        // 10086. Returning RESULT_OK starts the recording.
        ShadowActivity.IntentForResult consent = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(10086, consent.requestCode);
        shadowOf(recorder).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        // Three seconds of looper time pass before the second tap stops recording, which leaves
        // exactly one non-empty vid_ file in the video folder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(ResIds.qib_lz).performClick();
        idle();

        assertEquals("录屏已保存！", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(App.getInstance().getVideoDir()).listFiles((dir, name) -> name.startsWith("vid_"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void cameraReturnsThePhotoOrOpensTheTranslationWithTheChosenLanguages() {
        // Registers camera 0 so the screen has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // With TYPE 0 the shutter returns the photo path as a result and finishes the screen.
        PhotographActivity photo = open(PhotographActivity.class, intent(PhotographActivity.class).putExtra("TYPE", 0));
        photo.findViewById(ResIds.qib_shutter).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertTrue(new File(shadowOf(photo).getResultIntent().getStringExtra("picturePath")).isFile());
        assertTrue(photo.isFinishing());

        // With TYPE 1, choosing 日语 sets the target language. The shutter then opens the
        // translation screen with languageFrom auto, languageTo jp and the photo path.
        PhotographActivity translate = open(PhotographActivity.class, intent(PhotographActivity.class).putExtra("TYPE", 1));
        translate.findViewById(ResIds.qtv_language2).performClick();
        tapInDialog("日语");
        assertEquals("日语", ((TextView) translate.findViewById(ResIds.qtv_language2)).getText().toString());
        translate.findViewById(ResIds.qib_shutter).performClick();

        Intent next = shadowOf(translate).getNextStartedActivity();
        assertEquals(TranslatePictureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("auto", next.getStringExtra("languageFrom"));
        assertEquals("jp", next.getStringExtra("languageTo"));
        assertTrue(new File(next.getStringExtra("picturePath")).isFile());
    }

    /**
     * Builds the translation intent from the given picture path, always from auto to en.
     */
    private static Intent translation(String picturePath) {
        return intent(TranslatePictureActivity.class).putExtra("picturePath", picturePath)
                .putExtra("languageFrom", "auto").putExtra("languageTo", "en");
    }

    @Test
    public void pictureTranslationShowsTheServersPictureOrItsError() throws Exception {
        // Port 0 picks a free port. TranslateApi.url is static, so it must point at this server
        // before any screen opens.
        TranslateServer server = TranslateServer.start(0);
        TranslateApi.url = server.url();
        try {
            File picture = new File(App.getInstance().getCacheDir(), "page.png");
            // A 6x4 all-red PNG goes to the server. The picture shown must keep width 6 and a red
            // pixel at (5,3), the bottom-right corner.
            Bitmap page = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
            page.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                page.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            TranslatePictureActivity shown = open(TranslatePictureActivity.class, translation(picture.getPath()));
            PhotoView photoView = shown.findViewById(ResIds.photoView);
            idleUntil(() -> photoView.getDrawable() != null);
            Bitmap translated = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
            assertEquals(6, translated.getWidth());
            assertEquals(Color.RED, translated.getPixel(5, 3));
            // The export button becomes visible only after a successful translation.
            assertEquals(View.VISIBLE, shown.findViewById(ResIds.qib_export).getVisibility());

            allowAllFiles();
            // Export writes exactly one .jpg to the App's image folder and toasts success.
            shown.findViewById(ResIds.qib_export).performClick();
            idleUntil(() -> "图片导出成功~".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, new File(App.getInstance().getImgPath()).listFiles((d, n) -> n.endsWith(".jpg")).length);

            // An empty file makes the server answer with its missing-parameter error. The screen
            // shows that text as a toast and finishes.
            File empty = new File(App.getInstance().getCacheDir(), "empty.jpg");
            empty.createNewFile();
            TranslatePictureActivity failed = open(TranslatePictureActivity.class, translation(empty.getPath()));
            idleUntil(failed::isFinishing);
            assertEquals("缺少参数：image", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }

        // With no extras, the screen finishes at once with a parameter-error toast and no server
        // is needed.
        TranslatePictureActivity noParams = open(TranslatePictureActivity.class, intent(TranslatePictureActivity.class));
        assertEquals("翻译参数错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(noParams.isFinishing());
    }

    /**
     * Sends one touch event at (0,0) with zero times, enough to trigger press and release
     * handling.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void voiceTranslationAddsPhrasesAndBubblesAndClears() {
        allowAllFiles();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TranslateVoiceActivity voice = open(TranslateVoiceActivity.class, intent(TranslateVoiceActivity.class));
        RecyclerView messages = voice.findViewById(ResIds.recycler_translate_voice);
        // The chat starts with 3 items. Picking 中日对话 brings it to 6 and changes the language
        // label.
        assertEquals(3, messages.getAdapter().getItemCount());

        voice.findViewById(ResIds.qtv_language).performClick();
        tapInDialog("中日对话");
        assertEquals(6, messages.getAdapter().getItemCount());
        assertEquals("中日对话翻译", ((TextView) voice.findViewById(ResIds.qtv_language)).getText().toString());

        View record = voice.findViewById(ResIds.ib_record);
        // Pressing shows the speak-Chinese dialog, and holding 2 seconds before release adds a
        // seventh item, shown in the left-bubble layout at position 6.
        touch(record, MotionEvent.ACTION_DOWN);
        assertEquals("说中文", dialogText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(record, MotionEvent.ACTION_UP);
        idle();
        assertEquals(7, messages.getAdapter().getItemCount());
        assertEquals(R.layout.item_translate_voice_left, messages.getAdapter().getItemViewType(6));

        // Releasing at once, with no time passing, shows the recognition-failed dialog and adds
        // nothing.
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        idle();
        assertEquals("识别失败！", dialogText());
        assertEquals(7, messages.getAdapter().getItemCount());

        // Clear removes every item, including the starting ones.
        voice.findViewById(ResIds.ib_clear).performClick();
        assertEquals(0, messages.getAdapter().getItemCount());
    }

    @Test
    public void documentPreviewPutsTheReaderOnScreenForTheFile() {
        // The title extra becomes the top bar title, and a TbsReaderView is placed as the first
        // child of the reader container.
        TbsPrewActivity preview = open(TbsPrewActivity.class, intent(TbsPrewActivity.class)
                .putExtra("title", "说明.pdf").putExtra("path", "/sdcard/说明.pdf"));

        QMUITopBarLayout topBar = preview.findViewById(ResIds.topBar);
        assertEquals("说明.pdf", topBar.getTitleView().getText().toString());
        FrameLayout container = preview.findViewById(ResIds.readerContainer);
        assertTrue(container.getChildAt(0) instanceof TbsReaderView);
    }
}
