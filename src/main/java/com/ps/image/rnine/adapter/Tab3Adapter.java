/*
 * Binds DataModel items into cards whose decorative background and height repeat in a cycle of
 * four rows; each card also shows the item's image, loaded by Glide, and its title.
 */
package com.ps.image.rnine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.entity.DataModel;

import java.util.List;

public class Tab3Adapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public Tab3Adapter(List<DataModel> data) {
        super(R.layout.item_tab3_adapter2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel model) {
        Glide.with(getContext())
                .load(model.getImg())
                .into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.tv, model.getTitle());
        ImageView iv = holder.findView(R.id.iv);
        // The style comes from the item's current list position, so it follows the position rather
        // than the item.
        int position = getItemPosition(model);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // position % 4 gives heights of 160, 244, 244 and 160 dp with backgrounds bg1 to bg4; for
        // example, position 5 gives style 1, so 244 dp and bg2.
        int style = position % 4;
        if (style == 0) {
            // The new height is written into the view's existing layout params object.
            layoutParams.height = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), 160);
            iv.setBackgroundResource(R.mipmap.tab3_adapter2_bg1);
        }
        if (style == 1) {
            layoutParams.height = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), 244);
            iv.setBackgroundResource(R.mipmap.tab3_adapter2_bg2);
        }
        if (style == 2) {
            layoutParams.height = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), 244);
            iv.setBackgroundResource(R.mipmap.tab3_adapter2_bg3);
        }
        if (style == 3) {
            layoutParams.height = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), 160);
            iv.setBackgroundResource(R.mipmap.tab3_adapter2_bg4);
        }
    }
}
