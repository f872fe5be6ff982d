/*
 * Shows a robot-vacuum screen: init titles the top bar from the "title" intent extra, wires the
 * back button to finish the activity, and passes two ad containers to showAdsIfDue. The nested
 * Launcher starts the activity with that extra. The start handler shows a loading state and posts
 * a runnable on the top bar that toasts after 5000 ms that no robot vacuum was detected, then
 * hides the loading state.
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
import com.ps.image.rnine.core.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class OperateSdActivity extends BaseAdActivity {

    /**
     * Single static launcher, reached through the marker constructor because the no-argument
     * constructor is private.
     */
    public static final OperateSdActivity.Launcher LAUNCHER = new OperateSdActivity.Launcher(null);

    /**
     * Per-instance map from boxed view id to view, created on first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * init needs topBar and both ad containers in this layout and casts them unchecked.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.sctivity_operate_sd;
    }

    // Looks up a view by id once and caches it.
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        // A cached null counts as a miss, so an unknown id keeps triggering findViewById.
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * The extra key "title" must match what Launcher.launch writes.
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout)this._$_findCachedViewById(ResIds.topBar)).setTitle(this.getIntent().getStringExtra("title"));
        ((QMUITopBarLayout)this._$_findCachedViewById(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OperateSdActivity.this.finish();
            }
        });
        // Both containers are fetched through the cache before being passed on.
        this.showAdsIfDue((FrameLayout)this._$_findCachedViewById(ResIds.firstAdContainer), (FrameLayout)this._$_findCachedViewById(ResIds.secondAdContainer));
    }

    // Shows a loading state, then reports after 5 seconds that no device was found.
    public final void start(View v) {
        // Throws if v is null; the view plays no other part.
        Intrinsics.checkNotNullParameter(v, "v");
        this.showLoading("正在检测...");
        ((QMUITopBarLayout)this._$_findCachedViewById(ResIds.topBar)).postDelayed(new Runnable() {
            // Executes on the UI thread 5000 ms after start; repeated taps schedule repeated
            // toasts.
            @Override
            public final void run() {
                Toast.makeText(OperateSdActivity.getToastContext(OperateSdActivity.this), "未检测到扫地机器人设备", Toast.LENGTH_SHORT).show();
                // Hiding comes after the toast, so the loading state covers the whole wait.
                OperateSdActivity.this.hideLoading();
            }
        }, 5000L);
    }

    public static final BaseActivity getToastContext(OperateSdActivity activity) {
        // Returns the inherited mActivity field, which start's runnable uses as the toast context.
        return activity.mActivity;
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void launch(Context context, String title) {
            // Both arguments must be non-null; the title later becomes the top bar text.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(title, "title");
            Intent intent = new Intent(context, OperateSdActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }

        /**
         * Forwards to the private constructor and ignores the marker; LAUNCHER passes null.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
