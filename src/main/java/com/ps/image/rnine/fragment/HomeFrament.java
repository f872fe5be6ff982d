/*
 * Builds the home screen: a greeting and a date line worked out from the current clock in the
 * GMT+8 zone, a top-bar button, and a three-column grid of ten image tiles. A tile tap or a
 * top-bar tap does not navigate directly. It records what was chosen in clickedItem or
 * pendingAction and calls showAdThenProceed. onAdFinished later reads that record on the top bar's
 * message queue and opens ChooseKtActivity with the tile position, or SettingActivity. Both
 * markers are reset to -1 after each use.
 */
package com.ps.image.rnine.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ps.image.rnine.activity.ChooseKtActivity;
import com.ps.image.rnine.activity.SettingActivity;
import com.ps.image.rnine.adapter.TabAdapter;
import com.ps.image.rnine.base.BaseAdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public class HomeFrament extends BaseAdFragment {

    @BindView(R.id.tabList)
    RecyclerView tabList;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_npc)
    TextView tvNpc;
    @BindView(R.id.tv_npc2)
    TextView tvNpc2;

    private String greeting;
    private TabAdapter imageAdapter;
    /**
     * Tile images in grid order; the adapter position later passed to ChooseKtActivity is the
     * index into this array, e.g. the img05 tile is position 3.
     */
    private Integer[] imageIds = {
            R.mipmap.img01, R.mipmap.img02, R.mipmap.img03,
            R.mipmap.img05, R.mipmap.img06, R.mipmap.img07,
            R.mipmap.img08, R.mipmap.img09, R.mipmap.img10,
            R.mipmap.img11
    };

    /**
     * -1 means no tile is waiting; a tile tap sets it and onAdFinished clears it.
     */
    private int clickedItem = -1;
    /**
     * Holds 10 after the top-bar button is pressed and -1 otherwise; a waiting tile tap is served
     * before it.
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // getInstance captures the current instant, and switching the zone afterwards makes the
        // get calls below report its fields in GMT+8.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        // MONTH is zero-based, so January reads 0 and is shown as 1.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DATE));
        String weekDay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each number is replaced by the
        // matching Chinese weekday character.
        switch (weekDay) {
            case "1":
                weekDay = "日";
                break;
            case "2":
                weekDay = "一";
                break;
            case "3":
                weekDay = "二";
                break;
            case "4":
                weekDay = "三";
                break;
            case "5":
                weekDay = "四";
                break;
            case "6":
                weekDay = "五";
                break;
            case "7":
                weekDay = "六";
                break;
        }

        // The first matching range wins, so hour 11 gets the morning text and hour 13 the noon
        // text; HOUR_OF_DAY runs 0 to 23, so every hour sets a greeting.
        if (hour >= 0 && hour <= 11) {
            greeting = "早上好！";
        } else if (hour >= 11 && hour <= 13) {
            greeting = "中午好！";
        } else if (hour >= 13 && hour <= 18) {
            greeting = "下午好！";
        } else if (hour >= 18 && hour <= 24) {
            greeting = "晚上好！";
        }

        tvNpc.setText("Hi 主人" + greeting);
        tvNpc2.setText(month + "月" + day + "日 星期" + weekDay);

        topBar.addLeftImageButton(R.mipmap.ic_mine, R.id.top_bar_left_image)
                .setOnClickListener(this::onTopBarLeftClick);

        // Three columns, so the ten tiles fill three full rows and leave one tile in a fourth.
        tabList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imageAdapter = new TabAdapter(Arrays.asList(imageIds));
        tabList.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                clickedItem = position;
                showAdThenProceed();
            }
        });
    }

    private void onTopBarLeftClick(View v) {
        pendingAction = 10;
        showAdThenProceed();
    }

    @Override
    protected void onAdFinished() {
        // Posting moves the navigation onto the top bar's message queue, so it runs on the main
        // thread after the current callback has returned.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                // A tile choice takes precedence over the settings button, and both markers are
                // reset afterwards so that a later onAdFinished with nothing chosen opens nothing.
                if (clickedItem != -1) {
                    int checkPos = clickedItem;
                    Log.d("Tag", "checkPos=" + checkPos);
                    ChooseKtActivity.Companion.start(getActivity(), checkPos);
                } else if (pendingAction == 10) {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }
                pendingAction = -1;
                clickedItem = -1;
            }
        });
    }
}
