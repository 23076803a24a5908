// Stand-in for the popup library's CenterPopupView: a FrameLayout shown as the content of a
// framework Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class CenterPopupView extends FrameLayout {
    private Dialog dialog;
    private boolean dismissible = true;
    private boolean built;

    public CenterPopupView(Context context) {
        super(context);
    }

    /** Layout put into this popup before onCreate() (0: none). */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once the layout is in. */
    protected void onCreate() {
    }

    /** Called once shown. */
    protected void onShow() {
    }

    /** Whether a tap outside or back closes it (set by the builder). */
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    /** Shows it in a framework Dialog. */
    public void show() {
        if (!built) {
            built = true;
            int layout = getImplLayoutId();
            if (layout != 0) LayoutInflater.from(getContext()).inflate(layout, this, true);
            onCreate();
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        dialog.setCancelable(dismissible);
        dialog.setCanceledOnTouchOutside(dismissible);
        dialog.show();
        onShow();
    }

    /** Dismisses it. */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
