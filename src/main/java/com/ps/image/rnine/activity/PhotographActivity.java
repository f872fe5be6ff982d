/*
 * Runs a camera preview screen whose behaviour depends on the integer "TYPE" extra. With 0, a
 * capture returns the saved file path to the caller as an activity result. With any other value, a
 * language bar is shown and the picture goes to TranslatePictureActivity with the chosen source
 * and target codes. CameraHelper owns the preview, flash and capture, and reports the saved path
 * through its callback; the activity finishes right after either outcome. The helper is released
 * and cleared in onDestroy, which is why the click handlers check it for null.
 */
package com.ps.image.rnine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.entity.LanguageModel;
import com.ps.image.rnine.util.CameraHelper;
import com.ps.image.rnine.util.ColorSource;
import com.ps.image.rnine.view.LanguageDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 【拍照界面】Activity
 */

public final class PhotographActivity extends BaseAdActivity {

    /**
     * Language codes passed to the translate screen. While the source is "auto", the swap button
     * does nothing.
     */
    private String sourceLanguage = "auto";
    private String targetLanguage = "en";

    /**
     * Created and started in init, released and set to null in onDestroy.
     */
    private CameraHelper cameraHelper;

    private HashMap<Integer, View> viewCache;

    /**
     * Wired only when TYPE is non-zero, because the language bar is hidden for type 0. Each click
     * callback fetches its list again and indexes it by which, so that list must match the one
     * given to addItems.
     */
    private void bindLanguageClicks() {
        ((QMUIAlphaTextView) findCachedViewById(ResIds.qtv_language1)).setOnClickListener(v ->
                new LanguageDialog(PhotographActivity.this).addItems(ColorSource.getSourceLanguages(), (dialog, which) -> {
                    dialog.dismiss();

                    LanguageModel languageModel = ColorSource.getSourceLanguages().get(which);
                    sourceLanguage = languageModel.getCode();
                    ((QMUIAlphaTextView) findCachedViewById(ResIds.qtv_language1)).setText(languageModel.getTitle());
                }).show());

        ((QMUIAlphaTextView) findCachedViewById(ResIds.qtv_language2)).setOnClickListener(v ->
                new LanguageDialog(PhotographActivity.this).addItems(ColorSource.getTargetLanguages(), (dialog, which) -> {
                    dialog.dismiss();

                    LanguageModel languageModel = ColorSource.getTargetLanguages().get(which);
                    targetLanguage = languageModel.getCode();
                    ((QMUIAlphaTextView) findCachedViewById(ResIds.qtv_language2)).setText(languageModel.getTitle());
                }).show());

        ((QMUIAlphaImageButton) findCachedViewById(ResIds.qib_switch)).setOnClickListener(v -> {
            // Swapping is skipped while the source is "auto", so that code never ends up in
            // targetLanguage.
            if (Intrinsics.areEqual(sourceLanguage, "auto")) {
                return;
            }

            // Swaps both labels and both codes. For example, source zh with target en becomes
            // source en with target zh; the old source code is held in tempLanguage before it is
            // overwritten.
            String tempLanguage = sourceLanguage;
            String temp = ((QMUIAlphaTextView) findCachedViewById(ResIds.qtv_language1)).getText().toString();
            ((QMUIAlphaTextView) findCachedViewById(ResIds.qtv_language1))
                    .setText(((QMUIAlphaTextView) findCachedViewById(ResIds.qtv_language2)).getText());
            ((QMUIAlphaTextView) findCachedViewById(ResIds.qtv_language2)).setText(temp);

            sourceLanguage = targetLanguage;
            targetLanguage = tempLanguage;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photograph;
    }

    /**
     * Reports no top bar to the base class; the layout's own qib_back button closes the screen
     * instead.
     */
    @Override
    protected boolean isTopBarEnabled() {
        return false;
    }

    /**
     * Returns the stored view or looks it up once and stores it. A null lookup is stored too, but
     * get then returns null, so the next call searches again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init() {
        final int type = getIntent().getIntExtra("TYPE", 0);//0：调用相机，并且返回图片 其他：打开相机，直接跳转到翻译界面

        ((RelativeLayout) findCachedViewById(ResIds.rl_photograph))
                .setVisibility(type == 0 ? View.GONE : View.VISIBLE);//类型为0，隐藏顶部 语言选择布局

        // The preview starts before the callback is set; the callback only matters once the
        // shutter calls takePicture.
        cameraHelper = new CameraHelper(this, (TextureView) findCachedViewById(ResIds.texture_view));
        cameraHelper.startPreview();
        if (cameraHelper != null) {
            cameraHelper.setCallback(new CameraHelper.CameraCallback() {
                //拍照完成
                @Override
                public void onPictureTaken(String picturePath) {
                    // For type 0, the caller receives RESULT_OK with the path under "picturePath".
                    // Otherwise no result is set, and the translate screen opens with the current
                    // language codes.
                    if (type == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("picturePath", picturePath);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        TranslatePictureActivity.Companion.start(mActivity, picturePath, sourceLanguage, targetLanguage);
                    }

                    // Finishes in both branches, so a single capture ends the screen.
                    finish();
                }
            });
        }

        ((QMUIAlphaImageButton) findCachedViewById(ResIds.qib_back)).setOnClickListener(v -> finish());
        ((QMUIAlphaImageButton) findCachedViewById(ResIds.qib_flash)).setOnClickListener(v -> {
            ((QMUIAlphaImageButton) findCachedViewById(ResIds.qib_flash))
                    .setSelected(!((QMUIAlphaImageButton) findCachedViewById(ResIds.qib_flash)).isSelected());
            // The toggled selected state drives both icon and flash: selected shows the on icon
            // and enables flash, unselected does the reverse.
            if (((QMUIAlphaImageButton) findCachedViewById(ResIds.qib_flash)).isSelected()) {
                ((QMUIAlphaImageButton) findCachedViewById(ResIds.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash_t);
                if (cameraHelper != null) {
                    cameraHelper.setFlashEnabled(true);
                }
            } else {
                ((QMUIAlphaImageButton) findCachedViewById(ResIds.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash_f);
                if (cameraHelper != null) {
                    cameraHelper.setFlashEnabled(false);
                }
            }
        });

        ((QMUIAlphaImageButton) findCachedViewById(ResIds.qib_shutter)).setOnClickListener(v -> {
            // The null check covers a click after onDestroy has cleared the helper.
            if (cameraHelper != null) {
                cameraHelper.takePicture();
            }
        });

        //设置语言布局的选择监听
        if (type != 0) bindLanguageClicks();

        showAdsIfDue((FrameLayout) findCachedViewById(ResIds.ad_layout_top),
                (FrameLayout) findCachedViewById(ResIds.ad_layout_bottom));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the camera after the base teardown and drops the reference, so any late click
        // handlers see null and do nothing.
        if (cameraHelper != null) {
            cameraHelper.release();
        }
        cameraHelper = null;
    }
}
