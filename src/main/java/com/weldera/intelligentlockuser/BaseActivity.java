/*
 * Applies the saved language choice to the context of each subclass and provides a shared modal
 * loading dialog that closes itself after three seconds. When a screen opened for a result returns
 * and the "isUpdateLanguage" setting is set, the activity is recreated so the new language takes
 * effect. Subclasses call showLoading and hideLoading, and onDestroy hides the dialog so it does
 * not outlive the activity.
 */
package com.weldera.intelligentlockuser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.weldera.intelligentlockuser.util.LocaleUtil;
import com.weldera.intelligentlockuser.util.MyApplication;

import me.wangyuwei.loadingview.LoadingView;

public class BaseActivity extends AppCompatActivity {
    public LoadingView loadingView;
    public AlertDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        String language;
        // The device locale only picks the fallback: when no "language" setting is stored, Chinese
        // locales get "zh" and all others get "en".
        if (LocaleUtil.isChineseLocale(newBase)) {
            language = (String) MyApplication.settingPrefs.get("language", "zh");
        } else {
            language = (String) MyApplication.settingPrefs.get("language", "en");
        }
        super.attachBaseContext(LocaleUtil.wrapContext(newBase, language));
    }

    public void showLoading() {
        // Dismisses any earlier dialog first, so the fields always refer to the newest one and an
        // older dialog is not left on screen with no reference to close it.
        hideLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        View view = View.inflate(this, R.layout.loading, null);
        builder.setView(view);
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.start();
        loadingDialog = builder.create();
        loadingDialog.show();
        // 3 秒后自动关闭加载框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This delayed call dismisses whatever dialog the fields hold when it fires. If
                // showLoading ran again within the 3 s, that is the newer dialog.
                hideLoading();
            }
        }, 3000);
    }

    public void hideLoading() {
        // The null and isShowing checks let this run when nothing was ever shown or the dialog was
        // already dismissed, as happens with the timer, explicit calls and onDestroy.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingView != null) {
            loadingView.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared before recreate(), so the recreated activity does not find it set
        // and recreate again on its next result.
        boolean isUpdateLanguage = (boolean) MyApplication.settingPrefs.get("isUpdateLanguage", false);
        if (isUpdateLanguage) {
            MyApplication.settingPrefs.put("isUpdateLanguage", false);
            this.recreate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not still attached when the
        // activity goes away.
        hideLoading();
        super.onDestroy();
    }
}
