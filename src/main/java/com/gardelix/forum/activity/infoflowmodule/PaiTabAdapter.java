/*
 * Supplies one sticky row holding a two-tab TabLayout for a vlayout module list; the tab titles
 * are the two strings in the titles list. The tabs and the selection listener passed to the
 * constructor are set up in the view holder's constructor. So bindItem has nothing to do, and tab
 * changes are handled entirely by that listener.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.gardelix.forum.R;
import com.gardelix.forum.base.module.QfModuleAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class PaiTabAdapter extends QfModuleAdapter<List<String>, RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private TabLayout.OnTabSelectedListener tabListener;
    /**
     * Filled with exactly two titles in the constructor, before any holder is created; the holder
     * reads indexes 0 and 1.
     */
    private List<String> titles = new ArrayList<>();

    public PaiTabAdapter(Context context, TabLayout.OnTabSelectedListener listener) {
        super();
        this.context = context;
        tabListener = listener;
        inflater = LayoutInflater.from(context);
        titles.add("最新动态");
        titles.add("好友动态");
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A sticky layout helper keeps the tab row pinned while the list scrolls.
        return new StickyLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 1013;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public List<String> getTrackItem() {
        // The titles list itself is returned as the tracked item.
        return titles;
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder viewHolder, int i, int i2) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaiTabViewHolder(inflater.inflate(R.layout.item_info_flow_pai_tab, parent, false));
    }

    public class PaiTabViewHolder extends RecyclerView.ViewHolder {
        TabLayout tabLayout;
        public PaiTabViewHolder(View itemView) {
            super(itemView);
            tabLayout = itemView.findViewById(R.id.tabLayout);
            // Tabs are added once per holder. A recycled holder is not rebuilt, so its tabs and
            // listener stay as they were created.
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
            tabLayout.addOnTabSelectedListener(tabListener);
        }
    }
}
