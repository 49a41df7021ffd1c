package core.forum.app.adapter.person;

import android.content.Context;

import java.util.ArrayList;

/**
 * The posts list of a tab under a shared header: the same rows and footer as UserDynamicAdapter, on its own list.
 */
public class DynamicListAdapter extends UserDynamicAdapter {
    /**
     * Starts with its own empty list, which callers fill through getData().
     */
    public DynamicListAdapter(Context context) {
        super(context, new ArrayList<>());
    }
}
