package com.weldera.intelligentlockuser.doc;

import android.os.Bundle;

/**
 * Shows the bundled privacy.html, as UserAgreementActivity shows its page; PrivacyActivity_ViewBinding
 * binds webview.
 */
public class PrivacyActivity extends UserAgreementActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview.loadUrl("file:////android_asset/privacy.html");
    }
}
