// Stand-in for the swipe-list library's item click listener (shrunk name e).
package com.yanzhenjie.recyclerview;

import android.view.View;

public interface e {
    void a(View view, int position);
}
