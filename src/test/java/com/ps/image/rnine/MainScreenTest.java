/*
 * Robolectric tests that build MainActivity, switch its six tabs by clicking the children of the
 * tab bar, and press tiles and list items. They check which activity each press starts and with
 * which extras. Screens that ask for media go through pickAndReturn, which answers the picker
 * request as if media were picked. The speed tests point InterTestFrament.testUrl at a local file
 * or a local socket server and watch the start button's label. openMainScreen restores the shared
 * statics before each test, and every press is followed by Screens.idle().
 */
package com.ps.image.rnine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.activity.ArticleDetailActivity;
import com.ps.image.rnine.activity.AudioTPActivity;
import com.ps.image.rnine.activity.LargeFileCleanupActivity;
import com.ps.image.rnine.activity.ChooseKtActivity;
import com.ps.image.rnine.activity.FeedbackActivity;
import com.ps.image.rnine.activity.FileTPActivity;
import com.ps.image.rnine.activity.GraffitiActivity;
import com.ps.image.rnine.activity.ImageTPActivity;
import com.ps.image.rnine.activity.LupinActivity;
import com.ps.image.rnine.activity.OperateFsActivity;
import com.ps.image.rnine.activity.PhotographActivity;
import com.ps.image.rnine.activity.PickerMediaActivity;
import com.ps.image.rnine.activity.PrivacyActivity;
import com.ps.image.rnine.activity.SettingActivity;
import com.ps.image.rnine.activity.SplicingActivity;
import com.ps.image.rnine.activity.TranslateVoiceActivity;
import com.ps.image.rnine.activity.WebInputActivity;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.entity.DataModel;
import com.ps.image.rnine.entity.MediaModel;
import com.ps.image.rnine.entity.PickerMediaParameter;
import com.ps.image.rnine.fragment.HomeFrament;
import com.ps.image.rnine.fragment.InterTestFrament;
import com.ps.image.rnine.fragment.SettingFragment;
import com.ps.image.rnine.fragment.Tab2Frament;
import com.ps.image.rnine.fragment.Tab3Frament;
import com.ps.image.rnine.fragment.ToolboxFragment;
import com.ps.image.rnine.util.DataRepository;
import com.ps.image.rnine.util.HttpConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The main screen and its six tabs (J03-J09), as the splash opens it; the ad gate lets every
 * action through at once (ad mode 1).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Holds the default test URL as the class loads, so each test can put it back after a speed
     * test changed it.
     */
    private static final String SPEED_TEST_URL = InterTestFrament.testUrl;
    private MainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        // ButterKnife closes its click debounce until the next frame; a click that ended an
        // earlier test left it closed, since the queued reopening went with that test's looper.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // setAccessible lets the static field be written whatever its access; a null instance is
        // passed because it is static.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        AdConfig.adBlocked = false;
        AdConfig.adMode = 1;
        BaseAdActivity.lastAdTime = 0;
        HttpConfig.baseUrl = "http://127.0.0.1:9/";
        InterTestFrament.testUrl = SPEED_TEST_URL;
        // setup() takes the activity through create, start, resume and visible before the test
        // touches it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
    }

    private void showTab(int index) {
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(index).performClick();
        Screens.idle();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        Screens.idle();
    }

    private static void tapItem(RecyclerView list, int position) {
        // The item must already be laid out; findViewHolderForAdapterPosition gives null for one
        // that is not.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    private String nextScreen() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The picker the screen opened, answered as the picker answers when the user picks the media.
     */
    private PickerMediaParameter pickAndReturn(MediaModel picked) {
        // Takes the started-for-result intent off the queue, so the screen must have started the
        // picker just before this call.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PickerMediaActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<MediaModel> result = new ArrayList<>();
        result.add(picked);
        // The reply carries the one picked model under PICKER_MEDIA_DATA with RESULT_OK and is
        // delivered to the screen as the picker's result.
        shadowOf(main).receiveResult(picker.intent, PickerMediaParameter.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA_DATA, result));
        Screens.idle();
        // Returns the parameter the screen sent with its request, so tests can check the media
        // type, the maximum count and the request code.
        return picker.intent.getParcelableExtra(PickerMediaParameter.PICKER_MEDIA);
    }

    private static MediaModel media(String path) {
        MediaModel model = new MediaModel();
        model.setPath(path);
        return model;
    }

    @Test
    public void eachTabShowsItsFragment() {
        List<Class<?>> tabs = Arrays.asList(HomeFrament.class, Tab2Frament.class, Tab3Frament.class,
                ToolboxFragment.class, InterTestFrament.class, SettingFragment.class);
        // Goes from the last tab down to the first, so every click switches to a different tab.
        // Each time, exactly one fragment must be visible: the one of that tab.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            showTab(i);
            List<Class<?>> visible = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) visible.add(fragment.getClass());
            }
            assertEquals(Arrays.asList(tabs.get(i)), visible);
            assertTrue(((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(i).isSelected());
        }
    }

    @Test
    public void homeGreetsByTheHourAndOpensBrandsAndSettings() {
        Date now = new Date();
        Calendar beijing = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        beijing.setTime(now);
        int hour = beijing.get(Calendar.HOUR_OF_DAY);
        // The expected greeting comes from the hour in GMT+8: the first text up to hour 11, the
        // second up to 13, the third up to 18, and the fourth after that. For example, 13:59 gives
        // hour 13 and so the second text.
        String greeting = hour <= 11 ? "早上好！" : hour <= 13 ? "中午好！" : hour <= 18 ? "下午好！" : "晚上好！";
        SimpleDateFormat date = new SimpleDateFormat("M月d日 EEEE", Locale.CHINA);
        date.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        assertEquals("Hi 主人" + greeting, ((TextView) main.findViewById(R.id.tv_npc)).getText().toString());
        assertEquals(date.format(now), ((TextView) main.findViewById(R.id.tv_npc2)).getText().toString());

        // Item 3 of the home list opens the brand list. The intent it started is then used to
        // build that activity and read its title.
        tapItem(main.findViewById(R.id.tabList), 3);
        Intent brands = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseKtActivity.class.getName(), brands.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(ChooseKtActivity.class, brands).setup().get();
        QMUITopBarLayout title = list.findViewById(ResIds.chooseTopBar);
        assertEquals("选择机顶盒品牌", title.getTopBar().getTitleView().getText().toString());

        tap(R.id.top_bar_left_image);
        assertEquals(SettingActivity.class.getName(), nextScreen());
    }

    @Test
    public void videoToolsBannerPicksAVideoForItsEditorAndCardsOpenArticles() {
        showTab(1);
        Banner banner = main.findViewById(R.id.banner);
        // Banner slide 1, found through the position tag the banner library sets on its pages.
        slide(banner, 1).performClick();
        Screens.idle();
        PickerMediaParameter asked = pickAndReturn(media("/sdcard/Movies/clip.mp4"));
        assertEquals(PickerMediaParameter.TYPE_VIDEO, asked.getType());
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(GraffitiActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/Movies/clip.mp4", editor.getStringExtra("videoPath"));

        tapItem(main.findViewById(R.id.rv), 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2, article.getIntExtra("type", 0));
        assertEquals("手机投屏到电视的三种方法", ((DataModel) article.getSerializableExtra("model")).getTitle());
    }

    /**
     * The banner page that shows the slide at the position.
     */
    private static View slide(ViewGroup view, int position) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Integer.valueOf(...).equals is false for a missing (null) tag, so untagged views are
            // skipped. The search is depth first and returns the first match in child order, or
            // null when none is found.
            if (Integer.valueOf(position).equals(child.getTag(com.youth.banner.R.id.banner_pos_key))) return child;
            if (child instanceof ViewGroup) {
                View found = slide((ViewGroup) child, position);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void wallpapersChangeCategoryAndPreviewWithDownload() throws Exception {
        showTab(2);
        TextView type = main.findViewById(R.id.tv1);
        assertEquals("动漫", type.getText().toString());
        tap(R.id.change_btn);
        // The change may give any of the seven categories, so the test accepts each of them and
        // reads which one it got.
        String category = type.getText().toString();
        assertTrue(Arrays.asList("动漫", "风景", "小清新", "美女", "科幻", "创意", "明星").contains(category));

        Banner banner = main.findViewById(R.id.banner);
        slide(banner, 1).performClick();
        Screens.idle();
        Intent preview = shadowOf(main).getNextStartedActivity();
        List<String> expected = new ArrayList<>();
        // The preview gets the images of the first 20 entries of the current category, so that
        // category needs at least 20 entries for subList.
        for (DataModel model : DataRepository.getDataByType(category).subList(0, 20)) expected.add(model.getImg());
        assertEquals("only the current category", expected, preview.getStringArrayListExtra("images"));
        assertEquals(1, preview.getIntExtra("index", -1));
    }

    @Test
    public void castToolsWaitForTheMainToolToConnectADevice() {
        showTab(3);
        for (int tool : new int[]{ResIds.btnPickImage, ResIds.btnPickVideo, ResIds.btnAudio}) {
            // Before a device is connected, each cast tool only shows a toast and starts nothing,
            // either normally or for a result.
            tap(tool);
            assertEquals("请先连接设备", Screens.toast());
            assertNull(nextScreen());
            assertNull(shadowOf(main).getNextStartedActivityForResult());
        }

        // The main tool marks the device connected on the App instance, and after that the three
        // tools open their screens.
        tap(ResIds.btnMainTool);
        assertTrue(App.getInstance().deviceConnected);
        assertTrue(Screens.dialogText().contains("设备已连接"));

        tap(ResIds.btnPickImage);
        PickerMediaParameter asked = pickAndReturn(media("/sdcard/Pictures/a.png"));
        assertEquals(PickerMediaParameter.TYPE_PICTURE, asked.getType());
        // Images are picked up to 20 at a time and passed to the cast screen as the MODEL_LIST
        // extra.
        assertEquals(20, asked.getMax());
        Intent images = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageTPActivity.class.getName(), images.getComponent().getClassName());
        assertEquals("/sdcard/Pictures/a.png",
                ((MediaModel) images.<MediaModel>getParcelableArrayListExtra("MODEL_LIST").get(0)).getPath());

        tap(ResIds.btnPickVideo);
        assertEquals(PickerMediaParameter.TYPE_VIDEO, pickAndReturn(media("/sdcard/Movies/b.mp4")).getType());
        assertEquals("com.ps.image.rnine.activity.VideoTPActivity", nextScreen());

        tap(ResIds.btnAudio);
        assertEquals(AudioTPActivity.class.getName(), nextScreen());

        tap(ResIds.btnLargeFileCleanup);
        assertEquals(LargeFileCleanupActivity.class.getName(), nextScreen());
        tap(ResIds.btnChooseKt5);
        Intent brands = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseKtActivity.class.getName(), brands.getComponent().getClassName());
        assertEquals(5, brands.getIntExtra("type", -1));
    }

    @Test
    public void toolTilesOpenTheToolsWithTheirExtras() {
        showTab(3);
        // Splicing also goes through the picker, for up to 20 pictures with request code 3, and
        // receives the picked models as MODEL_LIST.
        tap(ResIds.btnSplicing);
        PickerMediaParameter asked = pickAndReturn(media("/sdcard/Pictures/c.png"));
        assertEquals(PickerMediaParameter.TYPE_PICTURE, asked.getType());
        assertEquals(20, asked.getMax());
        assertEquals(3, asked.getRequestCode());
        Intent splicing = shadowOf(main).getNextStartedActivity();
        assertEquals(SplicingActivity.class.getName(), splicing.getComponent().getClassName());
        assertEquals("/sdcard/Pictures/c.png",
                ((MediaModel) splicing.<MediaModel>getParcelableArrayListExtra("MODEL_LIST").get(0)).getPath());

        tap(ResIds.btnWebInput);
        assertEquals(WebInputActivity.class.getName(), nextScreen());
        tap(ResIds.btnFileTP);
        assertEquals(FileTPActivity.class.getName(), nextScreen());
        tap(ResIds.btnLupin);
        assertEquals(LupinActivity.class.getName(), nextScreen());
        tap(ResIds.btnPhotograph);
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotographActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(1, camera.getIntExtra("TYPE", 0));
        tap(ResIds.btnTranslateVoice);
        assertEquals(TranslateVoiceActivity.class.getName(), nextScreen());
        tap(ResIds.btnOperateFs);
        Intent fan = shadowOf(main).getNextStartedActivity();
        assertEquals(OperateFsActivity.class.getName(), fan.getComponent().getClassName());
        assertEquals("风扇", fan.getStringExtra("title"));
    }

    @Test
    public void speedTestShowsTheSpeedsOfALocalDownloadAndATipWhenItFails() throws Exception {
        File file = new File(App.getInstance().getCacheDir(), "speed.bin");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // 8 << 20 is 8,388,608 bytes, an 8 MiB file; setLength extends it without writing
            // data.
            out.setLength(8 << 20);
        }
        // The fragment reads testUrl when a run starts, so a file URI makes the download local.
        InterTestFrament.testUrl = file.toURI().toString();
        showTab(4);
        TextView start = main.findViewById(R.id.startBtn);
        TextView down = main.findViewById(R.id.downSpeed);
        tap(R.id.startBtn);
        assertEquals("停止测速", start.getText().toString());
        // The label returns to the start text when the run ends on its own.
        Screens.idleUntil(() -> "开始测速".contentEquals(start.getText()));
        double downMb = Double.parseDouble(down.getText().toString().replace("MB/s", ""));
        assertTrue(downMb > 0);
        // Both are rounded from the same raw speed: a tenth of the rounded download is within 0.006.
        String up = ((TextView) main.findViewById(R.id.upSpeed)).getText().toString();
        assertTrue(up.endsWith("MB/s"));
        assertEquals(downMb / 10, Double.parseDouble(up.replace("MB/s", "")), 0.006);
        assertEquals(String.format(Locale.ROOT, "%.2f", downMb),
                ((TextView) main.findViewById(R.id.averageSpeed)).getText().toString());

        // A file that does not exist makes the download fail, which must show the failure dialog,
        // reset the label and show zero speed.
        InterTestFrament.testUrl = new File(file.getParentFile(), "missing.bin").toURI().toString();
        tap(R.id.startBtn);
        Screens.idleUntil(() -> Screens.dialogText().contains("网络连接失败，请重试！"));
        assertEquals("开始测速", start.getText().toString());
        assertEquals("0.00MB/s", down.getText().toString());

        // Far more than a run reads (64 GB, so of unknown length): stop has to end the download.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // 64L << 30 is 68,719,476,736 bytes; the long literal keeps the shift from overflowing
            // int.
            out.setLength(64L << 30);
        }
        InterTestFrament.testUrl = file.toURI().toString();
        tap(R.id.startBtn);
        Thread download = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getSimpleName().equals("DownloadThread")).findFirst().get();
        tap(R.id.startBtn);
        // Waits at most 5 s for the stopped download thread to end.
        download.join(5000);
        assertFalse("stop ends the download", download.isAlive());
    }

    /** Answers a download of 4096 bytes with its headers and the first bytes of it. */
    private static OutputStream answer(Socket socket, int bytes) throws Exception {
        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        // Reads the request's header lines up to the blank line that ends them, so nothing of the
        // request is left unread before the answer.
        while (!request.readLine().isEmpty()) {
        }
        OutputStream out = socket.getOutputStream();
        out.write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\nConnection: close\r\n\r\n".getBytes());
        out.write(new byte[bytes]);
        out.flush();
        // The stream is returned open, so the caller can send the rest of the 4096 bytes later, or
        // never.
        return out;
    }

    @Test
    public void speedTestStartedAgainAfterAStopCountsOnlyTheNewDownload() throws Exception {
        // Released once the first connection has had its first 1024 bytes, so the test only stops
        // a download that has started reading.
        CountDownLatch firstKilobyteSent = new CountDownLatch(1);
        try (ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                try (Socket first = server.accept()) {
                    // The first download, which gets stopped, receives 1024 bytes now and 1024
                    // more while the second runs. That is 2048 of 4096 in all, so it never
                    // completes.
                    OutputStream stopped = answer(first, 1024);
                    firstKilobyteSent.countDown();
                    try (Socket second = server.accept()) {
                        // The second download gets 2048 bytes at once and the other 2048 about 600
                        // ms later, which completes its 4096.
                        OutputStream running = answer(second, 2048);
                        Thread.sleep(300);
                        // The stopped download's read returns while the new one runs.
                        stopped.write(new byte[1024]);
                        stopped.flush();
                        Thread.sleep(300);
                        running.write(new byte[2048]);
                    }
                } catch (Exception ignored) {
                }
            });
            // A daemon thread, so a server left waiting on accept does not keep the JVM alive.
            serving.setDaemon(true);
            serving.start();
            InterTestFrament.testUrl = "http://127.0.0.1:" + server.getLocalPort() + "/speed.bin";
            showTab(4);
            TextView start = main.findViewById(R.id.startBtn);
            tap(R.id.startBtn);
            assertTrue(firstKilobyteSent.await(5, TimeUnit.SECONDS));
            // Gives the app time to read the first kilobyte before the stop.
            Thread.sleep(200);
            tap(R.id.startBtn);
            assertEquals("开始测速", start.getText().toString());

            // Started again, the run has to end on its own with the label back to the start text,
            // while late bytes still arrive on the stopped connection.
            tap(R.id.startBtn);
            Screens.idleUntil(() -> "开始测速".contentEquals(start.getText()));
        }
    }

    @Test
    public void settingsTabTogglesPersonalisedAdsAndOpensItsLinks() {
        showTab(5);
        View toggle = main.findViewById(R.id.qib_user_notice);
        // On this build the toggle is hidden.
        assertEquals("the toggle shows on the vivo, xiaomi and baidu channels only", View.GONE, toggle.getVisibility());

        tap(R.id.feedback);
        assertEquals(FeedbackActivity.class.getName(), nextScreen());
        tap(R.id.policy);
        Intent agreement = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", -1));
        tap(R.id.layoutPrivacy);
        // Both links open PrivacyActivity, told apart by the type extra: 1 for the policy row, 0
        // for layoutPrivacy.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
    }
}
