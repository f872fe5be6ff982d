/*
 * Provides one shared, stateless dialog action that only dismisses its dialog, used as the cancel
 * action in AudioTPActivity's permission prompt.
 */
package com.ps.image.rnine.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissClickListener
	implements QMUIDialogAction.ActionListener
{
	public static final DismissClickListener INSTANCE = new DismissClickListener();

	@Override
	public final void onClick(QMUIDialog dialog, int index) {
		dialog.dismiss();
	}
}
