/*
 * Writes each tab label into tv_title and marks that view selected when its adapter position
 * equals selectedPosition from SingleSelectAdapter, so the current tab can be styled differently.
 */
package com.ps.image.rnine.activity

import android.widget.TextView
import com.ahaitiig.cnnngopj.tnautu.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ps.image.rnine.adapter.SingleSelectAdapter

class TitleAdapter(
    list: ArrayList<String>,
    item_layout: Int,
    data: List<String>
) : SingleSelectAdapter<String, BaseViewHolder>(item_layout, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tv_title).text = item
        holder.getView<TextView>(R.id.tv_title)
            .isSelected = selectedPosition == holder.getAdapterPosition()
    }

}
