/*
 * Builds a tab with a gallery banner and a two-column staggered list of article cards. A banner or
 * card tap only records clickType together with the banner position or the tapped card, then calls
 * showAdThenProceed. onAdFinished uses that record either to launch the media picker with a
 * request code or to open ArticleDetailActivity. The picker result returns through a launcher
 * registered in onAttach. onPickerResult then uses the request code to open the clipping, graffiti
 * or filter screen with the first picked path.
 */
package com.ps.image.rnine.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ps.image.rnine.activity.ArticleDetailActivity;
import com.ps.image.rnine.activity.ClippingTimeActivity;
import com.ps.image.rnine.activity.FilterActivity;
import com.ps.image.rnine.activity.GraffitiActivity;
import com.ps.image.rnine.adapter.BannerImageAdapter;
import com.ps.image.rnine.adapter.Tab3Adapter;
import com.ps.image.rnine.base.BaseAdFragment;
import com.ps.image.rnine.decoration.GridSpacingItemDecoration;
import com.ps.image.rnine.entity.DataModel;
import com.ps.image.rnine.entity.PickerMediaParameter;
import com.ps.image.rnine.entity.PickerMediaResult;
import com.ps.image.rnine.view.PickerMediaContract;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class Tab2Frament extends BaseAdFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.banner)
    Banner banner;
    private Tab3Adapter recommendAdapter;
    private BannerImageAdapter bannerAdapter;
    /**
     * 1 after a banner tap, 2 after a card tap, 0 before the first tap.
     */
    private int clickType;
    private int bannerPosition;
    private DataModel selectedItem;
    private Intent pendingIntent;

    // Jetpack Registry-based picker launcher
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    public void initData() {
        bannerAdapter = new BannerImageAdapter(DataModel.getData());
        banner.setAdapter(bannerAdapter);
        banner.setBannerGalleryEffect(80, 28);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                clickType = 1;
                bannerPosition = position;
                showAdThenProceed();
            }
        });

        // recyclerView
        rv.setLayoutManager(new StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL));
        // Spacing is converted from dp, so the gaps keep the same physical size on screens of
        // different density.
        rv.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 14), QMUIDisplayHelper.dp2px(mContext, 18)));
        recommendAdapter = new Tab3Adapter(DataModel.getArticleCards());
        rv.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                clickType = 2;
                // The card is fetched at tap time because onAdFinished runs later and only sees
                // the stored item.
                selectedItem = recommendAdapter.getItem(position);
                showAdThenProceed();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach happens before the fragment is created, which is when the
        // framework still accepts result launchers; later registration is rejected.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            onPickerResult(result);
        });
    }

    @Override
    public void onAdFinished() {
        banner.post(new Runnable() {
            @Override
            public void run() {
                if (clickType == 1) {
                    // Each banner slot maps to a request code that onPickerResult turns into a
                    // screen: position 0 → code 3 → FilterActivity, 1 → 2 → GraffitiActivity, 2 →
                    // 1 → ClippingTimeActivity; other positions do nothing.
                    switch (bannerPosition) {
                        case 0:
                            pickerLauncher.launch(new PickerMediaParameter().video().requestCode(3));
                            break;
                        case 1:
                            pickerLauncher.launch(new PickerMediaParameter().video().requestCode(2));
                            break;
                        case 2:
                            pickerLauncher.launch(new PickerMediaParameter().video().requestCode(1));
                            break;
                    }
                } else if (clickType == 2) {
                    // Opens the card stored at tap time, passing 2 as the third argument.
                    ArticleDetailActivity.startWithData(mContext, selectedItem, 2);
                }
            }
        });
    }

    private void onPickerResult(PickerMediaResult result) {
        // A cancelled pick does nothing; otherwise only the first picked item's path is used.
        if (result.isPicker()) {
            String path = result.getResultData().get(0).getPath();
            switch (result.getRequestCode()) {
                case 1:
                    pendingIntent = new Intent(getContext(), ClippingTimeActivity.class);
                    // ClippingTimeActivity and FilterActivity both receive the path under the
                    // extra key paramsPath1, while GraffitiActivity takes it as a start argument.
                    pendingIntent.putExtra("paramsPath1", path);
                    startActivity(pendingIntent);
                    break;
                case 2:
                    GraffitiActivity.Companion.start(mActivity, result.getResultData().get(0).getPath());
                    break;
                case 3:
                    pendingIntent = new Intent(getContext(), FilterActivity.class);
                    pendingIntent.putExtra("paramsPath1", path);
                    startActivity(pendingIntent);
                    break;
            }
        }
    }
}
