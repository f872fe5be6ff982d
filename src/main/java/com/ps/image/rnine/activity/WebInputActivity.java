package com.ps.image.rnine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class WebInputActivity extends BaseAdActivity {

    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_input;
    }

    /**
     * The first call for an id runs findViewById() and stores the result; later calls return the
     * stored view, and a stored null counts as a miss and is looked up again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ResIds.top_bar)).setTitle("网页截图");
        ((QMUITopBarLayout) findCachedView(ResIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        ((TextView) findCachedView(ResIds.tv_screenshot)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EditText et_web = (EditText) findCachedView(ResIds.et_web);
                String keyword = et_web.getText().toString();
                // Only an empty field is refused; other text is sent as typed, without trimming or
                // any check of its form.
                if (keyword.length() == 0) {
                    ToastUtils.showShort("请输入网址");
                } else {
                    // The typed text goes under the extra key "url".
                    AnkoInternals.internalStartActivity(WebInputActivity.this, WebScreenshotActivity.class, new Pair[]{TuplesKt.to("url", keyword)});
                }
            }
        });
        showAdsIfDue((FrameLayout) findCachedView(ResIds.fl_element), (FrameLayout) findCachedView(ResIds.fl_full_element));
    }

    public final void onWebInputBtnClick(View v) {
        if (Intrinsics.areEqual(v, findCachedView(ResIds.ib_https))) {
            EditText et_web = (EditText) findCachedView(ResIds.et_web);
            // After setText the cursor is moved to the end so typing continues after the added
            // text; for "example.com" the selection is set to 11.
            String sb = new StringBuilder().append("https://").append(et_web.getText()).toString();

            ((EditText) findCachedView(ResIds.et_web)).setText(sb);
            ((EditText) findCachedView(ResIds.et_web)).setSelection(sb.length());
        } else if (Intrinsics.areEqual(v, findCachedView(ResIds.ib_http))) {
            EditText et_web = (EditText) findCachedView(ResIds.et_web);
            String sb = new StringBuilder().append("http://").append(et_web.getText()).toString();

            ((EditText) findCachedView(ResIds.et_web)).setText(sb);
            ((EditText) findCachedView(ResIds.et_web)).setSelection(sb.length());
        } else if (Intrinsics.areEqual(v, findCachedView(ResIds.ib_www))) {
            EditText et_web = (EditText) findCachedView(ResIds.et_web);
            String sb = new StringBuilder().append(et_web.getText()).append("www.").toString();

            ((EditText) findCachedView(ResIds.et_web)).setText(sb);
            ((EditText) findCachedView(ResIds.et_web)).setSelection(sb.length());
        } else if (Intrinsics.areEqual(v, findCachedView(ResIds.ib_com))) {
            EditText et_web = (EditText) findCachedView(ResIds.et_web);
            String sb = new StringBuilder().append(et_web.getText()).append(".com").toString();

            ((EditText) findCachedView(ResIds.et_web)).setText(sb);
            ((EditText) findCachedView(ResIds.et_web)).setSelection(sb.length());
        }
    }
}
