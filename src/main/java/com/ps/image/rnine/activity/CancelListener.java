package com.ps.image.rnine.activity;

import com.qmuiteam.qmui.widget.dialog.b_2;
import com.qmuiteam.qmui.widget.dialog.c_2;

/**
 * Shared stateless dialog action that only dismisses the dialog.
 */
final class CancelListener implements c_2.b_2 {
   public static final CancelListener instance = new CancelListener();

   @Override
   public final void a(b_2 dialog, int index) {
      dialog.dismiss();
   }
}
