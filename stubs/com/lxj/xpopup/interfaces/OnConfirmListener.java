// Stand-in for the popup library's OnConfirmListener: what a confirm popup's confirm button calls.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
