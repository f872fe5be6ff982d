/*
 * Binds a list of picture paths or URIs to item_image cells, one picture per cell.
 */
package com.ps.image.rnine.adapter;

import android.widget.ImageView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Picture cells: each path or URI is loaded through Glide into img.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(List<String> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String path) {
        // Each string goes to Glide as is, so local paths and URLs both work; ic_empty shows until
        // the picture has loaded.
        Glide.with(getContext())
                .load(path)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.getView(R.id.img));
    }
}
