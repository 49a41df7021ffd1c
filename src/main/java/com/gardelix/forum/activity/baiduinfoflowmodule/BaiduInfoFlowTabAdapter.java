/*
 * Serves pre-built fragments to a view pager, with tab titles taken from a parallel list of tab
 * entities.
 */
package com.gardelix.forum.activity.baiduinfoflowmodule;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gardelix.forum.entity.baiduflow.BaiduTabEntity;

import java.util.List;

public class BaiduInfoFlowTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<BaiduTabEntity> tabEntities;

    /**
     * Both lists are kept by reference. The page count comes from fragments, so tabEntities must
     * be at least as long, or getPageTitle throws for the extra positions.
     */
    public BaiduInfoFlowTabAdapter(FragmentManager fm, List<Fragment> fragments, List<BaiduTabEntity> tabEntities) {
        super(fm);
        this.fragments = fragments;
        this.tabEntities = tabEntities;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabEntities.get(position).tabName;
    }
}
