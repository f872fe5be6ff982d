/*
 * Robolectric tests for the file tools: the document finder, the folder picker, and large-file
 * cleanup gated by a reward ad. Each test builds a real file tree under the emulated external
 * storage root and points ColorSource.rootPath at it. It then opens a screen and reads rows from a
 * RecyclerView after laying it out by hand. setUp resets the static ad state to mode 1 with empty
 * code ids and grants all-files access through AppOpsManager. The picker test revokes that access,
 * and the cleanup test switches to mode 2 with a full-screen id so deletion must pass through the
 * ad.
 */
package com.ps.image.rnine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.Screens;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.util.ColorSource;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FileToolsTest {
    /**
     * Storage root that all files in every test are created under.
     */
    private File root;

    @Before
    public void setUp() {
        // Ad settings are static, so each test starts from mode 1 with empty code ids, and a
        // lastAdTime of 0 so no interval is still running from an earlier test.
        AdConfig.adBlocked = false;
        AdConfig.adMode = 1;
        AdConfig.setBannerCodeId("");
        AdConfig.setExpressCodeId("");
        AdConfig.setFullScreenCodeId("");
        BaseAdActivity.lastAdTime = 0;
        BaseAdActivity.showAdPrompt = true;
        root = Environment.getExternalStorageDirectory();
        ColorSource.rootPath = root.getAbsolutePath();
        // The file list is static and shared with the screens, so rows from an earlier test would
        // otherwise inflate the count of 4 checked below.
        ColorSource.getFileList().clear();
        // a storage volume with all-files access, as the settings page grants it
        ShadowEnvironment.addExternalDir("volume");
        // Grants OPSTR_MANAGE_EXTERNAL_STORAGE as MODE_ALLOWED for this app's uid and package.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Creates missing parent folders, then sets the exact length with RandomAccessFile instead of
     * writing bytes, so a 25 MiB file costs no write loop. A length of 0 gives an empty file, and
     * an existing file is cut or extended. It returns the same File so callers can keep it.
     */
    private static File file(File file, long length) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    /**
     * Measuring and laying out at a fixed 1080x1920 makes the RecyclerView attach child views.
     * Only rows that fit this height become children.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Collects the text of one view id from every attached row into a set. Row order is ignored
     * and equal texts collapse into one entry.
     */
    private static Set<String> texts(RecyclerView list, int id) {
        layout(list);
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first attached row whose view with the given id shows exactly this text. It
     * throws AssertionError when no such row is attached.
     */
    private static View row(RecyclerView list, int id, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(id)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Looks inside the decor view of the most recent dialog. The tests expect it to return null
     * when the text is absent.
     */
    private static TextView inLatestDialog(String text) {
        return (TextView) Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void documentsAreFoundThenFilteredByTabAndRowsDeleted() throws Exception {
        // Six files are made, but four are expected: both PDFs, the DOCX despite its upper-case
        // extension, and the txt. The jpg is not a document, and the PDF under the hidden .trash
        // folder is skipped.
        file(new File(root, "Documents/report.pdf"), 10);
        file(new File(root, "Documents/report.v2.pdf"), 10);
        file(new File(root, "Documents/work/plan.DOCX"), 10);
        file(new File(root, "notes.txt"), 10);
        file(new File(root, "photo.jpg"), 10);
        file(new File(root, ".trash/old.pdf"), 10);

        FileTPActivity screen = Screens.open(FileTPActivity.class, Screens.intent(FileTPActivity.class));
        RecyclerView list = screen.findViewById(ResIds.recyclerView);
        // The scan finishes asynchronously, so the test waits until the adapter holds exactly 4
        // items.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "report.v2.pdf", "plan.DOCX", "notes.txt")), texts(list, R.id.tv_name));
        assertEquals(4, ColorSource.getFileList().size());

        RecyclerView tabs = screen.findViewById(ResIds.recyclerViewTitle);
        layout(tabs);
        // The third tab, child index 2, is the PDF filter.
        TextView pdfTab = (TextView) tabs.getChildAt(2);
        assertEquals("PDF", pdfTab.getText().toString());
        pdfTab.performClick();
        Screens.idle();
        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "report.v2.pdf")), texts(list, R.id.tv_name));

        // Deleting report.pdf under the PDF filter leaves only report.v2.pdf, so 1 row remains.
        row(list, R.id.tv_name, "report.pdf").findViewById(R.id.iv_delete).performClick();
        Screens.idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void chosenFolderComesBackAsMovePath() throws Exception {
        // DCIM ends up with Camera, .nomedia and a.jpg, and its row reads 3项, which shows the
        // hidden file is counted. The Android folder is never listed.
        new File(root, "DCIM/Camera").mkdirs();
        new File(root, "Android/data").mkdirs();
        file(new File(root, "DCIM/.nomedia"), 0);
        file(new File(root, "DCIM/a.jpg"), 10);

        SelectActivity screen = Screens.open(SelectActivity.class, Screens.intent(SelectActivity.class));
        RecyclerView list = screen.findViewById(ResIds.recycler_home);
        assertFalse(texts(list, R.id.tv_item_home_file_name).contains("Android"));
        View dcim = row(list, R.id.tv_item_home_file_name, "DCIM");
        assertEquals("3项", ((TextView) dcim.findViewById(R.id.tv_item_home_file_des)).getText().toString());

        // Inside DCIM only the subfolder Camera is listed. The folder label then shows the back
        // text, a newline and the absolute DCIM path.
        dcim.performClick();
        Screens.idle();
        assertEquals(new HashSet<>(Arrays.asList("Camera")), texts(list, R.id.tv_item_home_file_name));
        TextView folder = screen.findViewById(ResIds.tv_home_folder);
        assertEquals("返回上一级\n" + new File(root, "DCIM").getAbsolutePath(), folder.getText().toString());

        // Checking Camera and confirming must set RESULT_OK with the folder's absolute path in
        // movePath and finish the picker.
        row(list, R.id.tv_item_home_file_name, "Camera").findViewById(R.id.iv_item_home_file_check).performClick();
        screen.findViewById(ResIds.tv_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(new File(root, "DCIM/Camera").getAbsolutePath(),
                shadowOf(screen).getResultIntent().getStringExtra("movePath"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void folderPickerWithoutStorageAccessAsksForAChoice() {
        // MODE_IGNORED undoes setUp's grant, and confirming with nothing chosen then only shows
        // the choose-first toast.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        SelectActivity screen = Screens.open(SelectActivity.class, Screens.intent(SelectActivity.class));
        screen.findViewById(ResIds.tv_confirm).performClick();
        assertEquals("请先选择", Screens.toast());
    }

    @Test
    public void bigFilesAreListedAndDeletedOnlyAfterTheRewardAd() throws Exception {
        // Mode 2 with a non-empty full-screen code id puts the reward ad between the delete prompt
        // and the deletion.
        AdConfig.adMode = 2;
        AdConfig.setFullScreenCodeId("946004");
        // 25L << 20 is 26214400 bytes, shown as 25.00MB, and 20L << 20 is exactly 20971520, shown
        // as 20.00MB. setup.apk, one byte smaller, is not listed, and blob.bin is skipped because
        // it sits in a hidden folder, so files of 20 MiB and up are kept.
        File movie = file(new File(root, "Movies/trip.mp4"), 25L << 20);
        File backup = file(new File(root, "backup.zip"), 20L << 20);
        File small = file(new File(root, "Download/setup.apk"), (20L << 20) - 1);
        File hidden = file(new File(root, ".cache/blob.bin"), 30L << 20);

        LargeFileCleanupActivity screen = Screens.open(LargeFileCleanupActivity.class, Screens.intent(LargeFileCleanupActivity.class));
        RecyclerView list = screen.findViewById(ResIds.recycler_large_file);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(new HashSet<>(Arrays.asList("trip.mp4", "backup.zip")), texts(list, R.id.tv_item1));
        assertEquals(new HashSet<>(Arrays.asList("25.00MB", "20.00MB")), texts(list, R.id.tv_item2));

        // Select all, tap delete, then accept the first prompt with its positive button.
        screen.findViewById(ResIds.qtv_all_check).performClick();
        screen.findViewById(ResIds.qib_delete).performClick();
        Screens.idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // At this point the latest dialog is the ad, no confirmation has been asked yet, and both
        // big files still exist.
        Dialog ad = ShadowDialog.getLatestDialog();
        TextView adView = inLatestDialog("广告");
        assertNotNull(adView);
        assertNull("nothing asked before the ad closes", inLatestDialog("确定删除这2个文件吗？"));
        assertTrue(movie.exists() && backup.exists());

        // Tapping the ad closes it, and only then does the QMUI dialog ask to delete the 2 files.
        adView.performClick();
        Screens.idle();
        assertFalse(ad.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertNotNull(inLatestDialog("确定删除这2个文件吗？"));
        inLatestDialog("确定").performClick();

        // Deletion runs asynchronously until the success dialog appears. The list is then empty,
        // and only the two listed files are gone.
        Screens.idleUntil(() -> inLatestDialog("删除成功~") != null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(movie.exists() || backup.exists());
        assertTrue(small.exists() && hidden.exists());
    }
}
