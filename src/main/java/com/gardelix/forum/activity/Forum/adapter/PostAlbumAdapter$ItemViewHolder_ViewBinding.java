/*
 * Looks up the image and delete icon of a PostAlbumAdapter item holder by id, and clears them in
 * unbind.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;

import butterknife.internal.Utils;

public class PostAlbumAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public PostAlbumAdapter.ItemViewHolder target;

    @UiThread
    public PostAlbumAdapter$ItemViewHolder_ViewBinding(PostAlbumAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the inflated layout lacks that
        // id.
        target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field \'image\'", SimpleDraweeView.class);
        target.icon_pic_del = Utils.findRequiredViewAsType(source, R.id.icon_pic_del, "field \'icon_pic_del\'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostAlbumAdapter.ItemViewHolder target = this.target;
        // target doubles as the bound flag: once it is nulled, calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.icon_pic_del = null;
    }
}
