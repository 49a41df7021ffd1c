/*
 * Declares an abstract fragment base that supplies a title and acts as a scroll container.
 */
package com.gardelix.forum.fragment.pai.paiTag;

import com.gardelix.forum.base.BaseFragment;

import ui.scroll.helper.ScrollableContainer;

public abstract class BaseTopicFragment extends BaseFragment implements ScrollableContainer {
    public abstract String getTitle();
}
