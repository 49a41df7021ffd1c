package lib.forum.app.event.forum;

/** The answer of a web page's custom reply, for the page (tag) and its callback. */
public class CustomReplyEvent {
    /**
     * Set after construction; each field stays null until its setter is called.
     */
    private String tag;
    private String callbackName;
    private Object callbackParam;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getCallbackName() { return callbackName; }
    public void setCallbackName(String callbackName) { this.callbackName = callbackName; }
    public Object getCallbackParam() { return callbackParam; }
    public void setCallbackParam(Object callbackParam) { this.callbackParam = callbackParam; }
}
