package g.q.a.p.o1;

/** The answer to a web page's call: its callback's name, the page (tag), the JSON handed to it and a status (1 ok, 0 error). */
public class JsCallbackEvent {
    private final String callbackName;
    private final String tag;
    private final String data;
    private final int status;

    /**
     * Arguments run name, page tag, JSON, status; all fields are final, so one event reaches every
     * listener unchanged.
     */
    public JsCallbackEvent(String callbackName, String tag, String data, int status) {
        this.callbackName = callbackName;
        this.tag = tag;
        this.data = data;
        this.status = status;
    }

    public String getCallbackName() { return callbackName; }
    public String getTag() { return tag; }
    public String getData() { return data; }
    public int getStatus() { return status; }
}
