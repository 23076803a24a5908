// Stand-in for the image-loading library's entry point (shrunk name c).
package com.bumptech.glide;

import android.content.Context;

public class c_2 {
    protected c_2() {
    }

    public static RequestManager b(Context context) {
        return new RequestManager(context);
    }
}
