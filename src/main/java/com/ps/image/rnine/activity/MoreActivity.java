/*
 * Shows a "more" list chosen by the int extra "type". Type 1 shows part of the `DataRepository`
 * list in a 4-column grid, 2 shows `CardModel` stills in 3 columns, and 3 shows articles in 2
 * columns. Each item opens a detail screen for the tapped entry, and both banner containers are
 * then passed to `showAdsIfDue`. Any other type, including the default 0, leaves the list without
 * an adapter or title.
 */
package com.ps.image.rnine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ps.image.rnine.adapter.ArticleAdapter;
import com.ps.image.rnine.adapter.ImageAdapter;
import com.ps.image.rnine.adapter.MoreAdapter;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.decoration.GridSpacingItemDecoration;
import com.ps.image.rnine.entity.ArticleModel;
import com.ps.image.rnine.entity.CardModel;
import com.ps.image.rnine.entity.DataModel;
import com.ps.image.rnine.util.DataRepository;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class MoreActivity extends BaseAdActivity {
    /**
     * Loaded once, when the instance is created. Only case 1 reads it.
     */
    private List<DataModel> dataList = DataRepository.getDataList();
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    private MoreAdapter videoAdapter;
    private ArticleAdapter articleAdapter;
    private ImageAdapter imageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClicked(view));
        int from = getIntent().getIntExtra("type", 0);
        // Both of these adapters are created for every type, but only the one matching the case is
        // attached. `imageAdapter` is created only in case 2.
        videoAdapter = new MoreAdapter(null);
        articleAdapter = new ArticleAdapter(null);

        switch (from) {
            case 1:
                topBar.setTitle("更多影视");
                list1.setLayoutManager(new GridLayoutManager(mActivity, 4));
                // `GridSpacingItemDecoration` gets the column count plus two spacings converted
                // from dp to pixels.
                list1.addItemDecoration(new GridSpacingItemDecoration(4, QMUIDisplayHelper.dp2px(mActivity, 15), QMUIDisplayHelper.dp2px(mActivity, 10)));
                // `subList(8, 88)` yields 80 items, indexes 8 to 87, and needs the list to hold at
                // least 88 entries.
                videoAdapter.addData(dataList.subList(8, 88));
                list1.setAdapter(videoAdapter);
                videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Because of the offset, adapter position 0 corresponds to `dataList`
                        // index 8.
                        DataModel item = videoAdapter.getItem(position);
                        ArticleDetailActivity.startWithData(mActivity, item, 1);
                    }
                });
                break;
            case 2:
                topBar.setTitle("更多剧照");
                list1.setLayoutManager(new GridLayoutManager(mActivity, 3));
                list1.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(mActivity, 10), QMUIDisplayHelper.dp2px(mActivity, 5)));
                imageAdapter = new ImageAdapter(CardModel.getStills());
                list1.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // position indexes the same getStills() list the adapter was built from.
                        ImageDetailsActivity.Companion.start(mActivity, position, CardModel.getStills());
                    }
                });
                break;
            case 3:
                topBar.setTitle("更多资讯");
                list1.setLayoutManager(new GridLayoutManager(mActivity, 2));
                list1.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 15), QMUIDisplayHelper.dp2px(mActivity, 5)));
                articleAdapter.addData(ArticleModel.getArticles());
                list1.setAdapter(articleAdapter);
                articleAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        ArticleModel item = articleAdapter.getItem(position);
                        ArticleDetailActivity.startWithArticle(mActivity, item, 2);
                    }
                });
                break;
        }
        // `bannerView2` is looked up directly rather than bound, and it is passed alongside
        // `bannerView` to `showAdsIfDue`.
        ViewGroup bannerView2 = findViewById(R.id.bannerView2);
        showAdsIfDue(bannerView, bannerView2);
    }
}
