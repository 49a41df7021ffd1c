package com.gardelix.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.activity.infoflowmodule.InfoFlowPaiAdapter;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A feed host that also shows posts: it keeps the modules of horizontal post lists and of "sai" posts apart, and
 * takes posts out of the feed when the user hides them.
 */
public class PaiDelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * Trimmed together with the main list in handleItemAction, so a hidden post is kept in none of
     * the three.
     */
    private final List<QfModuleAdapter> paiHorizontalAdapters = new ArrayList<>();
    private final List<QfModuleAdapter> saiAdapters = new ArrayList<>();

    public PaiDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    public List<QfModuleAdapter> getPaiHorizontalAdapters() {
        return paiHorizontalAdapters;
    }

    public List<QfModuleAdapter> getSaiAdapters() {
        return saiAdapters;
    }

    /**
     * Takes the post with the given id out of the feed.
     */
    public void handleItemAction(int postId) {
        // The same test runs on all three lists. Only InfoFlowPaiAdapter modules are checked, and
        // every one with the id is removed.
        for (List<QfModuleAdapter> list : Arrays.asList(getAdapters(), paiHorizontalAdapters, saiAdapters)) {
            list.removeIf(a -> a instanceof InfoFlowPaiAdapter && ((InfoFlowPaiAdapter) a).getEntity().getId() == postId);
        }
        // Hands the trimmed main list back to setQfAdapters.
        update();
    }

    /**
     * Shows the modules as they are now.
     */
    public void update() {
        // Passes the host's own list back to itself, so callers change getAdapters() first and
        // then call this.
        setQfAdapters(getAdapters());
    }
}
