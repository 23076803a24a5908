/*
 * Application subclass that holds process-wide static state: the application instance and base
 * context, one shared Toast, the "lock" and "setting" preference stores, and a background flag.
 * Startup order matters. attachBaseContext creates the preference stores and wraps the base
 * context in the saved or system language. onCreate then publishes the instance and context,
 * re-applies the locale to resources and creates the Toast, so the static toast helpers only work
 * after onCreate. Activity lifecycle callbacks count started activities and, on return from the
 * background, send a fixed packet through BleController.
 */
package com.weldera.intelligentlockuser.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldera.intelligentlockuser.R;
import com.weldera.intelligentlockuser.ble.BleController;
import com.inuker.bluetooth.library.BluetoothContext;

public class MyApplication extends Application {
    private static MyApplication instance;
    public static Context appContext;
    public static Toast toast;
    public static PreferenceHelper lockPrefs;
    public static PreferenceHelper settingPrefs;
    public static boolean inBackground = false;
    public int startedActivityCount;

    public static Application getInstance() {
        return instance;
    }

    public static void showShortToast(String text) {

        // Each call inflates a fresh layout into the single shared Toast, so a new message
        // replaces the previous view. The y offset places the toast 400 pixels below vertical
        // center.
        View layout = View.inflate(appContext, R.layout.toast, null);
        TextView textView = layout.findViewById(R.id.touch_toast);
        textView.setText(text);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 400);
        toast.show();
    }

    public static void showLongToast(String text) {

        View layout = View.inflate(appContext, R.layout.toast, null);
        TextView textView = layout.findViewById(R.id.touch_toast);
        textView.setText(text);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 400);
        toast.show();
    }

    private void initLocale() {

        lockPrefs = new PreferenceHelper(this, "lock");
        settingPrefs = new PreferenceHelper(this, "setting");
        // An empty stored language means none was chosen, so the current system language is used
        // instead.
        String language = (String) settingPrefs.get("language", "");
        if (language.isEmpty()) language = getBaseContext().getResources().getConfiguration().locale.getLanguage();
        System.out.println("language21:" + language);
        LocaleUtil.applyLocale(this, language);
    }


    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Android starts the next activity before stopping the previous one, so the count
                // stays above zero while switching screens. It reaches zero only once stops have
                // caught up with starts.
                startedActivityCount++;
                if (inBackground) {
                    inBackground = false;
                    // Runs once per return to the foreground, on the first activity started after
                    // the count reached zero.
                    BleController.sendData(HexUtil.hexToBytes("F56000005FB4"));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    inBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        lockPrefs = new PreferenceHelper(base, "lock");
        settingPrefs = new PreferenceHelper(base, "setting");
        String language = (String) settingPrefs.get("language", "");
        if (language.isEmpty()) language = base.getResources().getConfiguration().locale.getLanguage();
        System.out.println("language11:" + language);
        // attachBaseContext runs before onCreate, so the stores are built here from base rather
        // than this; initLocale rebuilds them later.
        super.attachBaseContext(LocaleUtil.wrapContext(base, language));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the stored language after a system configuration change.
        initLocale();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getBaseContext();
        instance = this;
        BluetoothContext.set(this);
        registerActivityCallbacks();
        initLocale();
        toast = new Toast(this);

    }
}
