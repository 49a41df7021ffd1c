package common.forum.app.event.video;

/** Posted when a picked video has been edited: where it goes (block index), its file and size. */
public class CloseEvent {
    /**
     * Index of the block the video is inserted at.
     */
    private int addPosition;
    private String path;
    /**
     * Pixel size of the edited video.
     */
    private int width;
    private int height;
    /**
     * Id of the picked video.
     */
    private long videoId;

    public int getAddPosition() { return addPosition; }
    public void setAddPosition(int addPosition) { this.addPosition = addPosition; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getVideoId() { return videoId; }
    public void setVideoId(long videoId) { this.videoId = videoId; }
}
