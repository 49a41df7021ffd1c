/*
 * Binds the two image views of a ForumPublishPhotoAdapter item holder by id, and releases them
 * again in unbind.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class ForumPublishPhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public ForumPublishPhotoAdapter.ItemViewHolder target;

    @UiThread
    public ForumPublishPhotoAdapter$ItemViewHolder_ViewBinding(ForumPublishPhotoAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the item layout, and names the
        // field in its message.
        target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field \'image\'", SimpleDraweeView.class);
        target.icon_pic_del = Utils.findRequiredViewAsType(source, R.id.icon_pic_del, "field \'icon_pic_del\'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumPublishPhotoAdapter.ItemViewHolder target = this.target;
        // A second unbind call throws instead of silently succeeding, because target is cleared
        // right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.icon_pic_del = null;
    }
}
