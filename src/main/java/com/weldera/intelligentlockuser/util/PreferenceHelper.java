/*
 * Wraps one private SharedPreferences file with untyped put and get that pick the typed call from
 * the value's runtime class. A single Editor created in the constructor serves every write, and
 * each put or clear commits synchronously before returning.
 */
package com.weldera.intelligentlockuser.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;


    public PreferenceHelper(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

    public void put(String key, Object value) {
        // Other types are stored as their toString text, so a Double 1.5 becomes "1.5". A null
        // value fails every instanceof test and throws NullPointerException at toString.
        if (value instanceof String) editor.putString(key, (String) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else
            editor.putString(key, value.toString());
        editor.commit();
    }

    public Object get(String key, Object defaultvalue) {
        // The default's class picks the getter, so it must match the stored type, or
        // SharedPreferences throws ClassCastException. A default of any other class returns null.
        if (defaultvalue != null) {
            if (defaultvalue instanceof String)
                return prefs.getString(key, (String) defaultvalue);
            else if (defaultvalue instanceof Integer)
                return prefs.getInt(key, (Integer) defaultvalue);
            else if (defaultvalue instanceof Boolean)
                return prefs.getBoolean(key, (Boolean) defaultvalue);
            else if (defaultvalue instanceof Float)
                return prefs.getFloat(key, (Float) defaultvalue);
            else if (defaultvalue instanceof Long)
                return prefs.getLong(key, (Long) defaultvalue);
            else return null;
        } else {
            // A null default reads the key as a String and returns null when the key is absent.
            return prefs.getString(key, (String) defaultvalue);
        }
    }

}
