/*
 * Wraps one private SharedPreferences file named app_prefs with typed get and put methods. The
 * file is looked up through the application context on every call. A getter returns the given
 * default when its key is missing, and each put saves with apply.
 */
package common.base.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import common.base.util.AppContextHolder;

/**
 * The app's saved settings (one SharedPreferences file).
 */
public class PreferenceHelper {

    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Android caches SharedPreferences by name, so each call returns the same instance; the
        // application context must already be set.
        return AppContextHolder.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
