// Stand-in for the image-loading library's Glide (kept name): the shrunk entry c under its long name.
package com.bumptech.glide;

import android.content.Context;

public class Glide extends c_2 {
    public static RequestManager with(Context context) {
        return b(context);
    }
}
