// Stand-in for the image-loading library's RequestBuilder: puts a drawable resource into an
// ImageView, through the transition when one is set (loads at once, on the calling thread).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.f.b.e;

public class RequestBuilder {
    private final Context context;
    private final int resId;
    private e<? super Drawable> transition;

    RequestBuilder(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public RequestBuilder a(k<?, ? super Drawable> options) {
        transition = options.transition;
        return this;
    }

    public RequestBuilder transition(k<?, ? super Drawable> options) {
        return a(options);
    }

    public void a(ImageView view) {
        Drawable d = context.getDrawable(resId);
        if (transition != null) transition.a(d, view); else view.setImageDrawable(d);
    }

    public void into(ImageView view) {
        a(view);
    }
}
