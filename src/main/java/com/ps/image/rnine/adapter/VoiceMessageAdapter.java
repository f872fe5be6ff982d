package com.ps.image.rnine.adapter;

import android.view.ViewGroup;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.entity.TranslateVoiceModel;

import java.util.ArrayList;

/**
 * Chat bubbles of the voice translator. A message's view type is its layout (left or right
 * bubble); both layouts show the spoken text and its translation.
 */
public class VoiceMessageAdapter extends BaseQuickAdapter<TranslateVoiceModel, BaseViewHolder> {

    /**
     * Adopts the list: later additions go into it.
     */
    public VoiceMessageAdapter(ArrayList<TranslateVoiceModel> data) {
        super(0, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getViewType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, TranslateVoiceModel item) {
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_translation, item.getTranslation());
    }
}
