/*
 * Shows frame color swatches and enlarges the chosen one. The choice is stored as a color value
 * rather than a position, and setSelectedColor moves it and redraws the affected rows.
 */
package com.ps.image.rnine.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FrameColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public FrameColorAdapter(List<Integer> data) {
        super(R.layout.item_frame_color, data);
    }

    /**
     * Starts as black, so a black swatch, if the list has one, begins enlarged.
     */
    private int selectedColor = Color.BLACK;

    @Override
    protected void convert(BaseViewHolder holder, Integer color) {
        View view = holder.getView(R.id.v_item);
        view.setBackgroundColor(color);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The Integer is unboxed, so colors are compared by value: the selected swatch is 28dp
        // square and every other swatch is 24dp.
        lp.width = lp.height = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(
                getContext(), selectedColor == color ? 28 : 24
        );
        view.setLayoutParams(lp);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int position) {
        // The old row is found from the stored color before that color is replaced; both the old
        // and the new rows are then redrawn so their sizes swap.
        int oldPosition = getItemPosition(selectedColor);
        selectedColor = getItem(position);
        notifyItemChanged(oldPosition);
        notifyItemChanged(position);
    }
}
