/*
 * Shows a grid of media items for picking up to maxCount files, keeping the picks in selectedItems
 * in the order they were chosen. Row taps go to onItemClick, which toggles a pick, swaps it when
 * only one pick is allowed, or refuses it at the limit. It then redraws the changed rows and
 * reports the new count, or the limit, to an OnMediaSelectListener.
 */
package com.ps.image.rnine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    private final int maxCount;
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private MediaPickerAdapter.OnMediaSelectListener listener;

    public MediaPickerAdapter(List<MediaModel> data, int maxCount) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCount = maxCount;
    }

    /**
     * Copies the given picks into selectedItems, so those items show as checked when they are
     * bound.
     */
    public MediaPickerAdapter(List<MediaModel> data, int maxCount, ArrayList<MediaModel> selected) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCount = maxCount;
        this.selectedItems.clear();
        this.selectedItems.addAll(selected);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel model) {
        QMUIRadiusImageView2 ivItem = holder.getView(R.id.qiv2_item);
        // Items with flag 1 show a fixed audio icon centred inside the view; items with any other
        // flag load a thumbnail from their path, cropped to fill the view.
        if (model.getFlag() == 1) {
            ivItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivItem.setImageResource(R.drawable.icon_audio);
        } else {
            ivItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide
                    .with(getContext())
                    .load(model.getPath())
                    .into(ivItem);
        }
        CheckBox cbItem = holder.getView(R.id.cb_item);
        cbItem.clearFocus();
        // The check state is set from selectedItems on every bind, because rows are recycled
        // between items.
        cbItem.setChecked(selectedItems.contains(model));
        TextView tvItem = holder.getView(R.id.tv_item);
        // Flag 0 hides the duration text, and any other flag shows getDuration().
        if (model.getFlag() == 0) {
            tvItem.setVisibility(View.GONE);
        } else {
            tvItem.setVisibility(View.VISIBLE);
            tvItem.setText(model.getDuration());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel viewItem = this.getItem(position);
        // Tapping an item that is already picked unpicks it.
        if (this.selectedItems.contains(viewItem)) {
            this.selectedItems.remove(viewItem);
            notifyItemChanged(position);
            if (this.listener == null) {
                return;
            }
        } else if (this.maxCount == 1 && this.selectedItems.size() == this.maxCount) {
            int oldPosition = this.getItemPosition(this.selectedItems.get(0));
            this.selectedItems.clear();
            notifyItemChanged(oldPosition);
            this.selectedItems.add(viewItem);
            notifyItemChanged(position);
            if (this.listener == null) {
                return;
            }
        } else if (this.selectedItems.size() == this.maxCount) {
            if (this.listener != null) {
                this.listener.onLimitReached();
            }
            return;
        } else {
            this.selectedItems.add(viewItem);
            notifyItemChanged(position);
            if (this.listener == null) {
                return;
            }
        }
        // Reached after each change when a listener is set, and reports the count after that
        // change.
        this.listener.onSelectCountChanged(this.selectedItems.size());
    }

    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    public void setOnSelectListener(MediaPickerAdapter.OnMediaSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMediaSelectListener {
        void onSelectCountChanged(int count);

        void onLimitReached();
    }
}
