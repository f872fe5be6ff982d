/*
 * Permission callback whose onGranted does nothing; its shared INSTANCE is passed when a
 * permission request needs no follow-up action.
 */
package com.ps.image.rnine.activity;

import com.ps.image.rnine.util.PermissionUtil;

final class EmptyPermissionCallback implements PermissionUtil.PermissionCallback {
    public static final EmptyPermissionCallback INSTANCE = new EmptyPermissionCallback();
    EmptyPermissionCallback() {
    }

    @Override
    public final void onGranted() {
    }
}
