package com.gardelix.forum.fragment.adapter;

import android.content.Context;

/**
 * The hot-plate list held by ForumHomePlateAdapter; the code only creates it.
 */
public class Forum_HotPlateAdapter {
    /**
     * The class holds nothing but the context it was created with.
     */
    public Context context;

    public Forum_HotPlateAdapter(Context context) {
        this.context = context;
    }
}
