/*
 * Shows a speaker check screen. The title comes from the launching intent, and the screen has a
 * back button and ad frames. A start click shows a loading dialog for five seconds and then a
 * fixed toast saying no speaker device was found. Companion.launch puts the title extra that init
 * reads.
 */
package com.ps.image.rnine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 【音响设备】页
 */
public final class OperateYxActivity extends BaseAdActivity {

    /**
     * Lazily created map from view id to view, filled by findCachedViewById so repeated lookups of
     * the top bar and ad frames skip findViewById.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.sctivity_operate_tyy;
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

    /**
     * The title comes from the "title" extra that Companion.launch puts; if the activity is
     * started without it, getStringExtra gives null.
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedViewById(ResIds.topbar)).setTitle(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) findCachedViewById(ResIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());

        showAdsIfDue((FrameLayout) findCachedViewById(ResIds.ad_layout_top),
                (FrameLayout) findCachedViewById(ResIds.ad_layout_bottom));
    }

    /**
     * No detection work runs here. The toast text is fixed, and it appears 5 * 1000 = 5000 ms
     * later, posted through the top bar so it runs on the main thread. After the toast, the
     * loading dialog is hidden.
     */
    public final void start(View v) {
        showLoading("正在检测...");
        ((QMUITopBarLayout) findCachedViewById(ResIds.topbar)).postDelayed(() -> {
            Toast.makeText(mActivity, "未检测到音响设备", Toast.LENGTH_SHORT).show();
            hideLoading();
        }, 5 * 1000);
    }

    /**
     * Single static instance through which callers reach launch.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The title is stored under the same key that init reads back.
         */
        public final void launch(Context context, String title) {
            Intent intent = new Intent(context, OperateYxActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }
}
