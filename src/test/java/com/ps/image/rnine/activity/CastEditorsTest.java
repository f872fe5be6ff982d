/*
 * Drives the editing screens that lead to casting, plus the audio list and the media picker,
 * through their views. Each test writes its input files into the app cache dir, as PNG pictures or
 * files of a set size, and wraps them in MediaModel lists passed as MODEL_LIST or MODEL extras. It
 * then opens the screen with Screens.open and clicks, touches or taps dialog items. The outcome is
 * read from the intent the screen starts, its result intent or its list adapter. Before each test,
 * AdConfig.adBlocked is set and FakeMediaStore installed; tests that list media add their own rows
 * to it.
 */
package com.ps.image.rnine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ps.image.rnine.App;
import com.ps.image.rnine.FakeMediaStore;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.Screens;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.entity.MediaModel;
import com.ps.image.rnine.entity.PickerMediaParameter;
import com.ps.image.rnine.entity.PickerMediaResult;
import com.ps.image.rnine.view.PickerMediaContract;
import com.ps.image.rnine.view.VideoCropSeekBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastEditorsTest {
    @Before
    public void setUp() {
        AdConfig.adBlocked = true;
        FakeMediaStore.install();
    }

    private static File picture(String name, int color) throws Exception {
        File file = new File(App.getInstance().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Each pixel adds x * 7 + y * 13, up to 59 * 7 + 39 * 13 = 920, to the packed color, so
        // the picture is not one flat color.
        for (int x = 0; x < 60; x++) for (int y = 0; y < 40; y++) bitmap.setPixel(x, y, color + x * 7 + y * 13);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File media(String name, long bytes) throws Exception {
        File file = new File(App.getInstance().getCacheDir(), name);
        // Only the size matters for these files; setLength gives exactly that many bytes without
        // writing content.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    /**
     * Only path and name are set; every other field keeps MediaModel's default.
     */
    private static MediaModel model(File file) {
        MediaModel model = new MediaModel();
        model.setPath(file.getPath());
        model.setName(file.getName());
        return model;
    }

    private static View child(RecyclerView list, int position) throws InterruptedException {
        // Waits until more than position children are laid out, since the list binds only after
        // the main looper runs; getChildAt counts on-screen children, not adapter positions.
        Screens.idleUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    @Test
    public void imageEditorAppliesATextStickerAndCastsTheNewPicture() throws Exception {
        ArrayList<MediaModel> list = new ArrayList<>();
        list.add(model(picture("a.png", Color.RED)));
        // A single picture in MODEL_LIST, so the next arrow starts out hidden.
        ImageTPActivity editor = Screens.open(ImageTPActivity.class,
                Screens.intent(ImageTPActivity.class).putParcelableArrayListExtra("MODEL_LIST", list));
        Screens.idleUntil(() -> ((ImageView) editor.findViewById(R.id.iv_image)).getDrawable() != null);
        assertEquals(View.GONE, editor.findViewById(R.id.iv_next).getVisibility());

        // tv_edit shows the tool list, and its item 2 opens the text input whose colour swatches
        // are checked below.
        editor.findViewById(R.id.tv_edit).performClick();
        child(editor.findViewById(R.id.recycler_view_edit), 2).performClick();
        // Only the selected (first, white) swatch is filled.
        RecyclerView swatches = editor.findViewById(R.id.recycler_text);
        assertEquals(Color.WHITE, ((GradientDrawable) child(swatches, 0).findViewById(R.id.iv_item).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.TRANSPARENT, ((GradientDrawable) child(swatches, 1).findViewById(R.id.iv_item).getBackground()).getColor().getDefaultColor());
        ((EditText) editor.findViewById(R.id.et_text)).setText("你好");
        // Saving the input places the typed text on the picture before it is cast.
        editor.findViewById(R.id.iv_save_input).performClick();
        // The first 投屏 tap brings up a dialog that is confirmed with 确定, and the cast is then
        // submitted again.
        Screens.withText(editor.findViewById(R.id.top_bar), "投屏").performClick();
        Screens.tapInDialog("确定");
        Screens.withText(editor.findViewById(R.id.top_bar), "投屏").performClick();

        Intent cast = shadowOf(editor).getNextStartedActivity();
        ArrayList<MediaModel> cast_list = cast.getParcelableArrayListExtra("MODEL_LIST");
        // The cast list holds a newly written PNG under getImgPath, not a.png from the cache dir.
        File merged = new File(cast_list.get(0).getPath());
        assertEquals(App.getInstance().getImgPath(), merged.getParent());
        assertTrue(merged.getName().endsWith(".png"));
        assertTrue(BitmapFactory.decodeFile(merged.getPath()).getWidth() > 0);

        // Picking two pictures through the add tool shows the arrows to move between them.
        child(editor.findViewById(R.id.recycler_view_edit), 0).performClick();
        // The add tool starts the picker for a result; that request is answered below with a
        // two-picture list.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        list.add(model(picture("b.png", Color.BLUE)));
        // receiveResult delivers the answer as if the picker had finished; with two pictures the
        // iv_next arrow becomes visible.
        shadowOf(editor).receiveResult(picker, PickerMediaParameter.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA_DATA, list));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_next).getVisibility());
    }

    private static VideoTPActivity videoEditor(File video) {
        MediaModel model = model(video);
        // Both the model and the VideoView shadow carry 10000 ms, so the screen's two duration
        // sources agree.
        model.setDuration(10000, "00:10");
        ArrayList<MediaModel> list = new ArrayList<>();
        list.add(model);
        VideoTPActivity editor = Screens.open(VideoTPActivity.class,
                Screens.intent(VideoTPActivity.class).putParcelableArrayListExtra("MODEL_LIST", list));
        shadowOf((VideoView) editor.findViewById(R.id.video_view)).setDuration(10000);
        return editor;
    }

    @Test
    public void videoEditorCastsAnUntrimmedVideoAsItIsAndATrimmedOneAsANewFile() throws Exception {
        // The source clip and the seconds helper come from VideoEditorsTest; seconds later
        // measures the trimmed output.
        File video = VideoEditorsTest.video("clip.mp4");
        VideoTPActivity unchanged = videoEditor(video);
        Screens.withText(unchanged.findViewById(R.id.top_bar), "投屏").performClick();
        // Without a trim, the MODEL that is cast has the source path itself.
        MediaModel cast = shadowOf(unchanged).getNextStartedActivity().getParcelableExtra("MODEL");
        assertEquals(video.getPath(), cast.getPath());

        VideoTPActivity trimmed = videoEditor(video);
        trimmed.findViewById(R.id.iv_video_crop).performClick();
        View bar = trimmed.findViewById(R.id.video_crop_seek_bar);
        // The bar is laid out by hand at 320 by 56 px, so the touch coordinates below fall on it.
        bar.layout(0, 0, 320, 56);
        long now = SystemClock.uptimeMillis();
        // A press at x 5 near the left edge, then a move to x 160, the middle of the 320 px bar,
        // drags the left handle inward; the test only relies on the left second ending above 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 160, 20, 0));
        Screens.withText(trimmed.findViewById(R.id.top_bar), "投屏").performClick();
        // Trimming finishes off the main thread, so this polls until the cast screen is started;
        // peek leaves the intent queued for the next line.
        Screens.idleUntil(() -> shadowOf(trimmed).peekNextStartedActivity() != null);

        MediaModel clip = shadowOf(trimmed).getNextStartedActivity().getParcelableExtra("MODEL");
        // The clip lands in getVideoDir, and its measured length equals the handle span in ms
        // divided by 1000, within 0.15 s; for example, handles at 5000 and 10000 expect 5.0 s.
        assertEquals(App.getInstance().getVideoDir(), new File(clip.getPath()).getParent());
        assertNotEquals(video.getPath(), clip.getPath());
        VideoCropSeekBar range = (VideoCropSeekBar) bar;
        assertTrue(range.getLeftSlideSecond() > 0);
        assertEquals((range.getRightSlideSecond() - range.getLeftSlideSecond()) / 1000.0,
                VideoEditorsTest.seconds(new File(clip.getPath())), 0.15);

        // Back from the cast screen, a second submit clips the source again, not the clip.
        Screens.withText(trimmed.findViewById(R.id.top_bar), "投屏").performClick();
        Screens.idleUntil(() -> shadowOf(trimmed).peekNextStartedActivity() != null);
        MediaModel again = shadowOf(trimmed).getNextStartedActivity().getParcelableExtra("MODEL");
        // Same expected length as before: trimming the first clip again with the same handle times
        // would not keep that span, so an equal length shows the source was used.
        assertEquals((range.getRightSlideSecond() - range.getLeftSlideSecond()) / 1000.0,
                VideoEditorsTest.seconds(new File(again.getPath())), 0.15);
    }

    @Test
    public void audioListTakesARecordingOnTopAndRenamesAndDeletesRows() throws Exception {
        // All-files access lets the list load, and RECORD_AUDIO lets the record dialog start.
        Screens.allowAllFiles();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The extra dot in song.v2.mp3 checks that a rename splits off only the last extension.
        File song = media("song.v2.mp3", 4096);
        // One audio row for the file just written, with its 4096 bytes and audio/mpeg type.
        FakeMediaStore.rows.add(new Object[]{song.getPath(), 4096L, 90500L, "audio/mpeg"});
        AudioTPActivity screen = Screens.open(AudioTPActivity.class, Screens.intent(AudioTPActivity.class));
        RecyclerView list = screen.findViewById(ResIds.recyclerView);
        BaseQuickAdapter<MediaModel, ?> adapter = (BaseQuickAdapter<MediaModel, ?>) list.getAdapter();
        // The media query posts back later, so this waits until its single row is bound.
        Screens.idleUntil(() -> adapter.getItemCount() == 1);

        screen.findViewById(ResIds.recordButton).performClick();
        // Starting and then stopping in the record dialog adds the recording at position 0, above
        // the song.
        Screens.tapInDialog("开始录音");
        Screens.tapInDialog("停止录音");
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.getItem(0).getName().matches("REC_.*\\.3gp"));

        // A rename keeps the extension: typing 会议 gives 会议.3gp.
        child(list, 0).findViewById(R.id.iv_rename).performClick();
        Screens.idle();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_name);
        name.setText("会议");
        Screens.tapInDialog("确定");
        assertEquals("会议.3gp", adapter.getItem(0).getName());
        child(list, 1).findViewById(R.id.iv_rename).performClick();
        Screens.idle();
        name = ShadowDialog.getLatestDialog().findViewById(R.id.et_name);
        // The rename dialog is prefilled with the name minus only its last extension.
        assertEquals("song.v2", name.getText().toString());
        name.setText("歌");
        Screens.tapInDialog("确定");
        assertEquals("歌.mp3", adapter.getItem(1).getName());

        // Deleting row 1, the renamed song, leaves only the recording.
        child(list, 1).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void audioListWithoutStorageAccessOffersToGrantIt() {
        // External storage exists, but the all-files app op is set to ignored, so the screen shows
        // its empty view with a 去授权 action.
        ShadowEnvironment.addExternalDir("sdcard");
        App app = App.getInstance();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // The controller is kept so that pause and resume can be driven later.
        ActivityController<AudioTPActivity> screen = Robolectric.buildActivity(AudioTPActivity.class, Screens.intent(AudioTPActivity.class)).setup();
        QMUIEmptyView empty = screen.get().findViewById(ResIds.emptyView);
        assertTrue(Screens.withText(empty, "去授权") != null);

        // Granted on an older device's settings page, which grants write access.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Resuming makes the screen check access again; with write access now granted, the list
        // loads and the empty view is hidden.
        screen.pause().resume();
        Screens.idle();
        assertEquals("the list loads", View.GONE, empty.getVisibility());
    }

    @Test
    public void pickerReturnsAtMostMaxPicturesWithItsRequestCode() throws Exception {
        // Lets the picker query images; each row carries the path, mime type, a size, and the 60
        // by 40 size of the picture.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        for (String name : new String[]{"p1.png", "p2.png", "p3.png"}) {
            File file = picture(name, Color.GREEN);
            FakeMediaStore.rows.add(new Object[]{file.getPath(), "image/png", 2048L, 60, 40});
        }
        PickerMediaContract contract = new PickerMediaContract();
        // max(2) caps the selection at two, and requestCode(7) must come back in the result.
        Intent intent = contract.createIntent(App.getInstance(), new PickerMediaParameter().picture().max(2).requestCode(7));
        PickerMediaActivity picker = Screens.open(PickerMediaActivity.class, intent);
        RecyclerView grid = picker.findViewById(R.id.recycler_media);

        // Waits until the third cell exists, so that all three can be tapped.
        child(grid, 2);
        // With max 2, the third tap is refused with the 最多选择2个 toast, leaving two selected.
        for (int i = 0; i < 3; i++) grid.getChildAt(i).performClick();
        assertEquals("最多选择2个", Screens.toast());
        picker.findViewById(R.id.tv_confirm).performClick();

        // parseResult turns the result code and intent back into the request code 7 and the chosen
        // list, whose first item is p1.png.
        PickerMediaResult result = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(7, result.getRequestCode());
        assertEquals(2, result.getResultData().size());
        assertTrue(result.getResultData().get(0).getPath().endsWith("p1.png"));
    }
}
