// Stand-in for the support library's SwipeRefreshLayout: a FrameLayout that calls its listener
// when a touch goes down and comes up at least PULL_PX lower.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public static final int PULL_PX = 100;
    private OnRefreshListener listener;
    private float downY = Float.NaN;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Fires on release once a pull covers PULL_PX, with no spinner or refreshing
                // state, unlike the library class.
                if (ev.getY() - downY >= PULL_PX && listener != null) listener.onRefresh();
                downY = Float.NaN;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = Float.NaN;
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
}
