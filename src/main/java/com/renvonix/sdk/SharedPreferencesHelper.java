/*
 * Reads and writes single values in the private preferences file named after the package, the same
 * file AdConfig opens directly. The typed getter or putter is chosen from the runtime class of the
 * default or value.
 */
package com.renvonix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, in the file named after the package that the other callers use too.
 * A value is read as the type of its default: Boolean, Integer, Long, Float or String.
 */
public class SharedPreferencesHelper {

    /**
     * Any default that is not Boolean, Integer, Long or Float falls through to getString. A null
     * default returns the stored string or null, and another type such as Double throws
     * ClassCastException. A key stored as one type and read with a default of another also throws
     * ClassCastException, so each key must keep one type.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = preferences(context);
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        }
        return sharedPreferences.getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other value is stored as its text, so a later get with a matching String
            // default reads it back as a String.
            editor.putString(key, String.valueOf(value));
        }
        // commit writes to disk before put returns; its boolean result is not checked.
        editor.commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
