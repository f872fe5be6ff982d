/*
 * Shows DataModel items in item_more_1 rows, each with a Glide-loaded image and its title.
 */
package com.ps.image.rnine.adapter;

import android.widget.ImageView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.entity.DataModel;

import java.util.List;

public class MoreAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public MoreAdapter(List<DataModel> data) {
        super(R.layout.item_more_1, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel model) {
        // The ic_empty placeholder fills the image view until the image has loaded.
        Glide.with(getContext())
                .load(model.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
        // The title view id comes from the banner library's resource class, so item_more_1 must
        // contain a view with that id.
        holder.setText(com.youth.banner.R.id.title, model.getTitle());
    }
}
