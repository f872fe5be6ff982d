/*
 * Binds ArticleModel items to item_home_3 rows, loading each article's image with Glide into the
 * img view and writing its title text.
 */
package com.ps.image.rnine.adapter;

import android.widget.ImageView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.entity.ArticleModel;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    public ArticleAdapter(List<ArticleModel> data) {
        super(R.layout.item_home_3, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleModel model) {
        // The ic_empty placeholder fills the image view until the article image has loaded.
        Glide.with(getContext())
                .load(model.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
        // The title view is found by an id from the banner library's resource class, so
        // item_home_3 must contain a view with that id.
        holder.setText(com.youth.banner.R.id.title, model.title);
    }
}
