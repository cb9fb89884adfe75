/*
 * Each instance wraps the one SharedPreferences store its constructor picked. Every put writes one
 * key with apply. A get returns the default when the key is absent, and throws ClassCastException
 * when the key holds another type, such as after putInt followed by getString on the same key.
 */
package com.melratro.smartriders.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps one SharedPreferences store: the app's default store, or the named one.
 */
public class PrefsHelper {

    private final Context context;
    private final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        // Only the application context is kept, so a screen passed in is never held.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public PrefsHelper(Context context, String prefsName) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply returns before the disk write, but a get right after it already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Clears the whole named store.
     */
    public void clearPrefs(String prefsName) {
        // Clears the store named by prefsName, whichever store this instance wraps; apply empties
        // it in memory at once.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
