/*
 * Styles mention and topic text with the skin's main colour. Mention markup "[at uid=N]name[/at]"
 * is either read into uids and user objects, or rewritten to "@name" and coloured. parse colours
 * each "@name" run. The reply-line builders colour the nicknames and append the content with or
 * without mention colouring. parseContent also colours each "#topic#" of the given topics.
 */
package common.app.core.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text with @mentions: each "@name" is shown in the app's main colour.
 */
public class AtUidParser {

    private static final Pattern AT = Pattern.compile("@[^\\s@:：,，]+");

    /**
     * Group 1 is the numeric uid. Group 2 is the name, matched lazily up to the first closing tag,
     * so adjacent mentions stay separate.
     */
    private static final Pattern AT_MARKUP = Pattern.compile("\\[at uid=(\\d+)\\](.*?)\\[/at\\]");

    /** The uids of the mentions in a text with mention markup "[at uid=N]name[/at]" (PasteEditText.getAbbContent). */
    public static java.util.List<String> parseAtUids(String content) {
        java.util.List<String> uids = new java.util.ArrayList<>();
        // Null content yields an empty list rather than an exception.
        Matcher m = AT_MARKUP.matcher(content == null ? "" : content);
        while (m.find()) uids.add(m.group(1));
        return uids;
    }

    public static java.util.List<lib.base.model.at.AtUserObject> parseAtObjects(String content) {
        java.util.List<lib.base.model.at.AtUserObject> users = new java.util.ArrayList<>();
        Matcher m = AT_MARKUP.matcher(content == null ? "" : content);
        while (m.find()) {
            lib.base.model.at.AtUserObject user = new lib.base.model.at.AtUserObject();
            // The uid group is all digits, so parseInt only fails for values beyond int range.
            user.setUid(Integer.parseInt(m.group(1)));
            user.setName(m.group(2));
            users.add(user);
        }
        return users;
    }

    /** An input's text with mention markup shown as "@name", each mention in the main colour. */
    public static SpannableStringBuilder formatInputContent(Context context, TextView textView, String content) {
        // For example, "[at uid=5]Ann[/at] hi" becomes "@Ann hi", and parse then colours "@Ann".
        return parse(context, textView, AT_MARKUP.matcher(content == null ? "" : content).replaceAll("@$2"));
    }

    public static SpannableStringBuilder parse(Context context, TextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // The matcher reads the builder itself, so span positions match the text exactly.
        Matcher m = AT.matcher(builder);
        while (m.find()) {
            builder.setSpan(new ForegroundColorSpan(ConfigHelper.getColorMainInt(context)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * A reply line "name: content", the name in the main colour.
     */
    public static void setReplyText(Context context, TextView textView, String nickname, String content, int userId, boolean withAt) {
        // Passing no reply nickname drops the "reply to" part.
        setReplyToText(context, textView, nickname, null, content, userId, 0, withAt);
    }

    /**
     * A reply line "name reply to other: content" (no "reply to" part without the other name).
     */
    public static void setReplyToText(Context context, TextView textView, String nickname, String replyNickname, String content, int userId, int replyUserId, boolean withAt) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = ConfigHelper.getColorMainInt(context);
        // A null nickname adds an empty coloured run, so the line starts with ": ".
        appendColored(builder, nickname == null ? "" : nickname, color);
        if (replyNickname != null && !replyNickname.isEmpty()) {
            builder.append(" reply to ");
            appendColored(builder, replyNickname, color);
        }
        // With withAt, mentions in the content are coloured; otherwise null content is shown as
        // empty text.
        builder.append(": ").append(withAt ? parse(context, textView, content) : (content == null ? "" : content));
        textView.setText(builder);
    }

    private static void appendColored(SpannableStringBuilder builder, String text, int color) {
        // The span covers only the text just appended, not earlier parts of the line.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A post's text with its @mentions and its topics ("#name#") in the main colour.
     */
    public static SpannableStringBuilder parseContent(Context context, TextView textView, String content, String rawContent, boolean withAt,
                                                      java.util.List<com.gardelix.forum.entity.pai.TopicEntity.DataEntity> topics, int sideId, int from, boolean withTopic) {
        // Mentions are coloured first; topic spans are then added on top of the same builder.
        SpannableStringBuilder builder = withAt ? parse(context, textView, content) : new SpannableStringBuilder(content == null ? "" : content);
        if (withTopic && topics != null) {
            for (com.gardelix.forum.entity.pai.TopicEntity.DataEntity topic : topics) {
                String tag = "#" + topic.getName() + "#";
                // Each search resumes after the previous match, so repeats are found without
                // overlap. For example, "#a# #a#" colours both occurrences of "#a#".
                for (int i = builder.toString().indexOf(tag); i >= 0; i = builder.toString().indexOf(tag, i + tag.length())) {
                    builder.setSpan(new ForegroundColorSpan(ConfigHelper.getColorMainInt(context)), i, i + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }
}
