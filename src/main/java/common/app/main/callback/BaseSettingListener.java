package common.app.main.callback;

/**
 * Told when the app's base settings are ready.
 */
public interface BaseSettingListener {
    /**
     * isFromCache tells whether the settings were read from a cache.
     */
    void onBaseSettingReceived(boolean isFromCache);
}
