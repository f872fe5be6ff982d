/*
 * Shows a fan screen whose top bar takes its title from the launching intent's "title" extra and
 * whose back button finishes the activity. There is no launcher and no ad call, so the starting
 * intent must come from elsewhere. start shows a loading state and posts a runnable on the top bar
 * that, 5000 ms later, toasts that no fan device was detected and hides the loading state.
 */
package com.ps.image.rnine.activity;

import android.view.View;
import android.widget.Toast;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.core.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class OperateFsActivity extends BaseAdActivity {

    /**
     * Lazily built map from boxed view id to view, reused across lookups by this instance.
     */
    private HashMap _$_findViewCache;

    /**
     * The layout must contain topBar, because init and start cast it without a null check.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.sctivity_operate_fs;
    }

    // Looks up a view by id once and caches it.
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        // A stored null is treated as a miss, so an id missing from the layout is looked up again
        // each time.
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Unlike the other device screens, nothing here requests ads, and the title depends on the
     * caller having set the "title" extra.
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout)this._$_findCachedViewById(ResIds.topBar)).setTitle(this.getIntent().getStringExtra("title"));
        ((QMUITopBarLayout)this._$_findCachedViewById(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OperateFsActivity.this.finish();
            }
        });
    }

    // Shows a loading state, then reports after 5 seconds that no device was found.
    public final void start(View v) {
        // Throws if v is null; it has no other role.
        Intrinsics.checkNotNullParameter(v, "v");
        this.showLoading("正在检测...");
        ((QMUITopBarLayout)this._$_findCachedViewById(ResIds.topBar)).postDelayed(new Runnable() {
            // Fires once on the UI thread 5000 ms after start; each tap schedules a separate
            // runnable.
            @Override
            public final void run() {
                Toast.makeText(OperateFsActivity.getToastContext(OperateFsActivity.this), "未检测到风扇设备", Toast.LENGTH_SHORT).show();
                // Hiding happens after the toast, so the loading state spans the whole delay.
                OperateFsActivity.this.hideLoading();
            }
        }, 5000L);
    }

    /**
     * Exposes the inherited mActivity field; the scan callback uses it as the toast context.
     */
    public static final BaseActivity getToastContext(OperateFsActivity activity) {
        return activity.mActivity;
    }
}
