/*
 * Wires a PlateMoreImageViewHolder to the views of its three-image row and later releases them.
 * The constructor looks up each view under source by resource id and stores it in the matching
 * holder field. unbind clears the holder reference and then every field. The constructor must run
 * before any field is read, and unbind may run only once for each binding.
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

public class ForumHomePlateAdapter$PlateMoreImageViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
     */
    public ForumHomePlateAdapter.PlateMoreImageViewHolder target;

    @UiThread
    public ForumHomePlateAdapter$PlateMoreImageViewHolder_ViewBinding(ForumHomePlateAdapter.PlateMoreImageViewHolder plateMoreImageViewHolder, View source) {
        this.target = plateMoreImageViewHolder;
        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the view is not of the given class; the quoted field name goes into that message so
        // the failing field can be identified.
        plateMoreImageViewHolder.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'"
                , TextView.class);
        // tv_author is bound to the tv_source id, and the next two fields to tv_view_num and
        // tv_time, so the layout must use those ids rather than ids matching the field names.
        plateMoreImageViewHolder.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_author'"
                , TextView.class);
        plateMoreImageViewHolder.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_comments_num'"
                , TextView.class);
        plateMoreImageViewHolder.tv_post_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_post_time'"
                , TextView.class);
        plateMoreImageViewHolder.icon_spread = Utils.findRequiredViewAsType(source, R.id.icon_spread, "field 'icon_spread'"
                , ImageView.class);
        plateMoreImageViewHolder.image_first = Utils.findRequiredViewAsType(source, R.id.image_first, "field 'image_first'"
                , SimpleDraweeView.class);
        plateMoreImageViewHolder.image_second = Utils.findRequiredViewAsType(source, R.id.image_second, "field 'image_second'"
                , SimpleDraweeView.class);
        plateMoreImageViewHolder.image_third = Utils.findRequiredViewAsType(source, R.id.image_third, "field 'image_third'"
                , SimpleDraweeView.class);
        plateMoreImageViewHolder.tv_image_num = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'tv_image_num'"
                , TextView.class);
        plateMoreImageViewHolder.rl_first = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rl_first'"
                , RelativeLayout.class);
        plateMoreImageViewHolder.rl_second = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'rl_second'"
                , RelativeLayout.class);
        plateMoreImageViewHolder.rl_third = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rl_third'"
                , RelativeLayout.class);
        plateMoreImageViewHolder.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'"
                , LinearLayout.class);
        // The three GIF badges are typed as SimpleDraweeView, matching the holder's declarations;
        // the layout views must be of that class or a subclass, or the lookup throws.
        plateMoreImageViewHolder.icon_gif_first = Utils.findRequiredViewAsType(source, R.id.icon_gif_first, "field 'icon_gif_first'"
                , SimpleDraweeView.class);
        plateMoreImageViewHolder.icon_gif_second = Utils.findRequiredViewAsType(source, R.id.icon_gif_second, "field 'icon_gif_second'"
                , SimpleDraweeView.class);
        plateMoreImageViewHolder.icon_gif_third = Utils.findRequiredViewAsType(source, R.id.icon_gif_third, "field 'icon_gif_third'"
                , SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumHomePlateAdapter.PlateMoreImageViewHolder plateMoreImageViewHolder = this.target;
        if (plateMoreImageViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a repeated unbind fails at the check above
        // instead of nulling an already cleared holder.
        this.target = null;
        // Dropping the view references stops the holder from keeping the row's views reachable.
        plateMoreImageViewHolder.tv_title = null;
        plateMoreImageViewHolder.tv_author = null;
        plateMoreImageViewHolder.tv_comments_num = null;
        plateMoreImageViewHolder.tv_post_time = null;
        plateMoreImageViewHolder.icon_spread = null;
        plateMoreImageViewHolder.image_first = null;
        plateMoreImageViewHolder.image_second = null;
        plateMoreImageViewHolder.image_third = null;
        plateMoreImageViewHolder.tv_image_num = null;
        plateMoreImageViewHolder.rl_first = null;
        plateMoreImageViewHolder.rl_second = null;
        plateMoreImageViewHolder.rl_third = null;
        plateMoreImageViewHolder.ll_image = null;
        plateMoreImageViewHolder.icon_gif_first = null;
        plateMoreImageViewHolder.icon_gif_second = null;
        plateMoreImageViewHolder.icon_gif_third = null;
    }
}
