// Stand-in for the popup library's centre popup (shrunk name d): a FrameLayout shown as the
// content of a framework Dialog.
package com.lxj.xpopup.b;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class d extends FrameLayout {
    private Dialog dialog;
    private boolean dismissible = true;
    private boolean built;

    public d(Context context) {
        super(context);
    }

    /** Layout put into this popup before a() (0: none). */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once the layout is in. */
    protected void a() {
    }

    /** Called once shown. */
    protected void b() {
    }

    /** Whether a tap outside or back closes it (set by the builder). */
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    /** Shows it in a framework Dialog. */
    public void g() {
        if (!built) {
            built = true;
            int layout = getImplLayoutId();
            if (layout != 0) LayoutInflater.from(getContext()).inflate(layout, this, true);
            a();
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        dialog.setCancelable(dismissible);
        dialog.setCanceledOnTouchOutside(dismissible);
        dialog.show();
        b();
    }

    /** Dismisses it. */
    public void o() {
        if (dialog != null) dialog.dismiss();
    }
}
