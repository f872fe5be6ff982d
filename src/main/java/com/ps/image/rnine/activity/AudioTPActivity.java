/*
 * Lists the device's audio files so the user can cast one, and lets the user record new ones. init
 * sets up the top bar, the list through MediaAdapter and the record button. It then loads audio
 * through MediaUtil once a storage permission check passes, and refresh reloads on the same check.
 * A RecordEvent delivered on the main thread puts the new recording at the head of the list.
 * MediaAdapter reaches the list adapter, the context and openPlayer through the static accessors,
 * and every view lookup goes through findViewCached.
 */
package com.ps.image.rnine.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ps.image.rnine.ResIds;
import com.ps.image.rnine.base.BaseAdActivity;
import com.ps.image.rnine.core.BaseActivity;
import com.ps.image.rnine.entity.MediaModel;
import com.ps.image.rnine.entity.RecordEvent;
import com.ps.image.rnine.util.MediaUtil;
import com.ps.image.rnine.view.RecordDialog;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import permissions.request.core.PermissionRequester;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class AudioTPActivity
	extends BaseAdActivity
{
	/**
	 * Created in initRecyclerView. doEventMessage and the load callback both use it, so init must
	 * have run before either does.
	 */
	private BaseQuickAdapter<MediaModel, BaseViewHolder> listAdapter;
	/**
	 * Maps a view id to its View for findViewCached, and is created on first use.
	 */
	private HashMap viewCache;

	/**
	 * These static accessors let MediaAdapter and the anonymous listeners reach private state.
	 * playerHostOf and contextOf both return mActivity.
	 */
	public static final
	BaseQuickAdapter listAdapterOf(AudioTPActivity activity) {
		return activity.listAdapter;
	}

	public static final
	BaseActivity playerHostOf(AudioTPActivity activity) {
		return activity.mActivity;
	}

	public static final
	Context contextOf(AudioTPActivity activity) {
		return activity.mActivity;
	}

	public static final
	void openPlayerFor(AudioTPActivity activity, MediaModel model) {
		activity.openPlayer(model);
	}

	private final void initRecyclerView() {
        listAdapter = new MediaAdapter(this, R.layout.item_audio);
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResIds.recyclerView);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // setHasFixedSize tells RecyclerView that adapter changes do not resize the view itself,
        // so inserts and removals do not force it to measure itself again.
        recyclerView.setHasFixedSize(true);
    }

	private final void loadData() {
        ((QMUIEmptyView) findViewCached(ResIds.emptyView)).hide();
        MediaUtil.loadAudios(mActivity, new MediaUtil.MediaLoadCallback() {
            @Override
            public final void onMediaLoaded(ArrayList<MediaModel> list) {
                // setNewInstance replaces the whole list with the loaded one, so a reload does not
                // append a second copy of each file.
                AudioTPActivity.listAdapterOf(AudioTPActivity.this).setNewInstance(list);
            }
        });
    }

	private final void openPlayer(MediaModel model) {
		// TPActivity receives the model under "MODEL" and the value 3 under "TYPE". AnkoInternals
		// puts these pairs into the Intent as extras.
		Pair[] params = new Pair[]{TuplesKt.to("MODEL", model), TuplesKt.to("TYPE", 3)};
		AnkoInternals.internalStartActivity(this, TPActivity.class, params);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_audio_tp;
	}

	@Override
	protected void refresh() {
		super.refresh();
		// Reloads when isGranted passes for MANAGE_EXTERNAL_STORAGE or WRITE_EXTERNAL_STORAGE, as in
		// init, and shows the loading state before starting.
		if (PermissionRequester.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE") || PermissionRequester.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
			((QMUIEmptyView) findViewCached(ResIds.emptyView)).show(true, "正在加载...", null, null, null);
			loadData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void doEventMessage(RecordEvent event) {
		// The recording's name, path and duration are copied into a new MediaModel, which is
		// inserted at index 0. The list then scrolls to the top so the new entry is visible.
		MediaModel model = new MediaModel();
		model.setName(event.name);
		model.setPath(event.path);
		model.setDuration(event.duration);
		listAdapter.addData(0, model);
		((RecyclerView) findViewCached(ResIds.recyclerView)).scrollToPosition(0);
	}

	/**
	 * Looks a view up once and keeps it in viewCache, keyed by the boxed id. A null result is
	 * stored too, but because get then returns null, the lookup is simply repeated on the next
	 * call.
	 */
	public View findViewCached(int id) {
		if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

	@Override
	protected void init() {
        ((QMUITopBarLayout) findViewCached(ResIds.topBar)).setTitle("音频投屏");
        ((QMUITopBarLayout) findViewCached(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
			public final void onClick(View it) {
                AudioTPActivity.this.finish();
            }
        });
        initRecyclerView();
        // The permission message appears only when isGranted fails for both MANAGE_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE; either one passing lets the list load.
        if (!PermissionRequester.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE") && !PermissionRequester.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ((QMUIEmptyView) findViewCached(ResIds.emptyView)).show(false, "未授予访问存储权限，无法获取本地音频", "", "去授权", new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PermissionRequester.openPermissionSettings(AudioTPActivity.this);
                }
            });
        } else {
            loadData();
        }

        findViewCached(ResIds.recordButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Because && binds tighter than ||, the prompt shows when RECORD_AUDIO is missing,
                // or when both storage permissions are missing. For example, with RECORD_AUDIO and
                // only WRITE_EXTERNAL_STORAGE granted, the recorder opens.
                if (!PermissionRequester.isGranted(AudioTPActivity.this, "android.permission.RECORD_AUDIO") || !PermissionRequester.isGranted(AudioTPActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE") && !PermissionRequester.isGranted(AudioTPActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(AudioTPActivity.this).setTitle("标题");
                    builder.setMessage("未授予储存权限或者录音权限，无法使用此功能，是否去授权？");
                    builder.addAction("取消", DismissClickListener.INSTANCE);
                    builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public final void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            PermissionRequester.openPermissionSettings(AudioTPActivity.this);
                        }
                    });
                    builder.show();
                } else {
                    // The builder lets the back button close the popup and keeps touches outside
                    // it from closing it. asCustom attaches those settings to recordDialog before
                    // it is shown.
                    XPopup.Builder popupBuilder = new XPopup.Builder(AudioTPActivity.contextOf(AudioTPActivity.this));
                    popupBuilder.dismissOnBackPressed(true);
                    popupBuilder.dismissOnTouchOutside(false);
                    BasePopupView recordDialog = new RecordDialog(AudioTPActivity.contextOf(AudioTPActivity.this));
                    popupBuilder.asCustom(recordDialog);
                    recordDialog.show();
                }

            }
        });
        // Both banner views are cast to FrameLayout, so the layout must declare them as
        // FrameLayout or a subclass of it.
        this.showAdsIfDue((FrameLayout) findViewCached(ResIds.bannerView), (FrameLayout) findViewCached(ResIds.bannerView2));
    }
}
