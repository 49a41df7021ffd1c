package com.gardelix.forum.base;

import android.view.View;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

/**
 * A column page of the home or of a channel: its layout, float entrance, share url and page callbacks.
 */
public abstract class BaseColumnFragment extends BaseFragment {

    public FloatEntrance floatEntrance;
    public String shareUrl;
    /**
     * Set when the object is built, from the runtime class, so each subclass carries its own name.
     */
    public String pageName = getClass().getSimpleName();

    public abstract int getLayoutId();

    @Override
    public int getLayoutResId() {
        // The base class asks for getLayoutResId(); column pages supply it through getLayoutId().
        return getLayoutId();
    }

    public abstract int getListHeight();

    public abstract FloatEntrance getFloatEntrance();

    public abstract void refreshContent();

    public abstract void onPageShow();

    public abstract void onPageHide();

    public abstract void onModuleChanged(Module module);

    public abstract View getStickyView();

    public abstract String getShareUrl();
}
