/*
 * Fragment counterpart of BaseAdActivity. It stays on EventBus from onCreate to onDestroy and
 * gates a step behind the reward dialog. It shares BaseAdActivity.lastActivityName, so an
 * AdCloseEvent reaches the fragment class that started the gate.
 */
package com.ps.image.rnine.base;

import android.os.Bundle;

import com.ps.image.rnine.core.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdFragment extends BaseFragment {
    private boolean adShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent e) {
        if (this.getClass().getName().equals(BaseAdActivity.lastActivityName)) {
            BaseAdActivity.lastActivityName = null;
            onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent e) {
        if (adShowing) {
            adShowing = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void onAdFinished() {
    }

    /**
     * requireActivity() throws if the fragment is not attached, so this must run while it is. The
     * mode rules match BaseAdActivity.showAdThenProceed.
     */
    protected void showAdThenProceed() {
        if (AdConfig.adBlocked) { onAdFinished(); return; }
        BaseAdActivity.lastActivityName = this.getClass().getName();
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(requireActivity());
            adManager.showRewardDialog();
        } else {
            onAdFinished();
        }
    }
}
