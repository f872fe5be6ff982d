/*
 * Robolectric tests that open the content screens (article detail, the "more" lists, the picture
 * viewer and the video player) through the shared Screens helpers, then check what each one shows
 * or starts. Every test first blocks ads through the static AdConfig flag, so the screens lay out
 * content only. Article checks wait on the WebView shadow until HTML has been loaded. List checks
 * lay the RecyclerView out by hand so row views exist before a click. The download check points
 * HttpConfig at a local ConfigServer and stops that server in a finally block.
 */
package com.ps.image.rnine.activity;

import static com.ps.image.rnine.Screens.dialogText;
import static com.ps.image.rnine.Screens.withText;
import static com.ps.image.rnine.Screens.idle;
import static com.ps.image.rnine.Screens.intent;
import static com.ps.image.rnine.Screens.open;
import static com.ps.image.rnine.Screens.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.App;
import com.ps.image.rnine.Screens;
import com.ps.image.rnine.base.AdConfig;
import com.ps.image.rnine.entity.ArticleModel;
import com.ps.image.rnine.entity.CardModel;
import com.ps.image.rnine.entity.DataModel;
import com.ps.image.rnine.util.DataRepository;
import com.ps.image.rnine.util.HttpConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    @Before
    public void noAds() {
        // The flag is static and FileToolsTest and RemoteScreensTest set it to false, so it is set
        // again before each test here.
        AdConfig.adBlocked = true;
    }

    /**
     * Reads the title the screen placed in its QMUI top bar under R.id.topbar.
     */
    private static String title(Activity screen) {
        return ((QMUITopBarLayout) screen.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    /**
     * The WebView content arrives asynchronously, so this polls until the shadow has recorded a
     * loadDataWithBaseURL call, then returns that call's data argument rather than a URL.
     */
    private static String loadedHtml(ArticleDetailActivity article) throws InterruptedException {
        WebView webView = article.findViewById(R.id.webView);
        idleUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void articleShowsHtmlOrTextAsCleanedHtml() throws Exception {
        // Index 8 is the ninth entry of the data list, which is why its title ends in 09. Type 1
        // goes with a DataModel and type 2 with an ArticleModel.
        DataModel film = DataRepository.getDataList().get(8);
        ArticleDetailActivity html = open(ArticleDetailActivity.class,
                intent(ArticleDetailActivity.class).putExtra("model", film).putExtra("type", 1));

        assertEquals("影视推荐 09", title(html));
        String page = loadedHtml(html);
        // The film's markup must come out with its image pointed at the bundled asset at full
        // width, every style and href attribute stripped, and links kept as bare <a> tags.
        assertTrue(page, page.contains("<img src=\"file:///android_asset/img/poster1.png\" width=\"100%\" height=\"auto\">"));
        assertFalse(page, page.contains("style=") || page.contains("href"));
        assertTrue(page, page.contains("<a>演职人员</a>"));

        ArticleModel text = ArticleModel.getArticles().get(0);
        ArticleDetailActivity article = open(ArticleDetailActivity.class,
                intent(ArticleDetailActivity.class).putExtra("model", text).putExtra("type", 2));

        assertEquals("手机投屏到电视的三种方法", title(article));
        // Plain article text has to come back wrapped in <p> paragraphs.
        assertTrue(loadedHtml(article).contains("<p>手机和电视连在同一个 Wi-Fi 下，是投屏的前提。</p>"));
    }

    /**
     * Opens the list screen for one type and clicks the row at the given adapter position, then
     * returns the Intent the click started (null if none). Measuring alone attaches no children,
     * and findViewHolderForAdapterPosition would then return null, so the 1080x1920 layout is
     * needed. getNextStartedActivity consumes the intent, so each call sees only its own start.
     */
    private static Intent tapItem(int type, int position) {
        MoreActivity more = open(MoreActivity.class, intent(MoreActivity.class).putExtra("type", type));
        RecyclerView list = more.findViewById(R.id.list1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(more).getNextStartedActivity();
    }

    @Test
    public void eachMoreListOpensItsScreen() {
        // Position 0 of list type 1 is the same film as data list index 8, and it opens with type
        // 1.
        Intent film = tapItem(1, 0);
        assertEquals(ArticleDetailActivity.class.getName(), film.getComponent().getClassName());
        assertEquals(1, film.getIntExtra("type", 0));
        assertEquals("影视推荐 09", ((DataModel) film.getSerializableExtra("model")).getTitle());

        // Tapping the second still hands the viewer the whole stills list plus index 1, instead of
        // a single image.
        Intent still = tapItem(2, 1);
        assertEquals(ImageDetailsActivity.class.getName(), still.getComponent().getClassName());
        assertEquals(1, still.getIntExtra("position", 0));
        assertEquals(CardModel.getStills(), still.getStringArrayListExtra("data"));

        // List type 3 holds articles, so position 2 is the third one, sent with type 2.
        Intent article = tapItem(3, 2);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2, article.getIntExtra("type", 0));
        assertEquals("拍照翻译的使用技巧", ((ArticleModel) article.getSerializableExtra("model")).title);
    }

    @Test
    public void downloadSavesTheShownPictureOnce() throws Exception {
        // Port 0 lets the server pick a free port, and baseUrl() reads the chosen one back.
        ConfigServer server = ConfigServer.start(0);
        try {
            HttpConfig.baseUrl = server.baseUrl();
            Screens.allowAllFiles();
            ImageDetailsActivity viewer = open(ImageDetailsActivity.class, intent(ImageDetailsActivity.class)
                    .putExtra("data", CardModel.getStills())
                    .putExtra("position", 1));
            // Position 1 is the second still, so the expected saved name is still2.png in the
            // app's download directory.
            File saved = new File(App.getInstance().getDownloadDir(), "still2.png");

            // The first tap fetches the picture from the server and writes it. The test waits for
            // the success dialog and then compares the saved bytes with the server's file on disk.
            viewer.findViewById(R.id.ibDownload).performClick();
            idleUntil(() -> dialogText().equals("下载成功~"));
            assertArrayEquals(Files.readAllBytes(new File("stubs/configserver/img/still2.png").toPath()),
                    Files.readAllBytes(saved.toPath()));

            // The second tap finds the file already there and only shows the already-downloaded
            // dialog, so one idle is enough.
            viewer.findViewById(R.id.ibDownload).performClick();
            idle();
            assertEquals("已下载！", dialogText());
        } finally {
            server.stop();
        }
    }

    @Test
    public void playerShowsTheTitleAndBackLeavesFullScreenFirst() {
        // rawId carries a file URI string here, and title feeds the top bar.
        SimplePlayer player = open(SimplePlayer.class, intent(SimplePlayer.class)
                .putExtra("title", "演示视频").putExtra("rawId", "file:///sdcard/demo.mp4"));
        NiceVideoPlayer video = player.findViewById(R.id.video_player);
        assertEquals("演示视频", title(player));

        // Finds the fullscreen control by its label inside the player view.
        withText(video, "全屏").performClick();
        assertTrue(video.isFullScreen());

        // The first back press only leaves fullscreen and keeps the screen alive. Only the second
        // press finishes it.
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
