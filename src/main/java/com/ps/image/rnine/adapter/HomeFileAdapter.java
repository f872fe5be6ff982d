/*
 * Lists HomeFileModel files with a name, a time, a thumbnail or icon, an optional count line and a
 * check mark, and keeps the checked files in selectedFiles. Row taps and long presses are passed
 * to an OnFileClickListener, while taps on the check mark change the selection. With
 * setSelectable(true) the check mark selects one file at a time; otherwise it toggles files in and
 * out of a multi-selection, but only once a listener has been set.
 */
package com.ps.image.rnine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.entity.HomeFileModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFileAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    public HomeFileAdapter(List<HomeFileModel> data) {
        super(R.layout.item_home_file, data);
    }

    private OnFileClickListener listener;
    private boolean selectable = false;
    private final ArrayList<HomeFileModel> selectedFiles = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder holder, HomeFileModel model) {
        holder.setText(R.id.tv_item_home_file_name, model.getFileName());
        holder.setText(R.id.tv_item_home_file_time, model.getTime());
        ImageView ivFile = holder.getView(R.id.iv_item_home_file);
        // Items with flag 9 get their file loaded by Glide as a center-cropped thumbnail; items
        // with any other flag show the model's icon resource.
        if (model.getFlag() == 9) {
            Glide.with(getContext())
                    .load(model.getFile())
                    .placeholder(R.color.default_bg)
                    .apply(new RequestOptions().centerCrop())
                    .into(ivFile);
        } else {
            ivFile.setImageResource(model.getIcon());
        }
        TextView tvFile = holder.getView(R.id.tv_item_home_file_des);
        // An empty or null count hides the description line. Rows are recycled, so the visible
        // case is set back explicitly.
        if (TextUtils.isEmpty(model.getCount())) {
            tvFile.setVisibility(View.GONE);
        } else {
            tvFile.setVisibility(View.VISIBLE);
            tvFile.setText(model.getCount());
        }
        ImageView ivCheck = holder.getView(R.id.iv_item_home_file_check);
        ivCheck.setVisibility(View.VISIBLE);
        // Image level 2 draws the checked state and level 1 the unchecked one; the level is worked
        // out again from selectedFiles on every bind.
        ivCheck.setImageLevel(selectedFiles.contains(model) ? 2 : 1);
        holder.getView(R.id.ll_item_home_file).setOnClickListener(v -> notifyClick(model, v));
        holder.getView(R.id.iv_item_home_file_check).setOnClickListener(v -> onCheckClick(model, ivCheck, v));
        holder.getView(R.id.ll_item_home_file).setOnLongClickListener(v -> onLongClick(model, v));
    }

    private void notifyClick(HomeFileModel model, View v) {
        if (this.listener != null) {
            listener.onFileClick(model, getItemPosition(model));
        }
    }

    private void onCheckClick(HomeFileModel model, ImageView iv, View v) {
        // In this mode only the tapped file stays selected
        if (this.selectable) {
            selectedFiles.clear();
            selectedFiles.add(model);
            // The whole list is redrawn because the row that was checked before is not tracked by
            // position.
            notifyDataSetChanged();
            return;
        }
        // Without a listener the tap changes nothing. With one, the new state comes from the
        // drawable's current level: level 1 becomes 2 and the file is added, and level 2 becomes 1
        // and the file is removed.
        if (this.listener != null) {
            int level = iv.getDrawable().getLevel();
            int toLevel = level == 1 ? 2 : 1;
            iv.setImageLevel(toLevel);
            if (toLevel == 2) {
                selectedFiles.add(model);
            } else {
                selectedFiles.remove(model);
            }
        }
    }

    private boolean onLongClick(HomeFileModel model, View v) {
        if (this.listener != null) {
            listener.onFileLongClick(model, getItemPosition(model));
        }
        // Returning true consumes the long press, so the row's click listener does not also fire
        // on release.
        return true;
    }

    /**
     * Returns the adapter's own list rather than a copy, so any change the caller makes alters
     * what the rows show on the next bind.
     */
    public ArrayList<HomeFileModel> getSelectedFiles() {
        return selectedFiles;
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public interface OnFileClickListener {
        void onFileClick(HomeFileModel model, int position);

        void onFileLongClick(HomeFileModel model, int position);
    }
}
