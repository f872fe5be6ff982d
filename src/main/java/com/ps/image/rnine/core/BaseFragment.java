/*
 * Gives each tab fragment one setup path. onAttach stores the context and host activity, and
 * onCreateView inflates the subclass layout. onViewCreated then binds ButterKnife and calls
 * initViews and initData in that order. The binding is released in onDestroyView, so bound views
 * are valid only while the view exists.
 */
package com.ps.image.rnine.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments: the view from getLayoutId(), ButterKnife bindings, then initViews()
 * and initData() once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The fragment already has a host when onAttach runs, so requireActivity returns it here.
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so the bound views are set when initViews and initData use them.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void showErrorTip(View anchor, String msg) {
        BaseActivity.showTip(mContext, anchor, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }
}
