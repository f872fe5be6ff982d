/*
 * Base class for lists where one position is selected at a time. Subclasses read selectedPosition
 * when binding, and selectPosition moves it and redraws both affected rows.
 */
package com.ps.image.rnine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public int selectedPosition;

    public SingleSelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public boolean selectPosition(int position) {
        int oldPosition = selectedPosition;
        if (oldPosition == position) {
            return false;
        }
        // Positions past the last item are rejected: with 5 items, position 5 is greater than 4,
        // so false is returned.
        if (position > getItemCount() - 1) {
            return false;
        }
        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
