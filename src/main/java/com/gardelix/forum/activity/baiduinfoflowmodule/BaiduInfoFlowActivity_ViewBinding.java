/*
 * Looks up the activity's five views by id in a root view, stores them in its public fields, and
 * clears them again on unbind.
 */
package com.gardelix.forum.activity.baiduinfoflowmodule;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.NoHScrollFixedViewPager;

public class BaiduInfoFlowActivity_ViewBinding implements Unbinder {

    public BaiduInfoFlowActivity target;

    @UiThread
    public BaiduInfoFlowActivity_ViewBinding(BaiduInfoFlowActivity target) {
        // Uses the window's decor view as the lookup root, so each id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaiduInfoFlowActivity_ViewBinding(BaiduInfoFlowActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type, so a layout mismatch surfaces at bind time.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoHScrollFixedViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaiduInfoFlowActivity target = this.target;
        // Because target is nulled right after this check, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.rlTab = null;
        target.tv_title = null;
        target.rl_finish = null;
        target.viewPager = null;
    }
}
