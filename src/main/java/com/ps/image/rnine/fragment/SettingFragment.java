/*
 * Shows the settings screen. It has a toggle for personalised recommendations backed by a flag in
 * AdSdkHelper, and entries that open feedback and two privacy pages. The toggle icon is set from
 * that flag on load and on every tap. The toggle is visible only when R.string.channel holds one
 * of three channel values.
 */
package com.ps.image.rnine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.activity.FeedbackActivity;
import com.ps.image.rnine.activity.PrivacyActivity;
import com.ps.image.rnine.base.AdSdkHelper;
import com.ps.image.rnine.core.BaseFragment;

public class SettingFragment extends BaseFragment {


    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initData() {
        // The icon is set from the stored flag before visibility is decided, so a shown toggle
        // starts in the stored state.
        updateNoticeOn();
        // Any other channel value hides the toggle with GONE, which also removes its space from
        // the layout.
        if ("vivo".equals(getString(R.string.channel)) || "xiaomi".equals(getString(R.string.channel)) || "baidu".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    private void updateNoticeOn() {
        if (AdSdkHelper.isAdNoticeEnabled())
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        else
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
    }

    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_user_notice:
                // Reads the current flag, writes its opposite and switches the icon to match; e.g.
                // an enabled flag becomes disabled, shows the closed icon and a short notice.
                if (AdSdkHelper.isAdNoticeEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkHelper.setAdNoticeEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkHelper.setAdNoticeEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                // Both privacy entries open PrivacyActivity, and only the integer argument
                // differs: 1 for policy and 0 for layoutPrivacy.
                PrivacyActivity.launch(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.launch(getContext(), 0);
                break;
        }
    }

}
