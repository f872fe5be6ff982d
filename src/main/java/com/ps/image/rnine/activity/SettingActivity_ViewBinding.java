/*
 * Binds SettingActivity's views by id from the given root view. It fills the topBar and
 * qib_user_notice fields and gives the notice, feedback, policy and privacy views click listeners
 * that forward to viewClick. Each lookup fails through Utils if the id is absent, and castView
 * also fails if the view has the wrong type. The clicked views are kept in fields, but unbind
 * leaves them and their listeners in place.
 */
package com.ps.image.rnine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private View noticeView;

  private View feedbackView;

  private View policyView;

  private View privacyView;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    // One lookup serves both the field and the click listener, and the description string names
    // both for the error message.
    View noticeRes = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(noticeRes, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    this.noticeView = noticeRes;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before handing the view
    // to viewClick.
    noticeRes.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    this.feedbackView = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    this.feedbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    this.policyView = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    this.policyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    this.privacyView = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    this.privacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  /**
   * The body is empty, so the listeners stay attached and the fields keep their views after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
