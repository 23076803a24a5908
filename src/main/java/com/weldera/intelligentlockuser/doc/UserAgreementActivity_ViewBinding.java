/*
 * Butter Knife binder for UserAgreementActivity; the constructor throws if the layout lacks that
 * id or the view is not a WebView.
 */
package com.weldera.intelligentlockuser.doc;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldera.intelligentlockuser.R;

/**
 * Binds the view with id R.id.webview into target.webview and clears it on unbind.
 */
public class UserAgreementActivity_ViewBinding implements Unbinder {
    private UserAgreementActivity target;

    public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        UserAgreementActivity target = this.target;
        // target is nulled right after this check, so calling unbind twice always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
