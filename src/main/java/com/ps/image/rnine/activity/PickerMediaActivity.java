/*
 * Reads the PickerMediaParameter from the intent and asks for the read permission that fits the
 * Android version and media type. Once it is granted, it loads the matching media through
 * MediaUtil into a four-column grid. The adapter starts from any earlier selection passed in, and
 * its count changes keep the confirm label current. Confirm returns the selection only once it
 * reaches the minimum.
 */
package com.ps.image.rnine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.image.rnine.adapter.MediaPickerAdapter;
import com.ps.image.rnine.core.BaseActivity;
import com.ps.image.rnine.entity.MediaModel;
import com.ps.image.rnine.entity.PickerMediaParameter;
import com.ps.image.rnine.util.MediaUtil;
import com.ps.image.rnine.util.PermissionUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

/**
 * Lists the pictures, videos or audio of the media store and returns the ones picked, between
 * the parameter's min and max.
 */
public class PickerMediaActivity extends BaseActivity {
    private PickerMediaParameter parameter;
    private MediaPickerAdapter adapter;
    private TextView confirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void init() {
        // Must be read first: the title, the permission choice, the load and both count texts
        // depend on its type, min and max.
        parameter = getIntent().getParcelableExtra(PickerMediaParameter.PICKER_MEDIA);
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle(parameter.getType() == PickerMediaParameter.TYPE_PICTURE ? "选择图片"
                : parameter.getType() == PickerMediaParameter.TYPE_VIDEO ? "选择视频" : "选择音频");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        confirm = findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(v -> finishWithSelection());
        // Before Android 13 one storage permission covers all media; from Android 13 each kind has
        // its own, and any type that is neither picture nor video falls to audio.
        String permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_EXTERNAL_STORAGE
                : parameter.getType() == PickerMediaParameter.TYPE_PICTURE ? Manifest.permission.READ_MEDIA_IMAGES
                : parameter.getType() == PickerMediaParameter.TYPE_VIDEO ? Manifest.permission.READ_MEDIA_VIDEO
                : Manifest.permission.READ_MEDIA_AUDIO;
        // load runs only after the permission is granted, so adapter stays null until then.
        PermissionUtil.requestPermissions(this, this::load, permission);
    }

    private void load() {
        // picked restores a selection the caller passed back in; null becomes an empty list.
        MediaUtil.MediaLoadCallback callback = list -> {
            ArrayList<MediaModel> picked = getIntent().getParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA_DATA);
            adapter = new MediaPickerAdapter(list, parameter.getMax(), picked == null ? new ArrayList<>() : picked);
            adapter.setOnSelectListener(new MediaPickerAdapter.OnMediaSelectListener() {
                @Override
                public void onSelectCountChanged(int count) {
                    showCount(count);
                }

                @Override
                public void onLimitReached() {
                    ToastUtils.showShort("最多选择" + parameter.getMax() + "个");
                }
            });
            RecyclerView recyclerView = findViewById(R.id.recycler_media);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.setAdapter(adapter);
            // The listener fires only on later changes, so the restored count is shown here, e.g.
            // 2 preselected with max 9 gives 确定(2/9).
            showCount(adapter.getSelectedItems().size());
        };
        if (parameter.getType() == PickerMediaParameter.TYPE_PICTURE) {
            MediaUtil.loadImages(this, callback);
        } else if (parameter.getType() == PickerMediaParameter.TYPE_VIDEO) {
            MediaUtil.loadVideos(this, callback);
        } else {
            MediaUtil.loadAudios(this, callback);
        }
    }

    private void showCount(int count) {
        confirm.setText("确定(" + count + "/" + parameter.getMax() + ")");
    }

    private void finishWithSelection() {
        // A null adapter means nothing is loaded yet, so it counts as too few: the toast shows and
        // the screen stays open.
        if (adapter == null || adapter.getSelectedItems().size() < parameter.getMin()) {
            ToastUtils.showShort("至少选择" + parameter.getMin() + "个");
            return;
        }
        // The selection goes back under the same PICKER_MEDIA_DATA key that a caller uses to pass
        // one in.
        setResult(PickerMediaParameter.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA_DATA, adapter.getSelectedItems()));
        finish();
    }
}
