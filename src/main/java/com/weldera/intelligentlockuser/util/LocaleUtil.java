/*
 * Resolves a language code to a Locale and applies it to an app's resources; only "en" and "zh"
 * are mapped. getLocale is the resolution path used both by applyLocale, which updates the given
 * context's Resources in place, and by wrapContext, which on Android N and later returns a new
 * configuration context. isChineseLocale reads back the language of the current resource
 * configuration.
 */
package com.weldera.intelligentlockuser.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class LocaleUtil {
    private static HashMap<String, Locale> localeMap = new HashMap<String, Locale>(7) {
        {
            put("en", Locale.ENGLISH);
            put("zh", Locale.SIMPLIFIED_CHINESE);
        }
    };

    /**
     * Get the locale for a language code.
     *
     * @param localeCode the code of the locale
     * @return the supported locale for the code; otherwise the device locale if its language is supported,
     * else English.
     */
    public static Locale getLocale(String localeCode) {
        // A null or unmapped code falls through to the device check. For example, code "fr" on a
        // zh_TW device returns zh_TW itself, not SIMPLIFIED_CHINESE.
        if (isSupportedLanguage(localeCode)) return localeMap.get(localeCode);

        Locale deviceLocale = Locale.getDefault();
        for (String key : localeMap.keySet()) {
            Locale locale = localeMap.get(key);
            if (TextUtils.equals(locale.getLanguage(), deviceLocale.getLanguage())) return deviceLocale;
        }

        return Locale.ENGLISH;
    }

    public static void applyLocale(Context context, String localeCode) {
        Resources res = context.getResources();
        Configuration newConfig = res.getConfiguration();
        Locale locale = getLocale(localeCode);
        // setLocale exists from API 17; older versions assign the public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) newConfig.setLocale(locale);
        else newConfig.locale = locale;
        res.updateConfiguration(newConfig, res.getDisplayMetrics());
    }

    public static boolean isChineseLocale(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        System.out.println("language:" + language);
        if (language.equals(new Locale("zh", "", "").getLanguage())) {
            return true;
        }
        return false;
    }

    public static Context wrapContext(Context context, String language) {
        // Below N the context is returned unchanged, which leaves locale changes to applyLocale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? createLocaleContext(context, language) : context;
    }


    private static boolean isSupportedLanguage(String localeCode) {
        return localeMap.containsKey(localeCode);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocale(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // On N and later, resources resolve against the LocaleList, so it is replaced too, with
        // the chosen locale as its only entry.
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }


}
