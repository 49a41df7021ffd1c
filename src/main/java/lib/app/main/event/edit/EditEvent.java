/*
 * Mutable holder for one composer message: senders fill only the fields their type needs, and
 * unset ones read as null, 0 or false.
 */
package lib.app.main.event.edit;

import android.widget.EditText;
import android.widget.GridView;

import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import java.util.List;

/** Bus event of the reply composer: focus/emoji/hide-emoji from the blocks, and each uploaded attachment key. */
public class EditEvent {
    /**
     * A plain string key with no checked values, so a receiver should compare it before reading
     * the other fields.
     */
    private String type;
    private int position;
    private boolean focus;
    /**
     * The input and grid fields hold live widgets, so an event kept after its screen closes keeps
     * that screen in memory.
     */
    private EditText editText;
    private ForumQiNiuKeyEntity qiNiuKeyEntity;
    private List<?> emojiList;
    private GridView emojiView;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public boolean hasFocus() { return focus; }
    public void setFocus(boolean focus) { this.focus = focus; }
    public EditText getEditText() { return editText; }
    public void setEditText(EditText editText) { this.editText = editText; }
    public ForumQiNiuKeyEntity getQiNiuKeyEntity() { return qiNiuKeyEntity; }
    public void setQiNiuKeyEntity(ForumQiNiuKeyEntity qiNiuKeyEntity) { this.qiNiuKeyEntity = qiNiuKeyEntity; }
    public List<?> getEmojiList() { return emojiList; }
    public void setEmojiList(List<?> emojiList) { this.emojiList = emojiList; }
    public GridView getEmojiView() { return emojiView; }
    public void setEmojiView(GridView emojiView) { this.emojiView = emojiView; }
}
