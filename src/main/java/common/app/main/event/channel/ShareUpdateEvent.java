package common.app.main.event.channel;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

/**
 * A column inside a channel tells the channel its float entrance and share url.
 */
public class ShareUpdateEvent {
    public FloatEntrance floatEntrance;
    public String shareUrl;

    /**
     * Both values are passed on as given, and either may be null.
     */
    public ShareUpdateEvent(FloatEntrance floatEntrance, String shareUrl) {
        this.floatEntrance = floatEntrance;
        this.shareUrl = shareUrl;
    }
}
