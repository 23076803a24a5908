// Stand-in for the image-loading library's TransitionFactory.
package com.bumptech.glide.request.transition;

import android.widget.ImageView;

public interface TransitionFactory<R> {
    /** Puts the resource into the view with this transition. */
    void transition(R resource, ImageView view);
}
