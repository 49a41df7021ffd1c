package common.app.main.util.floating;

import android.content.Context;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

import java.util.HashMap;
import java.util.Map;

/**
 * The floating button of each page: made from a column's settings, kept by page name for the page's host.
 */
public class FloatEntranceHelper {

    /**
     * This is shared by all pages for the process's life. An entry stays until updateFloatEntrance
     * removes it.
     */
    private static final Map<String, FloatEntrance> entrances = new HashMap<>();

    /**
     * The float entrance of a column's settings, or null when it has none (no icon).
     */
    public static FloatEntrance createFloatEntrance(FloatEntrance config, Context context) {
        if (config == null || config.getIcon() == null || config.getIcon().isEmpty()) {
            return null;
        }
        // Only icon and direct are copied, so the other fields stay at their defaults.
        FloatEntrance entrance = new FloatEntrance();
        entrance.setIcon(config.getIcon());
        entrance.setDirect(config.getDirect());
        return entrance;
    }

    /**
     * Sets (or with null removes) the float entrance of a page; fallback is used when entrance is null.
     */
    public static void updateFloatEntrance(FloatEntrance entrance, FloatEntrance fallback, String pageName) {
        // With both null, the page's old entry is removed, and getFloatEntrance then returns null.
        FloatEntrance shown = entrance != null ? entrance : fallback;
        if (shown == null) {
            entrances.remove(pageName);
        } else {
            entrances.put(pageName, shown);
        }
    }

    public static FloatEntrance getFloatEntrance(String pageName) {
        return entrances.get(pageName);
    }
}
