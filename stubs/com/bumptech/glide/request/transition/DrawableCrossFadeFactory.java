// Stand-in for the image-loading library's DrawableCrossFadeFactory, with its builder: a framework
// TransitionDrawable from the view's current drawable.
package com.bumptech.glide.request.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Every load fades, even a memory-cache hit, which the library's factory shows with no transition.
 */
public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
    private final int duration;
    private final boolean crossFade;

    protected DrawableCrossFadeFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public void transition(Drawable resource, ImageView view) {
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

    public static class Builder {
        private final int duration;
        private boolean crossFade;

        public Builder(int durationMs) {
            duration = durationMs;
        }

        /** Whether the old drawable fades out while the new one fades in. */
        public Builder setCrossFadeEnabled(boolean crossFadeEnabled) {
            crossFade = crossFadeEnabled;
            return this;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(duration, crossFade);
        }
    }
}
