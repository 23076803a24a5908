// Stand-in for the view-binding library's DebouncingOnClickListener: drops further clicks until a
// Runnable posted after the first one has run (i.e. within the same frame).
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (!enabled) return;
        enabled = false;
        // A detached view runs posted work only once attached, so then the main looper is used.
        if (v.isAttachedToWindow()) v.post(ENABLE_AGAIN);
        else new Handler(Looper.getMainLooper()).post(ENABLE_AGAIN);
        doClick(v);
    }

    public abstract void doClick(View v);
}
