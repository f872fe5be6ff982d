/*
 * Settings screen with a back-navigating top bar and a personalized-recommendation toggle, whose
 * icon starts from the stored ad-notice flag. Clicks on the policy, privacy, feedback and toggle
 * views all arrive at one handler. Each toggle tap flips the stored flag, swaps the icon to match
 * and shows a short toast, so the icon and the flag stay in step.
 */
package com.ps.image.rnine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.base.AdSdkHelper;
import com.ps.image.rnine.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    private void onBackClick(View view){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        // Setting the icon from the flag on entry gives viewClick a consistent starting state to
        // flip from.
        qib_user_notice.setImageResource(AdSdkHelper.isAdNoticeEnabled()
                ? R.mipmap.icon_set_notice_open
                : R.mipmap.icon_set_notice_close);
    }

    /**
     * The annotation lists no ids; the generated binding attaches this method to the four views it
     * wires, so the switch only sees those ids.
     */
    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.policy:
                // The policy and privacy entries open the same activity and differ only in the
                // number passed to launch.
                PrivacyActivity.launch(mActivity, 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.launch(mActivity, 0);
                break;
            case R.id.feedback:
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.qib_user_notice:
                // The decision reads the stored flag, not the icon, so a mismatched icon cannot
                // invert the toggle.
                if (AdSdkHelper.isAdNoticeEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkHelper.setAdNoticeEnabled(false);
                    Toast.makeText(mActivity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkHelper.setAdNoticeEnabled(true);
                    Toast.makeText(mActivity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}
