// Stand-in for the popup library's XPopup: its Builder makes custom and confirm popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean dismissible = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether a tap outside or back closes the popup. */
        public Builder a(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        /** Takes a custom popup and applies the options. */
        public <T extends CenterPopupView> T asCustom(T popup) {
            popup.setDismissible(dismissible);
            return popup;
        }

        /** A confirm popup; its confirm button calls listener.onConfirm(). */
        public ConfirmPopupView asConfirm(String title, String content, OnConfirmListener listener) {
            return asCustom(new ConfirmPopupView(context, title, content, listener));
        }
    }
}
