/*
 * Wires the popup's views to ToastProtection. The constructor looks up each view by id in source
 * and stores it in the target's field. For the three TextViews it also installs a click listener
 * that calls the matching click method, and unbind detaches those listeners. The checkbox only
 * gets its field set.
 */
package com.weldera.intelligentlockuser.toast;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldera.intelligentlockuser.R;

public class ToastProtection_ViewBinding implements Unbinder {
  private ToastProtection target;

  private View userAgreementView;

  private View privacyView;

  private View confirmView;

  public ToastProtection_ViewBinding(ToastProtection target, View source) {
    this.target = target;

    View view;
    // If any of the four ids is missing from source, findRequiredView fails with the quoted field
    // and method names in its message.
    view = Utils.findRequiredView(source, R.id.userAgreement, "field 'userAgreement' and method 'clickUserAgreement'");
    target.userAgreement = Utils.castView(view, R.id.userAgreement, "field 'userAgreement'", TextView.class);
    userAgreementView = view;
    // The debouncing base class filters rapid repeated clicks before doClick forwards the click to
    // the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'clickPrivacy'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'clickConfirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    // No listener is set on the checkbox, so unbind has nothing to undo for it.
    target.privacyCheckBox = Utils.findRequiredViewAsType(source, R.id.privacyCheckBox, "field 'privacyCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {

    target = null;


    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
