/*
 * A single shared, stateless dialog action listener whose only effect is to dismiss the dialog it
 * was clicked in.
 */
package com.ps.image.rnine.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelListener implements QMUIDialogAction.ActionListener {
   public static final CancelListener instance = new CancelListener();

   @Override
   public final void onClick(QMUIDialog dialog, int index) {
      dialog.dismiss();
   }
}
