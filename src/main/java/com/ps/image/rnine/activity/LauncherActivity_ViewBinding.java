/*
 * Binds `LauncherActivity`'s splash container by id. `findRequiredViewAsType` throws if the view
 * is missing or not a `FrameLayout`, and `unbind` does nothing.
 */
package com.ps.image.rnine.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ahaitiig.cnnngopj.tnautu.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
