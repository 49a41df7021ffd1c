/*
 * A process-wide singleton that holds the gift chosen in the gift dialog and the cells listening
 * for it, one listener per gift id. select stores the gift and tells every registered cell, in
 * registration order. clear resets the choice, calls onClear on each cell and then drops them all,
 * so cells must register again for the next dialog.
 */
package common.app.core.widget.dialog.gift;

import com.gardelix.forum.entity.gift.GiftDialogEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The gift chosen in the gift dialog: cells register by gift id and hear every selection.
 */
public class GiftSelectManager {

    private static final GiftSelectManager INSTANCE = new GiftSelectManager();

    private final Map<Integer, OnSelectListener> listeners = new LinkedHashMap<>();
    private GiftDialogEntity selected;

    public static GiftSelectManager getInstance() {
        return INSTANCE;
    }

    public void register(int gid, OnSelectListener listener) {
        // Registering again with the same gid replaces the earlier listener and keeps its original
        // place in the order.
        listeners.put(gid, listener);
        // The new listener hears the current choice at once, which is null while nothing is
        // chosen.
        listener.onSelect(selected);
    }

    public void select(GiftDialogEntity gift) {
        selected = gift;
        for (OnSelectListener listener : listeners.values()) {
            listener.onSelect(gift);
        }
    }

    public GiftDialogEntity getSelected() {
        return selected;
    }

    public void clear() {
        selected = null;
        for (OnSelectListener listener : listeners.values()) {
            listener.onClear();
        }
        // Listeners are removed after they are told, so a cleared manager keeps no cell
        // references.
        listeners.clear();
    }

    public interface OnSelectListener {
        void onClear();

        void onSelect(GiftDialogEntity selected);
    }
}
