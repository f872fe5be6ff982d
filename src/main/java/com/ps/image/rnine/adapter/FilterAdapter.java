/*
 * Lists FilterModel entries with their icon and title, and marks the one selected filter through
 * selectedPosition from SingleSelectAdapter.
 */
package com.ps.image.rnine.adapter;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.entity.FilterModel;

import java.util.List;

public class FilterAdapter extends SingleSelectAdapter<FilterModel, BaseViewHolder> {

    public FilterAdapter(List<FilterModel> data) {
        super(R.layout.item_filter, data);
        // The first filter starts out selected.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterModel model) {
        holder.setImageResource(R.id.iv_item1, model.getIcon());
        holder.setText(R.id.tv_item, model.getTitle());
        // The iv_item2 marker shows only on the row whose position equals selectedPosition.
        holder.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(model));
    }
}
