// Stand-in for the image-loading library's drawable cross-fade factory (shrunk name a), with its
// builder (shrunk name a): a framework TransitionDrawable from the view's current drawable.
package com.bumptech.glide.f.b;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class a_2 implements e<Drawable> {
    private final int duration;
    private final boolean crossFade;

    protected a_2(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public void a(Drawable resource, ImageView view) {
        Drawable from = view.getDrawable();
        if (from instanceof TransitionDrawable) {
            TransitionDrawable t = (TransitionDrawable) from;
            from = t.getDrawable(t.getNumberOfLayers() - 1);
        }
        if (from == null) from = new ColorDrawable(Color.TRANSPARENT);
        TransitionDrawable fade = new TransitionDrawable(new Drawable[]{from, resource});
        fade.setCrossFadeEnabled(crossFade);
        view.setImageDrawable(fade);
        fade.startTransition(duration);
    }

    public static class a_3 {
        protected final int duration;
        protected boolean crossFade;

        public a_3(int durationMs) {
            duration = durationMs;
        }

        /** Whether the old drawable fades out while the new one fades in. */
        public a_3 a(boolean crossFadeEnabled) {
            crossFade = crossFadeEnabled;
            return this;
        }

        public a_2 a() {
            return new a_2(duration, crossFade);
        }
    }
}
