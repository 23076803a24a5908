package com.weldera.intelligentlockuser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.weldera.intelligentlockuser.doc.PrivacyActivity;
import com.weldera.intelligentlockuser.doc.UserAgreementActivity;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Privacy policy and user agreement from the consent popup and from the about tab. */
public class DocumentsTest extends AppTest {
    private static void opens(Activity from, View root, int id, Class<? extends Activity> cls, String page) {
        click(root, id);
        WebView web = next(from, cls).findViewById(R.id.webview);
        assertEquals("file:////android_asset/" + page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bothPagesOpenFromThePopupAndTheAboutTab() {
        MainActivity main = start(MainActivity.class);
        View popup = dialog();
        opens(main, popup, R.id.privacy, PrivacyActivity.class, "privacy.html");
        opens(main, popup, R.id.userAgreement, UserAgreementActivity.class, "userAgreement.html");
        ((CheckBox) popup.findViewById(R.id.privacyCheckBox)).setChecked(true);
        click(popup, R.id.confirm);

        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(1).performClick();
        View about = bar.getFragmentManager().getFragments().get(1).getView();
        opens(main, about, R.id.privacy, PrivacyActivity.class, "privacy.html");
        opens(main, about, R.id.userAgreement, UserAgreementActivity.class, "userAgreement.html");
    }
}
