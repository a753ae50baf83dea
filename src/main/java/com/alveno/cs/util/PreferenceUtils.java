/*
 * Reads and writes typed SharedPreferences values through static helpers. Overloads without a file
 * name go through getSharedPreferences(context), which falls back to the application instance when
 * context is null. Overloads with a file name use that private file, and a null or empty name
 * selects the default preferences instead. Every write uses commit(), which writes synchronously
 * on the calling thread, and its boolean result is dropped. A read of a key stored under another
 * type throws ClassCastException.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alveno.cs.MyApplication;

public final class PreferenceUtils {

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false. The string getter defaults to "", and the int and long
        // getters to -1.
        return getSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Here context is used as given, with no application fallback, so it must not be null. The
     * same holds for every overload that takes a file name.
     */
    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        return getSharedPreferences(context, fileName).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        getSharedPreferences(context, fileName).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return getSharedPreferences(context, fileName).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putString(Context context, String fileName, String key, String value) {
        getSharedPreferences(context, fileName).edit().putString(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return getSharedPreferences(context).getLong(key, -1);
    }

    public static long getLong(Context context, String key, long value) {
        return getSharedPreferences(context).getLong(key, value);
    }

    public static long getLong(Context context, String fileName, String key, long value) {
        return getSharedPreferences(context, fileName).getLong(key, value);
    }

    public static void putLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        getSharedPreferences(context, fileName).edit().putLong(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, -1);
    }

    public static int getInt(Context context, String key, int value) {
        return getSharedPreferences(context).getInt(key, value);
    }

    public static int getInt(Context context, String fileName, String key, int value) {
        return getSharedPreferences(context, fileName).getInt(key, value);
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        getSharedPreferences(context, fileName).edit().putInt(key, value).commit();
    }

    public static float getFloat(Context context, String fileName, String key, float defaultValue) {
        return getSharedPreferences(context, fileName).getFloat(key, defaultValue);
    }

    public static void putFloat(Context context, String fileName, String key, float value) {
        getSharedPreferences(context, fileName).edit().putFloat(key, value).commit();
    }

    public static void putFloat(Context context, String key, float value) {
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    /**
     * Removes the key from the default preferences only. Use a fileName overload to reach a named
     * file.
     */
    public static void remove(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).commit();
    }

    /**
     * A null or empty fileName clears the default preferences, erasing every key stored there.
     */
    public static void clear(Context context, String fileName) {
        getSharedPreferences(context, fileName).edit().clear().commit();
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Passing null as the file name selects PreferenceManager's default preferences in the
        // overload below.
        return getSharedPreferences(context == null ? MyApplication.getInstance() : context, null);
    }

    public static SharedPreferences getSharedPreferences(@NonNull Context context, String fileName) {
        return TextUtils.isEmpty(fileName) ? PreferenceManager.getDefaultSharedPreferences(context) :
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

}
