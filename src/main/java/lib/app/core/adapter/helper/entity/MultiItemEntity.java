package lib.app.core.adapter.helper.entity;

/**
 * An adapter item that names its own view type.
 */
public interface MultiItemEntity {
    /**
     * Adapters pick this item's layout from the returned value, so it must match a registered
     * type.
     */
    int getItemType();
}
