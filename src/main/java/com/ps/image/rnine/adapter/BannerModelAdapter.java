/*
 * Feeds a banner carousel from DataModel items, loading each item's getImg() value with Glide into
 * a full-size ImageView created in code. Each image is center-cropped and then given rounded
 * corners.
 */
package com.ps.image.rnine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ps.image.rnine.entity.DataModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerModelAdapter extends BannerAdapter<DataModel, BannerModelAdapter.BannerModelHolder> {
    public BannerModelAdapter(List<DataModel> mDatas) {
        super(mDatas);

    }

    //创建ViewHolder
    @Override
    public BannerModelHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout is inflated: the ImageView itself is the page, sized to match its parent.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        return new BannerModelHolder(imageView);
    }

    @Override
    public void onBindView(BannerModelHolder holder, DataModel data, int position, int size) {
        // The transformation order matters: the bitmap is cropped to fill the view first, then its
        // corners are rounded with a 20 pixel radius, so the rounding lands on the visible edges.
        Glide.with(holder.itemView)
                .load(data.getImg())
                .apply(new RequestOptions().transform(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(20)
                ))
                .into(holder.imageView);
    }

    /**
     * Holds a typed reference to the ImageView that is also its item view, so binding needs no
     * view lookup.
     */
    class BannerModelHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerModelHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
