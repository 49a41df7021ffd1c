package core.app.main.data;

import common.forum.app.db.DraftHelper;

/** Deleting a stored draft by its id. */
public class DraftUtils {
    /**
     * Passes straight to DraftHelper, which decides what an unknown id does.
     */
    public static void deleteDraft(long id) {
        DraftHelper.deleteDraft(id);
    }
}
