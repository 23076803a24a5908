// Stand-in for the popup library's XPopup (kept name): the shrunk entry b under its long name.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup extends b_2 {
    public static class Builder extends b_2.a_2 {
        public Builder(Context context) {
            super(context);
        }

        public ConfirmPopupView asConfirm(String title, String content, OnConfirmListener listener) {
            return a(title, content, listener);
        }
    }
}
