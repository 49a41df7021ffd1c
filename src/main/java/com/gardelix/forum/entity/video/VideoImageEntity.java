package com.gardelix.forum.entity.video;

/**
 * One cell of the trim screen's thumbnail strip: where its frame is saved and whether its extraction has started.
 */
public class VideoImageEntity {
    private String imagePath;
    /**
     * Starts false and only the setter changes it. The path is fixed at construction.
     */
    private boolean async;

    public VideoImageEntity(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
