package com.ps.image.rnine.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.image.rnine.App;
import com.ps.image.rnine.util.PermissionUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.toupin.lib.screening.listener.ControlCallback;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.meta.Service;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: the layout from getLayoutId(), ButterKnife bindings, then init(). It also
 * holds the loading dialog and the short tips that screens show.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The screen itself, for calls that need an Activity or a Context.
     */
    protected BaseActivity mActivity;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;
    private boolean resumedBefore;

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * Runs before the layout is set, for window features.
     */
    protected void beforeSetContentView() {
    }

    /**
     * False for a full-screen screen (camera, image viewer): the status bar is hidden.
     */
    protected boolean isTopBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        beforeSetContentView();
        if (!isTopBarEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedBefore) refresh();
        resumedBefore = true;
    }

    /**
     * Runs each time the screen comes back to the front; init() covers the first time.
     */
    protected void refresh() {
    }

    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * Back pressed; closes the screen unless a subclass asks first.
     */
    protected void onExitRequested() {
        finish();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Asks for the permissions; once all are granted, onPermissionGranted() runs.
     */
    protected void requestRuntimePermissions(String... permissions) {
        PermissionUtil.requestPermissions(this, this::onPermissionGranted, permissions);
    }

    protected void onPermissionGranted() {
    }

    /**
     * Connects the cast device; once it is connected, onDeviceConnected() runs.
     */
    protected void connectDevice() {
        showLoading("正在连接设备");
        App.getInstance().screenManager.connect(new ControlCallback() {
            @Override
            public void onSuccess(ActionInvocation<? extends Service<?, ?>> invocation) {
                App.getInstance().deviceConnected = true;
                hideLoading();
                onDeviceConnected();
            }

            @Override
            public void onReceived(ActionInvocation<? extends Service<?, ?>> invocation, Object... extra) {
            }

            @Override
            public void onFailure(ActionInvocation<? extends Service<?, ?>> invocation, int errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showShort("连接设备失败");
            }
        });
    }

    /**
     * The action that waited for a cast device.
     */
    public void onDeviceConnected() {
    }

    public void showLoading(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showTip(View anchor, String msg) {
        showTip(this, anchor, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    public void showSuccessTip(View anchor, String msg) {
        showTip(this, anchor, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    public void showErrorTip(View anchor, String msg) {
        showTip(this, anchor, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    /**
     * A tip dialog that closes itself after 1.5 s; the anchor view times it.
     */
    static void showTip(Context context, View anchor, int iconType, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        dialog.show();
        anchor.postDelayed(dialog::dismiss, 1500);
    }
}
