/*
 * Shows a row of tabs, each an image set from the Integer drawable resource id in the data list.
 */
package com.ps.image.rnine.adapter;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public TabAdapter(List<Integer> data) {
        super(R.layout.item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer icon) {
        holder.setImageResource(R.id.img, icon);
    }
}
