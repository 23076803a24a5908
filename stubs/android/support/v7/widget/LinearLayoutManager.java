// Stand-in for the support library's LinearLayoutManager: vertical rows (the only kind RecyclerView makes here).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
