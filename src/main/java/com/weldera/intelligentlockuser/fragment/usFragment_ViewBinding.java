/*
 * ButterKnife binder for usFragment. The constructor fills privacy and userAgreement from the
 * source view, and unbind clears them again.
 */
package com.weldera.intelligentlockuser.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldera.intelligentlockuser.R;

public class usFragment_ViewBinding implements Unbinder {
    private usFragment target;

    public usFragment_ViewBinding(usFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view is
        // not a TextView.
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
        target.userAgreement = Utils.findRequiredViewAsType(source, R.id.userAgreement, "field 'userAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        usFragment target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.privacy = null;
        target.userAgreement = null;
    }
}
