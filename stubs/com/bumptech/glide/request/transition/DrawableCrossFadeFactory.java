// Stand-in for the image-loading library's DrawableCrossFadeFactory (kept name): the shrunk
// factory a under its long name.
package com.bumptech.glide.request.transition;

import com.bumptech.glide.f.b.a_2;

public class DrawableCrossFadeFactory extends a_2 {
    protected DrawableCrossFadeFactory(int duration, boolean crossFade) {
        super(duration, crossFade);
    }

    public static class Builder extends a_2.a_3 {
        public Builder(int durationMs) {
            super(durationMs);
        }

        public Builder setCrossFadeEnabled(boolean enabled) {
            a(enabled);
            return this;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(duration, crossFade);
        }
    }
}
