package com.ps.image.rnine;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.fragment.HomeFrament;
import com.ps.image.rnine.fragment.InterTestFrament;
import com.ps.image.rnine.fragment.SettingFragment;
import com.ps.image.rnine.fragment.Tab2Frament;
import com.ps.image.rnine.fragment.Tab3Frament;
import com.ps.image.rnine.fragment.ToolboxFragment;

/**
 * The main screen: six tabs (home, video tools, wallpapers, toolbox, speed test, settings) over a
 * bottom tab bar. A tab's fragment is added on its first visit and then only shown or hidden.
 */
public class MainActivity extends BaseAdActivity {
    private final Fragment[] tabs = {new HomeFrament(), new Tab2Frament(), new Tab3Frament(),
            new ToolboxFragment(), new InterTestFrament(), new SettingFragment()};
    private ViewGroup tabBar;
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            tabBar.getChildAt(i).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != -1) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.tab_content, tabs[index]);
        }
        transaction.commitNow();
        current = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * The toolbox's main tool: connects the cast device that the image, video and audio tools need.
     */
    public void launchMainTool() {
        connectDevice();
    }

    @Override
    public void onDeviceConnected() {
        showSuccessTip(tabBar, "设备已连接");
    }
}
