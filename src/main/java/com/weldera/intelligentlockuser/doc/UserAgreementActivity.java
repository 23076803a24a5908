/*
 * Shows the user agreement page bundled in the app assets in a WebView, with an up arrow in the
 * action bar that closes the screen.
 */
package com.weldera.intelligentlockuser.doc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldera.intelligentlockuser.R;

public class UserAgreementActivity extends AppCompatActivity {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // Must follow setContentView, since the WebView is found in the layout just set.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebSettings webSetting = webview.getSettings();

        // The page gets DOM storage and JavaScript, and images are not blocked.
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        // With a WebViewClient set, links open inside this WebView instead of in an outside
        // browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl("file:////android_asset/userAgreement.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home; finish returns to the
            // previous screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
