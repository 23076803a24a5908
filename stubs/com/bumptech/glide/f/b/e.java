// Stand-in for the image-loading library's transition factory (shrunk name e).
package com.bumptech.glide.f.b;

import android.widget.ImageView;

public interface e<R> {
    /** Puts the resource into the view with this transition. */
    void a(R resource, ImageView view);
}
