package com.gardelix.forum.entity.common;

import java.io.Serializable;

/**
 * An image attached to an item: its address and size in pixels.
 */
public class CommonAttachEntity implements Serializable {
    /**
     * There is no serialVersionUID, so changing a field breaks reading older serialized copies.
     */
    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
