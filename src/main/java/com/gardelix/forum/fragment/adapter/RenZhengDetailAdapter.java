/*
 * Lists detail entries of three kinds: text, image and location. Each entry has a name label and a
 * value area chosen by its type. getItemViewType reads the type from each entry and
 * onCreateViewHolder inflates the matching layout, so both must agree on the three TYPE_
 * constants. Text entries show their values as tags in a FlowTagLayout, image entries show a
 * two-column grid of attachments, and location entries show an address whose icon opens
 * BaiduMapActivity at the stored coordinates. Text rows and location rows follow the same
 * name-label rule, which depends on the length of the name.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.BaiduMapActivity;
import com.gardelix.forum.entity.my.RenZhengItemEntity;
import com.gardelix.forum.wedgit.FlowTagLayout;
import com.gardelix.forum.wedgit.ScatterAlignTextView;

import app.shared.core.module.adapter.RenZhengImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class RenZhengDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These match the entries' own type values, so they also serve directly as view types.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_LOCAL = 3;

    public Context context;
    public List<RenZhengItemEntity.ListBean> items;

    public RenZhengDetailAdapter(Context context, List<RenZhengItemEntity.ListBean> items) {
        this.context = context;
        this.items = items;
        // A null list becomes an empty one, so later calls need no null checks. A non-null list is
        // used directly and stays shared with the caller.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RenZhengItemEntity.ListBean listBean = items.get(position);
        if (listBean.getType() == TYPE_TEXT) {
            return TYPE_TEXT;
        } else if (listBean.getType() == TYPE_IMAGE) {
            return TYPE_IMAGE;
        } else if (listBean.getType() == TYPE_LOCAL) {
            return TYPE_LOCAL;
        } else {
            // Any other type falls back to the base value 0, which matches none of the three
            // constants.
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RenZhengItemEntity.ListBean listBean = items.get(position);
        // Read for all three holder types, so a null name would throw at length().
        String itemName = listBean.getName();
        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            // Names of up to four characters go into the ScatterAlignTextView, with the separate
            // colon view shown. Longer names are placed in the plain TextView with ":" appended,
            // and the colon view becomes INVISIBLE rather than GONE, so it still takes up its
            // space.
            if (itemName.length() <= 4) {
                textViewHolder.name.setVisibility(View.GONE);
                textViewHolder.nameText.setVisibility(View.VISIBLE);
                textViewHolder.nameText.setAlingText(itemName);
                textViewHolder.colon.setVisibility(View.VISIBLE);
            } else {
                textViewHolder.name.setVisibility(View.VISIBLE);
                textViewHolder.nameText.setVisibility(View.GONE);
                SpannableStringBuilder ssb = new SpannableStringBuilder(listBean.getName());
                ssb.append(":");
                textViewHolder.name.setText(ssb);
                textViewHolder.colon.setVisibility(View.INVISIBLE);
            }
            textViewHolder.tagLayout.setLabels(listBean.getText());
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            SpannableStringBuilder ssb = new SpannableStringBuilder(itemName);
            ssb.append(":");
            imageViewHolder.title.setText(ssb);
            // A new image adapter and a new two-column grid manager are created on every bind, so
            // a reused row never keeps the previous entry's attachments.
            RenZhengImageAdapter adapter = new RenZhengImageAdapter(context, listBean.getAttaches());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            imageViewHolder.imageList.setLayoutManager(gridLayoutManager);
            imageViewHolder.imageList.setAdapter(adapter);
        } else if (holder instanceof LocalViewHolder) {
            LocalViewHolder localViewHolder = (LocalViewHolder) holder;
            if (itemName.length() <= 4) {
                localViewHolder.name.setVisibility(View.GONE);
                localViewHolder.nameText.setVisibility(View.VISIBLE);
                localViewHolder.nameText.setAlingText(itemName);
                localViewHolder.colon.setVisibility(View.VISIBLE);
            } else {
                localViewHolder.name.setVisibility(View.VISIBLE);
                localViewHolder.nameText.setVisibility(View.GONE);
                SpannableStringBuilder ssb = new SpannableStringBuilder(listBean.getName());
                ssb.append(":");
                localViewHolder.name.setText(ssb);
                localViewHolder.colon.setVisibility(View.INVISIBLE);
            }

            // The address text is set only when the entry has a position.
            if (listBean.getPosition() != null) {
                localViewHolder.local.setText(listBean.getPosition().getAddress());
            }
            localViewHolder.localIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For entries without a position, tapping the icon does nothing.
                    if (listBean.getPosition() == null) {
                        return;
                    }
                    Intent intent = new Intent(context, BaiduMapActivity.class);
                    // Coordinates are stored as strings. A non-numeric value makes parseDouble
                    // throw NumberFormatException at tap time, and a null value throws
                    // NullPointerException.
                    intent.putExtra("latitude", Double.parseDouble(listBean.getPosition().getLat()));
                    intent.putExtra("longitude", Double.parseDouble(listBean.getPosition().getLng()));
                    intent.putExtra("address", listBean.getPosition().getAddress());
                    intent.putExtra("close_choose_address", true);
                    intent.putExtra("close_search", true);
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the three known types get a holder; any other view type returns null.
        if (viewType == TYPE_TEXT) {
            return new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.item_renzheng_text, parent, false));
        } else if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_renzheng_image, parent, false));
        } else if (viewType == TYPE_LOCAL) {
            return new LocalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_renzheng_local, parent, false));
        } else {
            return null;
        }
    }

    /**
     * Holder for text entries; nameText and name are alternative labels, and each bind leaves only
     * one of them visible.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout nameLayout;
        public ScatterAlignTextView nameText;
        public TextView name;

        public FlowTagLayout tagLayout;
        public TextView colon;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            nameLayout = (FrameLayout) itemView.findViewById(R.id.fl_name);
            nameText = (ScatterAlignTextView) itemView.findViewById(R.id.satv_name);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            tagLayout = (FlowTagLayout) itemView.findViewById(R.id.ftl_tag_value);
            colon = (TextView) itemView.findViewById(R.id.tv_maohao);
        }
    }

    /**
     * title shows the entry name followed by ":", and imageList hosts the grid of attachments.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView imageList;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_name);
            imageList = (RecyclerView) itemView.findViewById(R.id.rv_image);
        }
    }

    /**
     * Has the same label views as TextViewHolder, plus the address text and the icon that opens
     * the map.
     */
    public class LocalViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout nameLayout;
        public ScatterAlignTextView nameText;
        public TextView name;
        public TextView colon;

        public TextView local;
        public ImageView localIcon;

        public LocalViewHolder(@NonNull View itemView) {
            super(itemView);
            nameLayout = (FrameLayout) itemView.findViewById(R.id.fl_name);
            nameText = (ScatterAlignTextView) itemView.findViewById(R.id.satv_name);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            local = (TextView) itemView.findViewById(R.id.tv_local);
            localIcon = (ImageView) itemView.findViewById(R.id.iv_local);
            colon = (TextView) itemView.findViewById(R.id.tv_maohao);
        }
    }
}
