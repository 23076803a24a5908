// Stand-in for the image-loading library's transition options base (shrunk name k).
package com.bumptech.glide;

import com.bumptech.glide.f.b.e;

public abstract class k<CHILD extends k<CHILD, T>, T> {
    e<? super T> transition;

    @SuppressWarnings("unchecked")
    public final CHILD a(e<? super T> transition) {
        this.transition = transition;
        return (CHILD) this;
    }
}
