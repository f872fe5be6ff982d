/*
 * Entry screen that puts the privacy dialog in front of LauncherActivity and closes itself once a
 * path is chosen.
 */
package com.ps.image.rnine.activity;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.core.BaseActivity;
import com.ps.image.rnine.view.PrivacyDialog;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // A false result means no dialog was shown, so the launcher starts at once. Otherwise the
        // dialog buttons decide: accept starts the launcher and finishes, while decline only
        // finishes.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }
            @Override
            public void onNegtiveClick() {
                StartActivity.this.finish();
            }

        })){
            AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }

}
