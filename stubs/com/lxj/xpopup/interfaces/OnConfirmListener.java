// Stand-in for the popup library's OnConfirmListener (kept name): the shrunk callback c under its
// long name; a() hands on to onConfirm().
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.e.c;

public interface OnConfirmListener extends c {
    void onConfirm();

    @Override
    default void a() {
        onConfirm();
    }
}
