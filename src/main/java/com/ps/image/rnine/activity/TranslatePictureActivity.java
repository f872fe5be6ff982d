/*
 * Translates the text in a picture and shows the result image with an export button.
 * Companion.start launches the screen with the picturePath, languageFrom and languageTo extras.
 * init closes the screen if any of them is missing or empty; otherwise it calls TranslateApi and
 * shows banner ads. The callback parses the JSON reply into PictureTranslateModel, decodes its
 * base64 image into the PhotoView and reveals the export button. That button saves the bitmap as a
 * JPG on a background thread once storage permission is granted. Loading indicators cover both the
 * translation and the export.
 */
package com.ps.image.rnine.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ahaitiig.cnnngopj.tnautu.R;
import io.getstream.photoview.PhotoView;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.entity.PictureTranslateModel;
import com.ps.image.rnine.util.BitmapUtil;
import com.ps.image.rnine.util.PermissionUtil;
import com.ps.image.rnine.util.translate.TranslateApi;
import com.ps.image.rnine.util.translate.TranslateCallback;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 图片翻译
 */
public final class TranslatePictureActivity extends BaseAdActivity {

    public static final class Companion {

        /**
         * A null context makes this a no-op, while a null path or language code throws from the
         * parameter checks before anything starts.
         */
        public final void start(Context context, String path, String lFrom, String lTo) {
            Intrinsics.checkNotNullParameter(path, "path");
            Intrinsics.checkNotNullParameter(lFrom, "lFrom");
            Intrinsics.checkNotNullParameter(lTo, "lTo");
            if (context != null) {
                AnkoInternals.internalStartActivity(context, TranslatePictureActivity.class, new Pair[]{TuplesKt.to("picturePath", path), TuplesKt.to("languageFrom", lFrom), TuplesKt.to("languageTo", lTo)});
            }

        }

        private Companion() {
        }

        /**
         * The marker parameter only selects this constructor, and the static Companion field below
         * is built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_translate_picture;
    }

    @Override
    protected void init() {

        ((QMUIAlphaImageButton) findViewCached(ResIds.backButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });

        String picturePath = getIntent().getStringExtra("picturePath");
        String languageFrom = getIntent().getStringExtra("languageFrom");
        String languageTo = getIntent().getStringExtra("languageTo");

        boolean hasAllExtras = true;
        // A null or zero-length value for any of the three extras clears the flag. For example,
        // languageTo = "" gives the error toast and finish without calling the API.
        if ((picturePath == null || picturePath.length() == 0) || (languageFrom == null || languageFrom.length() == 0) || (languageTo == null || languageTo.length() == 0)) {
            hasAllExtras = false;
        }

        if (hasAllExtras) {

            translatePicture(picturePath, languageFrom, languageTo);
            showAdsIfDue((FrameLayout) findViewCached(ResIds.bannerView), (FrameLayout) findViewCached(ResIds.bannerView2));

        } else {
            Toast.makeText(this, "翻译参数错误！", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private final void translatePicture(String path, String languageFrom, String languageTo) {

        // Both callback methods call hideLoading first, so a reply of either kind ends this
        // indicator.
        showLoading("正在翻译...");

        TranslateApi.translate(this, path, languageFrom, languageTo, new TranslateCallback() {
            public void onSuccess(String result) {
                Intrinsics.checkNotNullParameter(result, "result");
                hideLoading();
                try {
                    // A Gson failure or any later exception in this block falls to the catch
                    // below, which shows a failure toast and closes the screen.
                    PictureTranslateModel model = new Gson().fromJson(result, PictureTranslateModel.class);

                    Intrinsics.checkNotNullExpressionValue(model, "model");
                    // An error_code of 0 is the success case; any other code shows error_msg and
                    // closes the screen.
                    if (model.getError_code() == 0) {
                        PictureTranslateModel.DataModel data = model.getData();
                        Intrinsics.checkNotNullExpressionValue(data, "model.data");
                        // pasteImg carries the result image as base64, and the decoded bitmap is
                        // captured by the export listener below.
                        Bitmap bitmap = BitmapUtil.decodeBase64(data.getPasteImg());
                        ((PhotoView) findViewCached(ResIds.photoView)).setImageBitmap(bitmap);
                        View exportView = findViewCached(ResIds.qib_export);
                        Intrinsics.checkNotNullExpressionValue(exportView, "qib_export");
                        // The export button becomes visible only on this success path, so export
                        // cannot start before a result image exists.
                        exportView.setVisibility(View.VISIBLE);
                        ((QMUIAlphaImageButton) findViewCached(ResIds.qib_export)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                // The export work sits in onGranted, so it runs only after the
                                // requested permission is granted.
                                PermissionUtil.requestPermissions(mActivity, new PermissionUtil.PermissionCallback() {
                                    @Override
                                    public final void onGranted() {
                                        showLoading("导出中...");
                                        // saveJpg runs on a new thread to keep the file write off
                                        // the UI thread. Its result is posted back for hideLoading
                                        // and the toast.
                                        new Thread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                String saved = BitmapUtil.saveJpg(getApplicationContext(), bitmap);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        hideLoading();
                                                        // A non-null return from saveJpg counts as a
                                                        // successful export.
                                                        Toast.makeText(getApplicationContext(), saved != null ? "图片导出成功~" : "图片导出失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        }).start();
                                    }
                                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), model.getError_msg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Toast.makeText(getApplicationContext(), "识别失败！", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            // On an API error the screen stays open with the message, unlike the failure branches
            // of onSuccess, which finish.
            public void onError(String msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                hideLoading();
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * The static holder lets callers write TranslatePictureActivity.Companion.start(...).
     */
    public static final Companion Companion = new Companion(null);


    /**
     * Maps view ids to found views and is created lazily on the first lookup.
     */
    private HashMap viewCache;

    // Looks a view up by id once and keeps it for later calls.
    public View findViewCached(int id) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        // A stored null looks the same as a miss, so an id absent from the layout is looked up
        // again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
