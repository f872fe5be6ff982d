/*
 * Previews a document file with the TBS reader view, inside a titled screen with banner ads. init
 * sets up the top bar and ads and applies TBS settings. It then creates the reader view into its
 * container and opens the file named by the path extra. openFile picks a type from the path and
 * opens the file only after preOpen accepts that type. readerView is created in init and needed
 * again by openFile and onDestroy, so both depend on init having run first.
 */
package com.ps.image.rnine.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;

public final class TbsPrewActivity extends BaseAdActivity {

    private TbsReaderView readerView;

    /**
     * Matches substrings anywhere in the path, in this order, and the first hit wins. For example,
     * "a.docx" contains "doc" and returns "doc", and "b.pptx" returns "ppt". A path with none of
     * these substrings yields "all".
     */
    private String getFileType(String path) {
        if (path.contains("doc")) return "doc";
        if (path.contains("docx")) return "docx";
        if (path.contains("ppt")) return "ppt";
        if (path.contains("pptx")) return "pptx";
        if (path.contains("xls")) return "xls";
        if (path.contains("xlsx")) return "xlsx";
        if (path.contains("pdf")) return "pdf";
        if (path.contains("txt")) return "txt";
        return "all";
    }

    private void openFile(String path) {

        // The bundle passes the file path and a temp directory named TbsReaderTemp under external
        // storage, under the keys filePath and tempPath.
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        File sdPath = Environment.getExternalStorageDirectory();
        Intrinsics.checkNotNullExpressionValue(sdPath, "Environment.getExternalStorageDirectory()");
        bundle.putString("tempPath", sdPath.getAbsolutePath() + File.separator + "TbsReaderTemp");
        TbsReaderView reader = readerView;
        if (reader == null) {
            // This intrinsic always throws, so reader is non-null past each of these checks.
            Intrinsics.throwUninitializedPropertyAccessException("tbsReaderView");
        }
        // preOpen with the guessed type gates opening. On false, only a message goes to standard
        // output and no file is shown.
        if (reader.preOpen(getFileType(path), false)) {
            System.out.print("准备成功");
            reader = readerView;
            if (reader == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tbsReaderView");
            }
            reader.openFile(bundle);
        } else {
            System.out.print("准备失败");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tbs_prew;
    }

    @Override
    protected void init() {

        ((QMUITopBarLayout)findViewCached(ResIds.topBar)).setTitle(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout)findViewCached(ResIds.topBar)).addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        showAdsIfDue((FrameLayout) findViewCached(ResIds.bannerView), (FrameLayout) findViewCached(ResIds.bannerView2));

        // The TBS settings are applied before the reader view is created.
        HashMap<String, Object> settings = new HashMap<String, Object>();
        settings.put("use_speedy_classloader", true);
        settings.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(settings);
        // The callback ignores every reader action. The view is then added with MATCH_PARENT in
        // both directions, so it fills the container.
        this.readerView = new TbsReaderView(mActivity, NoopReaderCallback.INSTANCE);
        ((FrameLayout)findViewCached(ResIds.readerContainer)).addView(this.readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        String path = getIntent().getStringExtra("path");
        // checkNotNull throws when the path extra is absent, so openFile is never reached with
        // null.
        Intrinsics.checkNotNull(path);
        Intrinsics.checkNotNullExpressionValue(path, "intent.getStringExtra(\"path\")!!");
        openFile(path);

        // The extra is read a second time only to log it under tag TAG.
        path = getIntent().getStringExtra("path");
        Intrinsics.checkNotNull(path);
        Log.d("TAG", path);

    }

    @Override
    protected void onDestroy() {
        // reader.onStop runs after the base teardown. If init never created the view, the
        // uninitialized check throws here.
        super.onDestroy();
        TbsReaderView reader = this.readerView;
        if (reader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tbsReaderView");
        }
        reader.onStop();
    }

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
