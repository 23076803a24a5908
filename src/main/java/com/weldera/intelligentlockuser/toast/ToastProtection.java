package com.weldera.intelligentlockuser.toast;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldera.intelligentlockuser.R;
import com.weldera.intelligentlockuser.doc.PrivacyActivity;
import com.weldera.intelligentlockuser.doc.UserAgreementActivity;
import com.weldera.intelligentlockuser.util.MyApplication;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Consent popup using the toast_protection_pupop layout; links open the agreement and privacy
 * screens.
 */
public class ToastProtection extends CenterPopupView {
    @BindView(R.id.userAgreement)
    TextView userAgreement;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.privacyCheckBox)
    CheckBox privacyCheckBox;
    Context context;
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.toast_protection_pupop;
    }


    public ToastProtection(Context context, OnConfirmListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Fields and click handlers stay unbound until ButterKnife.bind runs here, after super.onCreate().
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    @OnClick(R.id.confirm)
    public void clickConfirm() {
        // Only a ticked box stores isFirst as false, notifies the listener and calls dismiss();
        // otherwise the popup stays open and a toast asks for consent.
        if (privacyCheckBox.isChecked()) {
            MyApplication.settingPrefs.put("isFirst", false);
            // A null listener is allowed; the flag is still stored and dismiss() still runs.
            if (listener != null) listener.onConfirm();
            dismiss();

        } else MyApplication.showShortToast("请先勾选同意用户协议与隐私政策");
    }

    @OnClick(R.id.privacy)
    public void clickPrivacy() {
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.userAgreement)
    public void clickUserAgreement() {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        context.startActivity(intent);
    }

}
