package lib.forum.app.event.chat;

import com.gardelix.forum.entity.chat.ContactsDetailEntity;

/** A user picked for an @-mention: which block (position) and where in its text. */
public class AtSelectEvent {
    private final String position;
    /**
     * The offset in that block's text where the picked user's mention goes.
     */
    private final int selectionStart;
    private final ContactsDetailEntity contactsDetail;

    public AtSelectEvent(String position, int selectionStart, ContactsDetailEntity contactsDetail) {
        this.position = position;
        this.selectionStart = selectionStart;
        this.contactsDetail = contactsDetail;
    }

    public String getPosition() { return position; }
    public int getSelectionStart() { return selectionStart; }
    public ContactsDetailEntity getContactsDetail() { return contactsDetail; }
}
