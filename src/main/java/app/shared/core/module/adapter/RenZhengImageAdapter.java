/*
 * Lists one square image per attachment, each a third of the screen width across, loaded through
 * ImageLoader from the attachment's url. A null list is replaced by an empty one, so the adapter
 * then shows no items instead of failing. Item views are built in code and wrapped in an anonymous
 * ViewHolder, with a single view type.
 */
package app.shared.core.module.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.entity.common.CommonAttachEntity;

import common.base.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a certification row, one square picture per attachment.
 */
public class RenZhengImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CommonAttachEntity> attaches;

    public RenZhengImageAdapter(Context context, List<CommonAttachEntity> attaches) {
        this.context = context;
        // A non-null list is kept as given, so later changes by the caller show up after the
        // adapter is notified.
        this.attaches = attaches == null ? new ArrayList<>() : attaches;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        // On a screen 1080 px wide each image is 360 by 360 px, whatever the parent's size.
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(image) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes every item view a SimpleDraweeView.
        ImageLoader.loadImage((SimpleDraweeView) holder.itemView, attaches.get(position).getUrl());
    }

    @Override
    public int getItemCount() {
        return attaches.size();
    }
}
