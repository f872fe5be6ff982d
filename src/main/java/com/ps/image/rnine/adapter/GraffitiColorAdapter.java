/*
 * Lists the graffiti palette from ColorSource and tracks one chosen color by its position.
 */
package com.ps.image.rnine.adapter;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ps.image.rnine.util.ColorSource;

public class GraffitiColorAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, ColorSource.getGraffitiColors());
        // The second color, at index 1, starts out selected.
        selectedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer color) {
        // The riv_item1 ring is shown only for the selected position, and riv_item2 is tinted with
        // the item's color through a color filter.
        holder.setVisible(R.id.riv_item1, getItemPosition(color) == selectedPosition);
        ((QMUIRadiusImageView) holder.getView(R.id.riv_item2)).setColorFilter(color);
    }
}
