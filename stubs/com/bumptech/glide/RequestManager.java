// Stand-in for the image-loading library's RequestManager: starts loads of drawable resources.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(int resId) {
        return new RequestBuilder(context, resId);
    }
}
