package com.ps.image.rnine.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.util.ColorSource;

/**
 * Color swatches from ColorSource. selectedPosition is never set here, so the first swatch starts
 * selected.
 */
public class ColorPickerAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    public ColorPickerAdapter() {
        super(R.layout.item_color, ColorSource.getPickerColors());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer color) {
        View iv = holder.getView(R.id.iv_item);
        // The layout background is cast to GradientDrawable and changed on each bind, so
        // item_color must use a shape drawable. mutate() gives each swatch a state of its own
        // instead of the one the resource's drawables share.
        GradientDrawable background = (GradientDrawable) iv.getBackground().mutate();
        background.setStroke(SizeUtils.dp2px(1.0F), color);
        background.setCornerRadius(SizeUtils.dp2px(15.0F));
        // Every swatch draws an outline in its own color, and only the selected one is also
        // filled.
        background.setColor(getItemPosition(color) == selectedPosition ? color : Color.TRANSPARENT);
    }
}
