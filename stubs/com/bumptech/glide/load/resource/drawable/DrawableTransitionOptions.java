// Stand-in for the image-loading library's DrawableTransitionOptions: transition options for drawables.
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.k;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class DrawableTransitionOptions extends k<DrawableTransitionOptions, Drawable> {
    public static DrawableTransitionOptions withCrossFade(DrawableCrossFadeFactory factory) {
        return new DrawableTransitionOptions().a(factory);
    }
}
