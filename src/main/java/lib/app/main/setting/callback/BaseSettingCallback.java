package lib.app.main.setting.callback;

/**
 * Told once AppConfig.requestBaseSetting has the app's base settings: true when they are held, false when the
 * server could not give them.
 */
public interface BaseSettingCallback {
    /**
     * One boolean covers both outcomes; no error detail is passed.
     */
    void onBaseSettingReceived(boolean received);
}
