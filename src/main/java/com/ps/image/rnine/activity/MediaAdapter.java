/*
 * Binds each MediaModel to a row and wires the row's three buttons. Delete removes the row, cast
 * hands the item to AudioTPActivity.openPlayerFor, and rename opens a RenameDialog. The rename
 * path edits the item in place and rebinds its row, keeping the original extension.
 */
package com.ps.image.rnine.activity;

import android.view.View;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ps.image.rnine.entity.MediaModel;
import com.ps.image.rnine.view.RenameDialog;

import kotlin.text.StringsKt;

public final class MediaAdapter
	extends BaseQuickAdapter<MediaModel, BaseViewHolder>
{
	final AudioTPActivity activity;

	MediaAdapter(AudioTPActivity activity, int layoutResId) {
		super(layoutResId, null);
		this.activity = activity;
	}

	@Override
	protected void convert(final BaseViewHolder holder, final MediaModel item) {
		holder.setText(R.id.tv_name, item.getName());
		holder.setText(R.id.tv_time, item.getDuration());
		holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// The position is read when the click happens, not at bind time, so it still
				// points at this row after items above it have been added or removed.
				MediaAdapter.this.removeAt(holder.getAdapterPosition());
			}
		});
		holder.getView(R.id.iv_tp).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				AudioTPActivity.openPlayerFor(activity, item);
			}
		});
		holder.getView(R.id.iv_rename).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				String name = item.getName();
				// The name is split at its last "." into a prefix and an extension: "song.v2.mp3"
				// gives "song.v2" and ".mp3", and renaming to "tune" stores "tune.mp3". A name with
				// no "." has no extension.
				String prefix = StringsKt.substringBeforeLast(name, ".", name);
				final String format = name.substring(prefix.length());
				new RenameDialog(AudioTPActivity.playerHostOf(activity), prefix, new RenameDialog.OnClickBottomListener() {
					@Override
					public final void onPositiveClick(String s) {
						// The dialog only edits the prefix, and the saved extension is appended
						// back. For example, "song.mp3" renamed to "tune" becomes "tune.mp3".
						// setData then rebinds the row at its current position.
						item.setName(s + format);
						MediaAdapter.this.setData(holder.getAdapterPosition(), item);
					}
				}).show();
			}
		});
	}
	
}
