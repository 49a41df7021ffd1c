/*
 * Connects a PlateNoImageViewHolder to the five views of its text-only row: the constructor finds
 * each required view by id under source and assigns it to the holder, and unbind nulls the target
 * and those fields, throwing if it has already run.
 */
package com.gardelix.forum.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardelix.forum.R;

public class ForumHomePlateAdapter$PlateNoImageViewHolder_ViewBinding implements Unbinder {
    public ForumHomePlateAdapter.PlateNoImageViewHolder target;

    @UiThread
    public ForumHomePlateAdapter$PlateNoImageViewHolder_ViewBinding(ForumHomePlateAdapter.PlateNoImageViewHolder plateNoImageViewHolder, View source) {
        this.target = plateNoImageViewHolder;
        plateNoImageViewHolder.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'"
                , TextView.class);
        // tv_author reads the tv_source id and tv_comments_num reads tv_view_num; a missing or
        // wrongly typed view makes the lookup throw IllegalStateException naming the field.
        plateNoImageViewHolder.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_author'"
                , TextView.class);
        plateNoImageViewHolder.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_comments_num'"
                , TextView.class);
        plateNoImageViewHolder.tv_post_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_post_time'"
                , TextView.class);
        plateNoImageViewHolder.icon_spread = Utils.findRequiredViewAsType(source, R.id.icon_spread, "field 'icon_spread'"
                , ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumHomePlateAdapter.PlateNoImageViewHolder plateNoImageViewHolder = this.target;
        if (plateNoImageViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so a second unbind hits the check above.
        this.target = null;
        plateNoImageViewHolder.tv_title = null;
        plateNoImageViewHolder.tv_author = null;
        plateNoImageViewHolder.tv_comments_num = null;
        plateNoImageViewHolder.tv_post_time = null;
        plateNoImageViewHolder.icon_spread = null;
    }
}
