/*
 * Copies the banner and rv views, looked up by id in the given root view, into a Tab2Frament's
 * fields; a missing or wrongly typed view makes the constructor throw, and unbind does nothing.
 */
package com.ps.image.rnine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.youth.banner.Banner;

public class Tab2Frament_ViewBinding implements Unbinder {
  public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
