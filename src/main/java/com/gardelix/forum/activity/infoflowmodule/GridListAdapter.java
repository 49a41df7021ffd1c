/*
 * Binds a list of content cards for a grid, each showing an image, a title parsed by AtUidParser
 * and an optional play badge. setItems replaces the contents and records the module id used in
 * click reports. Each bind loads the image over a random placeholder and attaches a click handler
 * that opens the item's target and reports its feed id. Failures during a bind are printed and
 * swallowed.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.ContentListEntiy;
import com.gardelix.forum.util.StaticUtil;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import common.app.core.util.AtUidParser;
import g.q.a.a0.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GridListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;
    public List<ContentListEntiy.itemsBean> items;
    public Random random;
    public int moduleId;


    public GridListAdapter(Context context) {
        this.context = context;
        this.random = new Random();
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    /**
     * Clears and then copies the given list, and a null list throws. Also stores the module id
     * that every later click report sends.
     */
    public void setItems(List<ContentListEntiy.itemsBean> list,int moduleId) {
        items.clear();
        items.addAll(list);
        this.moduleId = moduleId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridItemViewHolder(inflater.inflate(R.layout.item_content_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception during bind, such as a wrong holder type or a bad item, is printed and the
        // card is left partly bound.
        try {
            GridItemViewHolder itemViewHolder = (GridItemViewHolder) holder;
            final ContentListEntiy.itemsBean item = items.get(position);
            loadImage(itemViewHolder.imageView, item.getImage());
            // The view shows the parsed result of the item's content, not the raw string.
            itemViewHolder.titleView.setText(AtUidParser.parse(context, itemViewHolder.titleView, item.getContent()));
            // Only a value of exactly 1 shows the play badge; every other value hides it.
            if (item.getPlay_button() == 1) {
                itemViewHolder.playButton.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.playButton.setVisibility(View.GONE);
            }
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeated taps are ignored before anything is opened or reported.
                    if (AppUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Unlike the goods list, login need is always passed as false here.
                    AppUtils.openDirect(context, item.getDirect(),  false);
                    StatisticsHelper.reportClick(2201, 0, moduleId, item.getFeed_id());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1028;
    }

    private void loadImage(SimpleDraweeView view, String path) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Same random placeholder scheme as the other adapters, but requested at 400x400; a null
        // path becomes "null".
        ImageLoader.loadResized(view, path + "", 400, 400);
    }

    public static class GridItemViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public TextView titleView;
        public ImageView playButton;

        public GridItemViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_item_content_grid);
            titleView = itemView.findViewById(R.id.title_item_content_list);
            playButton = itemView.findViewById(R.id.showPlay_item_content_grid);
        }
    }
}
