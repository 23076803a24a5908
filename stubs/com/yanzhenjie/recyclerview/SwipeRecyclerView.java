// Stand-in for the swipe-list library's SwipeRecyclerView: the RecyclerView stand-in whose row
// taps go to an item click listener (no swipe menus).
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SwipeRecyclerView extends RecyclerView {
    private OnItemClickListener itemClickListener;

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected void onRowBound(View itemView, int position) {
        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, position);
        });
    }
}
