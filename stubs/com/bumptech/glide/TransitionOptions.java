// Stand-in for the image-loading library's TransitionOptions: the transition a request uses.
package com.bumptech.glide;

import com.bumptech.glide.request.transition.TransitionFactory;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, T>, T> {
    TransitionFactory<? super T> factory;

    @SuppressWarnings("unchecked")
    public final CHILD transition(TransitionFactory<? super T> factory) {
        this.factory = factory;
        return (CHILD) this;
    }
}
