package com.gardelix.forum.scroll;

import com.gardelix.forum.base.BaseFragment;

/**
 * A page under a shared header: its scrolls go to scrollTabHolder; init() runs once the view exists.
 */
public abstract class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {
    /**
     * Null until setScrollTabHolder is called; a page must check it before passing scrolls up.
     */
    public ScrollTabHolder scrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }

    public abstract int getLayoutId();

    /**
     * Called from initData, which runs after getLayoutId's layout is in place.
     */
    public abstract void init();

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public void initData() {
        init();
    }
}
