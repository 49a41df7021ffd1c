package common.app.core.db;

import common.forum.app.db.DraftHelper;

/** Deleting a stored draft by its id. */
public class DraftDbHelper {
    /**
     * Passes the id straight to DraftHelper and returns nothing.
     */
    public static void deleteDraft(long id) {
        DraftHelper.deleteDraft(id);
    }
}
