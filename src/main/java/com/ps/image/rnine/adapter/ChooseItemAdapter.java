/*
 * Shows a list of plain strings, one per item_choose row, writing each string into the name text
 * view.
 */
package com.ps.image.rnine.adapter;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ChooseItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts with no data; items are supplied later through the base adapter.
     */
    public ChooseItemAdapter() {
        super(R.layout.item_choose);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.name,item);
    }
}
