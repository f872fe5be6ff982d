/*
 * Shows a vertical list of brand names for one appliance category and opens a matching operation
 * screen when a brand is tapped. The integer "type" extra, written by Companion.start, is read
 * once in init and stored in a field. That field drives two switches that must stay aligned: one
 * picks the title and brand list the adapter shows, and the other, run on each tap, picks which
 * Operate screen receives the tapped name. Views are fetched through findViewCached, so later
 * lookups of the top bar and list come from a map instead of the view tree.
 */
package com.ps.image.rnine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.adapter.ChooseItemAdapter;
import com.ps.image.rnine.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class ChooseKtActivity extends BaseAdActivity {
    private ChooseItemAdapter adapter;
    /**
     * Category index from 0 to 12, set in init before the tap listener can fire; any other value
     * leaves the list without data and makes taps do nothing.
     */
    private int type;
    /**
     * Created lazily on the first findViewCached call and keyed by view id.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * The one shared instance, since the Companion constructor is private; callers reach start
     * through this field or through the static start below.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_kt;
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result from findViewById is stored too, but get then returns null again, so such
        // an id is looked up anew on every call instead of being served from the map.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        finish();
                    }
                });
        // With no extra, type falls back to 0, so the screen shows and handles the case-0 list.
        type = getIntent().getIntExtra("type", 0);
        adapter = new ChooseItemAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                // Read from the field at tap time, so it matches the type that chose the list
                // loaded further down; a new category needs a case with the same number here and
                // in the loading switch.
                switch (type) {
                    case 0:
                        // The tapped name is passed as it is, including the trailing "其他" entry.
                        OperateKtActivity.LAUNCHER.launch(mActivity, adapter.getItem(position));
                        break;

                    case 1:
                        OperateTvActivity.Companion.launch(mActivity, adapter.getItem(position));
                        break;

                    case 2:
                        OperateDvdActivity.LAUNCHER.launch(mActivity, adapter.getItem(position));
                        break;

                    case 3:
                        OperateJdActivity.LAUNCHER.launch(mActivity, adapter.getItem(position));
                        break;

                    case 4:
                        OperateTyyActivity.Companion.launch(mActivity, adapter.getItem(position));
                        break;

                    case 5:
                        OperateSdActivity.LAUNCHER.launch(mActivity, adapter.getItem(position));
                        break;

                    case 6:
                        OperateHotActivity.LAUNCHER.launch(mActivity, adapter.getItem(position));
                        break;

                    case 7:
                        OperateCzActivity.LAUNCHER.launch(mActivity, adapter.getItem(position));
                        break;

                    case 8:
                        OperateDpActivity.LAUNCHER.launch(mActivity, adapter.getItem(position));
                        break;

                    case 9:
                        OperateJhActivity.LAUNCHER.launch(mActivity, adapter.getItem(position));
                        break;

                    case 10:
                        OperateYxActivity.Companion.launch(mActivity, adapter.getItem(position));
                        break;

                    case 11:
                        OperateSxtActivity.Companion.launch(mActivity, adapter.getItem(position));
                        break;

                    case 12:
                        OperateDfbActivity.LAUNCHER.launch(mActivity, adapter.getItem(position));
                        break;

                    // An unknown type does nothing on tap.
                    default:
                        break;
                }
            }
        });
        RecyclerView list = (RecyclerView) findViewCached(ResIds.list);
        // false keeps the normal top-to-bottom order.
        list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Same id as the list fetched just above, so this call returns the cached view rather than
        // searching again.
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResIds.list);
        recyclerView.setAdapter(adapter);
        // The type extra picks the appliance category whose brands are listed.
        switch (type) {
            case 0:
                loadAirConditionerBrands();
                break;

            case 1:
                loadTvBrands();
                break;

            case 2:
                loadDvdBrands();
                break;

            case 3:
                loadSetTopBoxBrands();
                break;

            case 4:
                loadProjectorBrands();
                break;

            case 5:
                loadRobotVacuumBrands();
                break;

            case 6:
                loadWaterHeaterBrands();
                break;

            case 7:
                loadSocketBrands();
                break;

            case 8:
                loadBulbBrands();
                break;

            case 9:
                loadAirPurifierBrands();
                break;

            case 10:
                loadSpeakerBrands();
                break;

            case 11:
                loadCameraBrands();
                break;

            case 12:
                loadRiceCookerBrands();
                break;

            // Leaves the adapter with no data and the top bar title unchanged.
            default:
                break;
        }
        // Called only after the list and its adapter are in place; both containers come through
        // the view cache.
        showAdsIfDue((FrameLayout) findViewCached(ResIds.adContainer), (FrameLayout) findViewCached(ResIds.bannerContainer));
    }

    /**
     * Each load method sets the top bar title first and then replaces the adapter data. The data
     * is a resizable ArrayList copy, because a bare Arrays.asList list is fixed-size and would
     * throw UnsupportedOperationException if the adapter later added or removed items. Every list
     * ends with the "其他" entry; here there are 11 names, so that entry sits at position 10.
     */
    private final void loadSocketBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择插座品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"公牛", "小米", "航嘉", "正泰", "优必克", "罗格朗", "西门子", "德力西", "飞利浦", "施耐德", "其他"})));
    }

    private final void loadRiceCookerBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择电饭煲品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"美的", "苏泊尔", "九阳", "松下", "飞利浦", "虎牌", "象印", "米家", "福库", "小熊", "其他"})));
    }

    private final void loadBulbBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择灯泡品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"公牛", "飞利浦", "雷士", "美的", "欧司朗", "松下", "阳光照明", "TCL", "三雄极光", "其他"})));
    }

    private final void loadDvdBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择DVD品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"飞利浦", "索尼", "先锋", "松下", "杰科", "蓝光", "华录", "先科", "新科", "奇声", "其他"})));
    }

    private final void loadWaterHeaterBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择热水器品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"史密斯", "海尔", "阿里斯顿", "美的", "西门子", "火王", "帅康", "万和", "万家乐", "其他"})));
    }

    private final void loadSetTopBoxBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择机顶盒品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"小米", "当贝", "腾讯", "创维", "魅盒", "泰捷", "亿播", "赛米尼", "众龙", "蜂助手", "其他"})));
    }

    private final void loadAirPurifierBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择空气净化器品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"飞利浦", "松下", "夏普", "亚都", "美的", "霍尼韦尔", "戴森", "小米", "三五二", "其他"})));
    }

    private final void loadAirConditionerBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择空调品牌");
        // The longest list, with 25 names; its "其他" entry is at position 24, and that is the
        // position the case-0 tap handler passes to getItem.
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"格力", "海尔", "美的", "长虹", "志高", "华宝", "科龙", "TCL", "格兰仕", "华凌", "奥克斯", "春兰", "新科", "海信", "新飞", "三星", "三洋", "日立", "惠而浦", "伊莱克斯", "LG", "夏普", "松下", "康佳", "其他"})));
    }

    private final void loadRobotVacuumBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择扫地机器人品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"斐纳", "艾罗伯特", "戴森", "科沃斯", "飞利浦", "石头", "三星", "美的", "松下", "360", "其他"})));
    }

    private final void loadCameraBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择摄像头品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"海康威视", "乐橙Lec", "小蚁YI", "360智能摄像机", "天地伟业Tiandy", "联想看家宝", "小度I耳目", "海尔Wireless", "埃森客Ithink", "其他"})));
    }

    private final void loadTvBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择电视品牌");
        // 20 names, so the trailing "其他" entry is at position 19.
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"索尼", "长虹", "三星", "创维", "TCL", "康佳", "海信", "海尔", "飞利浦", "厦华", "王牌", "高路华", "金星", "北京", "熊猫", "牡丹", "高士达", "环宇", "海虹", "其他"})));
    }

    private final void loadProjectorBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择投影仪品牌");
        // 22 names, so the trailing "其他" entry is at position 21.
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"雅图", "明基", "联想", "宏基", "纽曼", "海尔", "爱普生", "索尼", "日立", "松下", "三洋", "夏普", "普乐士", "日电", "三菱", "佳能", "三星", "戴尔", "富可视", "科视", "优派", "其他"})));
    }

    private final void loadSpeakerBrands() {
        ((QMUITopBarLayout) findViewCached(ResIds.chooseTopBar)).setTitle("选择音响品牌");
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(new String[]{"Bose博士", "JBL", "哈曼卡顿", "漫步者", "SONY索尼", "惠威Hivi", "飞利浦", "山水音响", "DENON天龙", "其他"})));
    }

    /**
     * The same as Companion.start, for Kotlin callers (Kotlin reads Companion as the class).
     */
    public static void start(Context context, int type) {
        // Delegates, so both call styles build the same intent.
        Companion.start(context, type);
    }

    public static final class Companion {
        /**
         * Private, so the instance in the static field is the only one.
         */
        private Companion() {
        }

        /**
         * Stores i under the "type" key that init reads; a value outside 0 to 12 still starts the
         * screen, but it shows an empty list.
         */
        public final void start(Context context, int i) {
            Intent intent = new Intent(context, ChooseKtActivity.class);
            intent.putExtra("type", i);
            context.startActivity(intent);
        }
    }
}
