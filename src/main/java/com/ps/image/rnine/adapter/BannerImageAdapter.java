/*
 * Feeds a banner carousel from a list of Integer values, each of which Glide loads as a drawable
 * resource id. Each page is a full-size ImageView built in code, with no layout file, and each
 * image is center-cropped and then given rounded corners.
 */
package com.ps.image.rnine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<Integer, BannerImageAdapter.BannerImageHolder> {
    public BannerImageAdapter(List<Integer> mDatas) {
        super(mDatas);

    }

    //创建ViewHolder
    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a bare ImageView that fills its parent, so the holder's item view and its
        // image view are the same object.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
        // Glide applies CenterCrop first and RoundedCorners(20) second, so the corners, with a 20
        // pixel radius, are rounded on the already cropped bitmap.
        Glide.with(holder.itemView)
                .load(data)
                .apply(new RequestOptions().transform(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(20)
                ))
                .into(holder.imageView);
    }

    class BannerImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerImageHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
