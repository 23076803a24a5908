// Stand-in for the image-loading library's RequestManager: starts loads of drawable resources.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder a(int resId) {
        return new RequestBuilder(context, resId);
    }

    public RequestBuilder load(int resId) {
        return a(resId);
    }
}
