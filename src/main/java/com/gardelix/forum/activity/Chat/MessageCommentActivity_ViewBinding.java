/*
 * Looks up the activity's five required views by id under a given root view and stores them in its
 * public fields, then sets those fields back to null on unbind. The one-argument constructor uses
 * the window's decor view as the root. findRequiredViewAsType includes the field name in the error
 * it raises when a view is missing or has the wrong type.
 */
package com.gardelix.forum.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardelix.forum.R;

public class MessageCommentActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    public MessageCommentActivity target;

    //与Activity绑定
    @UiThread
    public MessageCommentActivity_ViewBinding(MessageCommentActivity target) {
        // The decor view holds the whole inflated layout, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageCommentActivity_ViewBinding(MessageCommentActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rl_clean = Utils.findRequiredViewAsType(source,R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }


    //Activity解绑
    @CallSuper
    @Override
    public void unbind() {
        MessageCommentActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.rl_finish = null;
        target.rl_clean=null;
        target.recyclerView = null;
        target.swiperefreshlayout = null;
    }
}
