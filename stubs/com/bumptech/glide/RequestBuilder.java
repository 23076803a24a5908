// Stand-in for the image-loading library's RequestBuilder: puts a drawable resource into an
// ImageView, through the transition when one is set (loads at once, on the calling thread).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.TransitionFactory;

public class RequestBuilder {
    private final Context context;
    private final int resId;
    private TransitionFactory<? super Drawable> transition;

    RequestBuilder(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public RequestBuilder transition(TransitionOptions<?, ? super Drawable> options) {
        transition = options.factory;
        return this;
    }

    public void into(ImageView view) {
        Drawable d = context.getDrawable(resId);
        if (transition != null) transition.transition(d, view); else view.setImageDrawable(d);
    }
}
