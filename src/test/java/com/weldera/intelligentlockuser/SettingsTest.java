/*
 * Checks that PreferenceHelper.get picks how to read a key from the type of its default. It also
 * checks how LocaleUtil turns a code or the device language into a locale and tells whether a
 * context is Chinese. The second test changes the JVM default locale and restores it in finally,
 * so later tests see the device default again.
 */
package com.weldera.intelligentlockuser;

import android.content.res.Configuration;

import com.weldera.intelligentlockuser.util.LocaleUtil;
import com.weldera.intelligentlockuser.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PreferenceHelper's typed reads and LocaleUtil's choice of locale. */
public class SettingsTest extends AppTest {
    @Test
    public void theDefaultsTypePicksTheRead() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "test");
        prefs.put("openType", 1);
        prefs.put("isFirst", false);
        prefs.put("when", 5L);
        prefs.put("ran_code", "3a");
        assertEquals(1, prefs.get("openType", 0));
        assertEquals(false, prefs.get("isFirst", true));
        assertEquals(5L, prefs.get("when", 0L));
        assertEquals("3a", prefs.get("ran_code", ""));
        // A key never stored gives back its float default.
        assertEquals(2.5f, prefs.get("missing", 2.5f));
        // A null default still reads the stored string.
        assertEquals("3a", prefs.get("ran_code", null));
        // A char default reads nothing, so the result is null although the key holds "3a".
        assertNull(prefs.get("ran_code", 'c'));
        prefs.clear();
        // After clear the key is gone, so the empty default comes back.
        assertEquals("", prefs.get("ran_code", ""));
    }

    @Test
    public void supportedCodesWinElseTheDeviceLanguageElseEnglish() {
        Locale device = Locale.getDefault();
        try {
            assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleUtil.getLocale("zh"));
            Locale.setDefault(Locale.UK);
            // fr is not taken, so the device default, UK here, wins.
            assertEquals(Locale.UK, LocaleUtil.getLocale("fr"));
            Locale.setDefault(Locale.GERMANY);
            // zh-CN is not taken as a code and the German device language is not used, so English
            // is left.
            assertEquals(Locale.ENGLISH, LocaleUtil.getLocale("zh-CN"));
        } finally {
            Locale.setDefault(device);
        }
        Configuration config = new Configuration();
        config.setLocale(Locale.TRADITIONAL_CHINESE);
        // Traditional Chinese counts as Chinese too, not only the simplified locale given for zh.
        assertTrue(LocaleUtil.isChineseLocale(RuntimeEnvironment.getApplication().createConfigurationContext(config)));
        assertFalse(LocaleUtil.isChineseLocale(LocaleUtil.wrapContext(RuntimeEnvironment.getApplication(), "en")));
    }
}
