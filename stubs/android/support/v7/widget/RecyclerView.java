// Stand-in for the support library's RecyclerView: a vertical LinearLayout that makes one row per
// adapter position (no recycling), with item decorations applied as row margins.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null && this.adapter.host == this) this.adapter.host = null;
        this.adapter = adapter;
        if (adapter != null) adapter.host = this;
        rebuild();
    }

    /** Adds an item decoration. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    /** The adapter position of a row view (its index here), or -1. */
    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    /** Called for each row once it is bound and added. */
    protected void onRowBound(View itemView, int position) {
    }

    void rebuild() {
        removeAllViews();
        if (adapter != null) fill(adapter);
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> ad) {
        int count = ad.getItemCount();
        for (int p = 0; p < count; p++) {
            VH holder = ad.onCreateViewHolder(this, 0);
            ad.onBindViewHolder(holder, p);
            View row = holder.itemView;
            addView(row);
            int l = 0, t = 0, r = 0, b = 0;
            for (ItemDecoration d : decorations) {
                Rect out = new Rect();
                d.getItemOffsets(out, row, this, state);
                l += out.left; t += out.top; r += out.right; b += out.bottom;
            }
            LayoutParams lp = (LayoutParams) row.getLayoutParams();
            lp.setMargins(l, t, r, b);
            row.setLayoutParams(lp);
            onRowBound(row, p);
        }
    }

    /** Adapter: count, holder making and binding. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView host;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Data changed: the attached view makes its rows again. */
        public final void notifyDataSetChanged() {
            if (host != null) host.rebuild();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    /** Layout manager (rows are always stacked vertically here). */
    public abstract static class LayoutManager {
    }

    /** Item decoration: fills the offsets around a row. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /** State handed to decorations. */
    public static class State {
    }
}
