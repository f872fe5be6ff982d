/*
 * Shows a gallery-style banner of 20 items from one category taken from DataRepository, with the
 * first item's type and title in two labels. Tapping an item stores its position and shows an ad,
 * and once onAdFinished runs, the full-screen preview opens at that position over the current
 * category's image URLs. The change button clears the URLs, loads a random category and also shows
 * an ad. The preview opens after that ad only if a tapped position is still pending.
 */
package com.ps.image.rnine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.adapter.BannerModelAdapter;
import com.ps.image.rnine.base.BaseAdFragment;
import com.ps.image.rnine.entity.DataModel;
import com.ps.image.rnine.util.DataRepository;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import image.preview.viewer.PreviewLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Tab3Frament extends BaseAdFragment {
  @BindView(R.id.banner)
  Banner banner;
  @BindView(R.id.tv1)
  TextView tv1;
  @BindView(R.id.tv2)
  TextView tv2;
  @BindView(R.id.change_btn)
  QMUIAlphaImageButton change_btn;

  private BannerModelAdapter bannerAdapter;
  private List<DataModel> dataList;
  /**
   * -1 means no tap is pending; onAdFinished puts it back to -1 after opening the preview.
   */
  private int selectedIndex = -1;//用户选择的图片下标
  private List<String> imageUrls = new ArrayList<>();
  private String[] categories = {"动漫", "风景", "小清新", "美女", "科幻", "创意", "明星"};

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_tab3;
  }

  @Override
  protected void initViews() {
    bannerAdapter = new BannerModelAdapter(null);
    banner.setAdapter(bannerAdapter);
    banner.setBannerGalleryEffect(30, 16);
    banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(Object data, int position) {
        selectedIndex = position;//记录用户选择的图片
        showAdThenProceed();
      }
    });
    change_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        imageUrls.clear();//只保存当前分类的图片
        // Picks any of the seven categories, possibly the one already shown.
        int index = new Random().nextInt(Arrays.asList(categories).size());
        String category = Arrays.asList(categories).get(index);
        loadCategory(category);
        showAdThenProceed();
      }
    });
    loadCategory(categories[0]);//默认显示动漫
  }

  @Override
  public void onAdFinished() {
    // Posted to the banner so the preview starts on the UI thread after pending view work.
    banner.post(new Runnable() {
      @Override
      public void run() {
        if (selectedIndex != -1) {
          PreviewLauncher launcher = PreviewLauncher.getInstance();
          launcher.setContext(requireContext());
          launcher.setIndex(selectedIndex);
          launcher.setImageList(imageUrls);//传递当前内容的图片
          launcher.setShowIndicator(true);
          launcher.setShowDownButton(true);
          launcher.start();
          selectedIndex = -1;
        }
      }
    });
  }

  public void loadCategory(String category) {
    // Needs at least 20 entries for the category, or subList throws; URLs are appended, so callers
    // clear imageUrls first (the first call starts from an empty list).
    dataList = DataRepository.getDataByType(category).subList(0, 20);
    banner.setDatas(dataList);
    tv1.setText(dataList.get(0).getType());
    tv2.setText(dataList.get(0).getTitle());
    for (DataModel bannerItem : dataList) {
      imageUrls.add(bannerItem.getImg());
    }
    bannerAdapter.notifyDataSetChanged();
  }
}
