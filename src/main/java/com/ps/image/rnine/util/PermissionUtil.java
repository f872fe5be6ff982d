/*
 * Requests a set of runtime permissions and calls back only when all are granted. Any refusal or
 * partial grant instead shows a dialog that can open the system permission settings.
 */
package com.ps.image.rnine.util;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import permissions.request.core.PermissionRequester;
import permissions.request.core.PermissionResultCallback;

import java.util.List;

public class PermissionUtil {
  public static void requestPermissions(final Activity activity, final PermissionCallback callback, String... permissions) {
    PermissionRequester requester = PermissionRequester.with(activity);
    requester.permission(permissions);
    requester.request(new PermissionResultCallback() {
      // Shared by both result methods of this one request, so at most one dialog appears even if a
      // partial grant and a denial are both reported.
      boolean denied = false;

      @Override
      public void onGranted(List<String> grantedPermissions, boolean allGranted) {
        // callback.onGranted runs only when allGranted is true here. Otherwise the grant is
        // treated as partial and the settings dialog is offered.
        if (allGranted) {
          if (callback != null)
            callback.onGranted();
        } else {
          if (!denied) {
            PermissionUtil.showPermissionDenied(activity, grantedPermissions);
            denied = true;
          }
        }
      }

      @Override
      public void onDenied(List<String> deniedPermissions, boolean doNotAskAgain) {
        if (!denied) {
          PermissionUtil.showPermissionDenied(activity, deniedPermissions);
          denied = true;
        }
      }
    });
  }

  /**
   * The no action only closes the dialog; the yes action opens the settings for the given
   * permissions, and nothing here calls the callback after the user returns.
   */
  private static void showPermissionDenied(Activity activity, List<String> permissions) {
    QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(activity);
    dialog.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
    dialog.addAction("否", (dialog1, which) -> dialog1.dismiss());
    dialog.addAction("是", (dialog1, which) -> {
      dialog1.dismiss();
      PermissionRequester.openPermissionSettings(activity, permissions);
    }).show();
  }

  public interface PermissionCallback {
    void onGranted();
  }
}
