// Stand-in for the popup library (not served by any registry): the popup builder, under the
// names its callers use.
package g.g.b;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class f {
    public static class a {
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public a(Context context) {
        }

        /**
         * Whether back closes the popup.
         */
        public a c(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        /**
         * Whether a touch outside closes the popup.
         */
        public a b(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        /**
         * Applies the settings to the popup; show() then shows it.
         */
        public BasePopupView a(BasePopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            return popup;
        }
    }
}
