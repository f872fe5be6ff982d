/*
 * Shows an HTML article in a ProgressWebView under a QMUI top bar, with banner ads. A caller
 * starts it through startWithData or startWithArticle, which put the model and a content type into
 * the Intent. init reads them back, sets the title and hands the content to loadHtml. loadHtml
 * rewrites the markup with Jsoup on a background thread, then posts back through the top bar to
 * the UI thread. There it hides the loading indicator and loads the page into the web view.
 */
package com.ps.image.rnine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.entity.ArticleModel;
import com.ps.image.rnine.entity.DataModel;
import com.ps.image.rnine.util.ColorSource;
import com.ps.image.rnine.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends BaseAdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    /**
     * Set from the "type" extra in init. Only 1 and 2 load any content. Any other value, including
     * the default 0 when the extra is missing, leaves the page blank with no title, though ads are
     * still requested.
     */
    private int contentType;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    private void loadHtml(String html) {
        showLoading("加载中...");
        // Parsing runs off the UI thread. The views are only touched inside the Runnables posted
        // to topBar, which run on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Element element = Jsoup.parse(html);
                    Elements imgs = element.getElementsByTag("img");
                    for (Element e :
                            imgs) {
                        // Dropping inline style and setting width 100% with height auto makes each
                        // image scale to the web view's width while keeping its aspect ratio.
                        e.removeAttr("style");
                        e.attr("width", "100%").attr("height", "auto");
                    }
                    Elements as = element.getElementsByTag("a");
                    for (Element e :
                            as) {
                        // With href removed, links render as plain text, and tapping them does not
                        // navigate away from the article.
                        e.removeAttr("href");
                    }
                    String content = element.toString();

                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // With a null base URL and a null history URL, the rewritten string is
                            // loaded directly as a UTF-8 text/html page.
                            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    // On any failure the loading indicator is still hidden, but nothing is loaded,
                    // so the web view stays blank.
                    e.printStackTrace();
                    topBar.post(() -> hideLoading());
                }

            }
        }.start();

    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));//添加左边按钮
        contentType = getIntent().getIntExtra("type", 0);
        switch (contentType) {
            case 1:
                // Types 1 and 2 both expect a DataModel under "model". Type 1 treats its content
                // as HTML already, while type 2 first passes it through ColorSource.toHtml.
                DataModel model = (DataModel) getIntent().getSerializableExtra("model");
                topBar.setTitle(model.getTitle());
                loadHtml(model.getContent());
                break;
            case 2:
                model = (DataModel) getIntent().getSerializableExtra("model");
                topBar.setTitle(model.getTitle());
                loadHtml(ColorSource.toHtml(model.getContent()));

                break;
        }

        showAdsIfDue(bannerView, findViewById(R.id.bannerView2));
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * The extra keys "model" and "type" must match the ones init reads.
     */
    public static void startWithData(Context context, DataModel model, int contentType) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("type", contentType);
        context.startActivity(intent);
    }

    public static void startWithArticle(Context context, ArticleModel model, int contentType) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("type", contentType);
        intent.putExtra("filePath", model.filePath);
        context.startActivity(intent);
    }
}
