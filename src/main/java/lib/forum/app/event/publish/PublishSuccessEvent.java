package lib.forum.app.event.publish;

/** Posted when a reply was published: the posted content, the affair status and the post/thread it belongs to. */
public class PublishSuccessEvent {
    private final Object data;
    private final String content;
    private final int status;
    private final String pid;
    /**
     * Only tid can change, and it is null until setTid is called; the other fields are fixed at
     * construction.
     */
    private String tid;

    public PublishSuccessEvent(Object data, String content, int status, String pid) {
        this.data = data;
        this.content = content;
        this.status = status;
        this.pid = pid;
    }

    public Object getData() { return data; }
    public String getContent() { return content; }
    public int getStatus() { return status; }
    public String getPid() { return pid; }
    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
}
