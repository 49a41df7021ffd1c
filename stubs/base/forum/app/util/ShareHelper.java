/*
 * Each shareTo call only appends channel, tid, title, link, content and image URL, in that order,
 * to the static SHARED list; the other fields are stored but not recorded.
 */
package base.forum.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's share helper over the QQ / WeChat / Weibo SDKs (not served, no such apps here): each
 * share is kept in a list, channel and what was shared, in the order the app asked for them.
 */
public class ShareHelper {

    public static final List<String[]> SHARED = new ArrayList<>();

    private final Context context;
    private String tid = "", title = "", link = "", content = "", imageUrl = "", shareWord;
    private int from, shareType;
    private Object wxParams;
    private Bitmap bitmap;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public ShareHelper(Context context, String tid, String title, String link, String content, String imageUrl, int from, int shareType, Object wxParams, String shareWord) {
        this(context);
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.shareType = shareType;
        this.wxParams = wxParams;
        this.shareWord = shareWord;
    }

    private void share(String channel) {
        SHARED.add(new String[]{channel, tid, title, link, content, imageUrl});
    }

    public void shareToQQ() { share("qq"); }
    public void shareToQZone() { share("qzone"); }
    public void shareToWechat() { share("wechat"); }
    public void shareToWechatMoment() { share("wechat_moment"); }
    public void shareToWeibo() { share("weibo"); }

    public void setTid(String tid) { this.tid = tid; }
    public void setTitle(String title) { this.title = title; }
    public void setLink(String link) { this.link = link; }
    public void setContent(String content) { this.content = content; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setFrom(int from) { this.from = from; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public void setShareType(int shareType) { this.shareType = shareType; }
    public int getShareType() { return shareType; }
    public void setWxParams(Object wxParams) { this.wxParams = wxParams; }
    public void setShareWord(String shareWord) { this.shareWord = shareWord; }
}
