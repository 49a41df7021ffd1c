package common.forum.app.event.js;

import com.gardelix.forum.entity.js.JsUploadOptions;

/** Posted when a video trimmed for a web page is ready: which page and callback asked, with what options, and the file. */
public class VideoCropEvent {
    private final int jsType;
    /**
     * Name of the page's script function that receives the result.
     */
    private final String callbackName;
    /**
     * Identifies the web view that asked, so the result can be matched to its page.
     */
    private final String webViewTag;
    private final JsUploadOptions options;
    /**
     * Local path of the trimmed video file.
     */
    private final String path;

    public VideoCropEvent(int jsType, String callbackName, String webViewTag, JsUploadOptions options, String path) {
        this.jsType = jsType;
        this.callbackName = callbackName;
        this.webViewTag = webViewTag;
        this.options = options;
        this.path = path;
    }

    public int getJsType() { return jsType; }
    public String getCallbackName() { return callbackName; }
    public String getWebViewTag() { return webViewTag; }
    public JsUploadOptions getOptions() { return options; }
    public String getPath() { return path; }
}
