package lib.forum.app.emoji.model;

/** One emoji of the panel: its code, e.g. "[smile]", and the character shown for it. */
public class EmojiAdapterItem {
    /**
     * The text insertEmoji writes into the input and deleteEmoji removes as a whole.
     */
    private final String code;
    private final String glyph;

    public EmojiAdapterItem(String code, String glyph) {
        this.code = code;
        this.glyph = glyph;
    }

    public String getCode() { return code; }
    public String getGlyph() { return glyph; }
}
