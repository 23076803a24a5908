// Stand-in for the swipe-list library's OnItemClickListener.
package com.yanzhenjie.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
