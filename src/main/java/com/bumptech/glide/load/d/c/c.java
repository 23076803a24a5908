package com.bumptech.glide.load.d.c;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.k;

/**
 * Only the static factory below is declared; it adds nothing beyond what the parent type provides.
 */
public final class c extends k<c, Drawable> {
    public static c b(com.bumptech.glide.f.b.e<Drawable> transition) {
        // Each call passes the given transition to a on a new instance.
        return new c().a(transition);
    }
}
