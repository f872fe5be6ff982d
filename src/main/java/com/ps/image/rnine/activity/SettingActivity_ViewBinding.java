package com.ps.image.rnine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Wires the settings views and sends four clicks to viewClick. The four View fields keep the
 * clicked views referenced by this binding.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private View noticeView;

  private View feedbackView;

  private View policyView;

  private View privacyView;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    target.topBar = c_2.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    // qib_user_notice is both a bound field and a click source, so one lookup serves both.
    View noticeRes = c_2.b(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = c_2.a(noticeRes, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    this.noticeView = noticeRes;
    noticeRes.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
    // These three views are click-only. Each needs a matching case in viewClick, or its tap is
    // ignored.
    this.feedbackView = c_2.b(source, R.id.feedback, "method 'viewClick'");
    this.feedbackView.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
    this.policyView = c_2.b(source, R.id.policy, "method 'viewClick'");
    this.policyView.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
    this.privacyView = c_2.b(source, R.id.layoutPrivacy, "method 'viewClick'");
    this.privacyView.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
  }
}
