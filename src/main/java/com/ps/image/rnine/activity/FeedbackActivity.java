/*
 * Lets the user type feedback text and contact details, then on submit either warns that nothing
 * was entered or confirms and closes the screen. init wires the back button, the ad containers and
 * the submit handler; views come from findViewCached except the banner view.
 */
package com.ps.image.rnine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class FeedbackActivity extends BaseAdActivity {
    /**
     * Lazily created map from id to view; a missing view is stored as null and looked up again on
     * the next call.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findViewCached(int id) {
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
        ((QMUITopBarLayout) findViewCached(ResIds.feedbackTopBar)).setTitle("意见反馈");
        ((QMUITopBarLayout) findViewCached(ResIds.feedbackTopBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        // The banner view is fetched with findViewById directly, so it bypasses the cache.
        showAdsIfDue((FrameLayout) findViewCached(ResIds.adContainer), (ViewGroup) findViewById(R.id.bannerView2));
        ((TextView) findViewCached(ResIds.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String content = ((EditText) findViewCached(ResIds.contentInput)).getText().toString();
                String contact = ((EditText) findViewCached(ResIds.contactInput)).getText().toString();
                // Only rejected when both fields are blank.
                if (content.trim().length() == 0 && contact.trim().length() == 0) {
                    Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
