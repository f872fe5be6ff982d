/*
 * Shows each watermark drawable from ColorSource in an item_watermark cell, so a list position
 * matches the same index in ColorSource.getWatermarks().
 */
package com.ps.image.rnine.adapter;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.util.ColorSource;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The watermark pictures, in the order of ColorSource.getWatermarks().
 */
public class WatermarkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public WatermarkAdapter() {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size.
        super(R.layout.item_watermark, new ArrayList<>(Arrays.asList(ColorSource.getWatermarks())));
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_watermark, item);
    }
}
