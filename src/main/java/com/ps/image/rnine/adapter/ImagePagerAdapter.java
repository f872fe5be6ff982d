/*
 * Pages through a list of image paths, one zoomable PhotoView per page, each loaded with Glide.
 * setPaths replaces the list and redraws every page, and onPageSelected records the current path
 * and reports it to an OnPageSelectListener.
 */
package com.ps.image.rnine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import io.getstream.photoview.PhotoView;
import com.ps.image.rnine.view.wallpaper.BaseSlidingAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends BaseSlidingAdapter<ImagePagerAdapter.PhotoViewHolder> {

    /**
     * This list belongs to the adapter and is filled only by setPaths, which copies into it, so
     * later changes to the caller's list do not reach the pager.
     */
    private final List<String> paths;
    private final Context context;
    private OnPageSelectListener listener;
    /**
     * Stays null until onPageSelected first runs.
     */
    private String currentPath;

    public ImagePagerAdapter(Context context) {
        this.context = context;
        this.paths = new ArrayList<>();
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public PhotoView photoView;

        PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photo_view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // DiskCacheStrategy.DATA stores the unmodified source data on disk rather than the
        // transformed results.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
        Glide
                .with(context)
                .load(paths.get(position))
                .apply(requestOptions)
                .into(holder.photoView);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_image_details, parent, false);
        return new PhotoViewHolder(view);
    }

    public void setPaths(List<String> paths) {
        // Clearing first makes this a replacement rather than an append; notifyDataSetChanged then
        // rebinds every page.
        this.paths.clear();
        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onPageSelected(int position, View view) {
        // The path is stored before the listener is called, so getCurrentPath already returns it
        // inside onPathSelected.
        String path = paths.get(position);
        currentPath = path;
        if (this.listener != null) {
            listener.onPathSelected(path);
        }
    }

    public interface OnPageSelectListener {
        void onPathSelected(String path);
    }
}
