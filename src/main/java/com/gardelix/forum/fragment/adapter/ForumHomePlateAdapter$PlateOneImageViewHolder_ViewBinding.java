/*
 * Connects a PlateOneImageViewHolder to its single-image row: the constructor looks up nine views
 * by id under source and stores each in the holder, and unbind clears the target and all nine
 * fields. Lookups run in the order shown, so the first missing or wrongly typed view aborts
 * construction with an IllegalStateException naming that field.
 */
package com.gardelix.forum.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;

public class ForumHomePlateAdapter$PlateOneImageViewHolder_ViewBinding implements Unbinder {
    public ForumHomePlateAdapter.PlateOneImageViewHolder target;

    @UiThread
    public ForumHomePlateAdapter$PlateOneImageViewHolder_ViewBinding(ForumHomePlateAdapter.PlateOneImageViewHolder plateOneImageViewHolder, View source) {
        this.target = plateOneImageViewHolder;
        plateOneImageViewHolder.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'"
                , TextView.class);
        // The author and comment-count fields use the tv_source and tv_view_num ids, not ids
        // matching their names.
        plateOneImageViewHolder.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_author'"
                , TextView.class);
        plateOneImageViewHolder.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_comments_num'"
                , TextView.class);
        plateOneImageViewHolder.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'"
                , SimpleDraweeView.class);
        plateOneImageViewHolder.tv_image_num = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'tv_image_num'"
                , TextView.class);
        plateOneImageViewHolder.icon_spread = Utils.findRequiredViewAsType(source, R.id.icon_spread, "field 'icon_spread'"
                , ImageView.class);
        // icon_gif is an ImageView here, unlike the SimpleDraweeView badges of the three-image
        // row.
        plateOneImageViewHolder.icon_gif = Utils.findRequiredViewAsType(source, R.id.icon_gif, "field 'icon_gif'"
                , ImageView.class);
        plateOneImageViewHolder.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'"
                , LinearLayout.class);
        // The field is named rlImage while its id is rl_image; the quoted name in the error
        // message follows the field.
        plateOneImageViewHolder.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'"
                , RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumHomePlateAdapter.PlateOneImageViewHolder plateOneImageViewHolder = this.target;
        if (plateOneImageViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind fail fast at the null check.
        this.target = null;
        plateOneImageViewHolder.tv_title = null;
        plateOneImageViewHolder.tv_author = null;
        plateOneImageViewHolder.tv_comments_num = null;
        plateOneImageViewHolder.image = null;
        plateOneImageViewHolder.tv_image_num = null;
        plateOneImageViewHolder.icon_spread = null;
        plateOneImageViewHolder.icon_gif = null;
        plateOneImageViewHolder.ll_bottom = null;
        plateOneImageViewHolder.rlImage = null;
    }
}
