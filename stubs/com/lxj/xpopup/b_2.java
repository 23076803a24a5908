// Stand-in for the popup library's entry point (shrunk name b) and its builder (shrunk name a).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.b.d;
import com.lxj.xpopup.e.c;
import com.lxj.xpopup.impl.ConfirmPopupView;

public class b_2 {
    public static class a_2 {
        private final Context context;
        private boolean dismissible = true;

        public a_2(Context context) {
            this.context = context;
        }

        /** Whether a tap outside or back closes the popup. */
        public a_2 a(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        /** Takes a custom popup and applies the options. */
        public <T extends d> T a(T popup) {
            popup.setDismissible(dismissible);
            return popup;
        }

        /** A confirm popup; its confirm button calls listener.a(). */
        public ConfirmPopupView a(String title, String content, c listener) {
            return a(new ConfirmPopupView(context, title, content, listener));
        }
    }
}
