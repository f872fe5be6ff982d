/*
 * Lists large files with a name, a size and a check button, and keeps the checked ones in
 * selectedItems. Checking a file tells the listener whether every file is now checked, unchecking
 * always reports false, and selectAll checks or clears all of them at once. Tapping a row opens a
 * bottom sheet with the file's name and full path.
 */
package com.ps.image.rnine.adapter;

import android.view.View;
import android.widget.TextView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ps.image.rnine.entity.LargeFileModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.List;

public class LargeFileAdapter extends BaseQuickAdapter<LargeFileModel, BaseViewHolder> implements OnItemClickListener {

    public LargeFileAdapter(List<LargeFileModel> data) {
        super(R.layout.item_large_file, data);
        // The adapter handles its own row taps, and onItemClick opens the details sheet for them.
        setOnItemClickListener(this);
    }

    private final ArrayList<LargeFileModel> selectedItems = new ArrayList<>();
    private OnSelectChangeListener listener;

    @Override
    protected void convert(BaseViewHolder holder, LargeFileModel model) {
        holder.setText(R.id.tv_item1, model.getName());
        holder.setText(R.id.tv_item2, model.getSize());
        QMUIAlphaImageButton qib_item = holder.getView(R.id.qib_item);
        // dagou marks a checked file and budagou an unchecked one.
        qib_item.setImageResource(selectedItems.contains(model) ? R.mipmap.dagou : R.mipmap.budagou);
        qib_item.setOnClickListener(v -> onCheckClick(model, qib_item, v));
    }

    private void onCheckClick(LargeFileModel model, QMUIAlphaImageButton qib, View v) {
        // The button image is switched directly without notifyItemChanged, so the row is not
        // rebound.
        if (selectedItems.contains(model)) {
            selectedItems.remove(model);
            qib.setImageResource(R.mipmap.budagou);
            if (this.listener == null) {
                return;
            }
        } else {
            selectedItems.add(model);
            qib.setImageResource(R.mipmap.dagou);
            if (this.listener == null) {
                return;
            }
            // Whether all files are checked is judged by count: with 4 rows and 3 checked,
            // checking the fourth gives 4 == 4, so true is reported.
            listener.onSelectChanged(selectedItems.size() == getItemCount());
            return;
        }
        // Once any file is unchecked, not all files can be checked, so false is reported.
        listener.onSelectChanged(false);
    }

    public ArrayList<LargeFileModel> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public LargeFileAdapter setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LargeFileModel model = getItem(position);
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_large_file);
        TextView tvName = dialog.findViewById(R.id.tv_name);
        // The dialog's findViewById returns null when the layout lacks the view, so each view is
        // used only when it is found.
        if (tvName != null) tvName.setText(model.getName());
        TextView tvPath = dialog.findViewById(R.id.tv_path);
        if (tvPath != null) {
            tvPath.setText("路径：\n");
            tvPath.append(model.getPath());
        }
        TextView tvKnow = dialog.findViewById(R.id.tv_know);
        if (tvKnow != null) tvKnow.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void selectAll(boolean selectAll) {
        // Clearing first means selecting all leaves no duplicates from earlier checks; every row
        // is then rebound to show the new marks.
        selectedItems.clear();
        if (selectAll) {
            selectedItems.addAll(getData());
        }
        notifyDataSetChanged();
    }

    public interface OnSelectChangeListener {
        void onSelectChanged(boolean selectAll);
    }
}
