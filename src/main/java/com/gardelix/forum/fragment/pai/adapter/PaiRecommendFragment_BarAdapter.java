/*
 * Shows one card per bar entry, with the avatar and nickname, plus either the text content or a
 * cover image. Tapping the avatar opens the user's home page with "uid". Tapping the text or the
 * image opens the post detail with "id". The adapter keeps the caller's list itself rather than a
 * copy: `addData` swaps in a new list and `clear` empties the current one. Binding errors are
 * caught and printed, so one bad entry does not stop the list from binding.
 */
package com.gardelix.forum.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.activity.Pai.PaiDetailActivity;
import com.gardelix.forum.entity.pai.PaiRecommendEntity;
import com.gardelix.forum.util.StaticUtil;

import common.app.core.util.ImageLoadUtil;
import core.base.utils.StringUtils;

import java.util.List;
import java.util.Random;

public class PaiRecommendFragment_BarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<PaiRecommendEntity.DataEntity.BarEntity> barList;
    public Random random;

    /**
     * Keeps the given list object itself, so later changes by the caller show after the next
     * notify.
     */
    public void addData(List<PaiRecommendEntity.DataEntity.BarEntity> list) {
        this.barList = list;
        notifyDataSetChanged();
    }

    public void clear(){
        // Empties the stored list object in place, which also empties the caller's list when it is
        // the same object.
        barList.clear();
        notifyDataSetChanged();
    }

    public PaiRecommendFragment_BarAdapter(Context context, List<PaiRecommendEntity.DataEntity.BarEntity> barList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        random = new Random();
        this.barList = barList;
    }

    @Override
    public int getItemCount() {
        return barList.size() ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any exception during binding is printed, and the row keeps whatever was set before the
        // failure.
        try {
            if (viewHolder instanceof BarViewHolder) {
                final BarViewHolder holder = (BarViewHolder) viewHolder;
                final PaiRecommendEntity.DataEntity.BarEntity barEntity = barList.get(position);
                // Adding `""` turns a null nickname into the text "null" instead of passing null
                // to `setText`.
                holder.nameView.setText(barEntity.getNickname() + "");
                ImageLoadUtil.displayUri(holder.headView,Uri.parse(barEntity.getAvatar()+""));
                holder.headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid",barEntity.getUser_id()+"");
                        context.startActivity(intent);
                    }
                });
                // With no cover, the row shows the text and hides the image; the other branch does
                // the reverse. Both views are set in each branch because holders are reused.
                if(StringUtils.isEmpty(barEntity.getCover())) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.contentView.setText(barEntity.getContent() + "");
                    holder.contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id",barEntity.getId()+"");
                            context.startActivity(intent);
                        }
                    });
                }else {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.contentView.setVisibility(View.GONE);
                    // The field is public and may have been set to null since construction, so it
                    // is recreated before use.
                    if(random==null){
                        random = new Random();
                    }
                    GenericDraweeHierarchy text_image = holder.imageView.getHierarchy();
                    // `nextInt(7)` picks an index from 0 to 6. The same drawable is used as both
                    // the placeholder and the failure image, so a failed load looks like one still
                    // loading.
                    Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
                    text_image.setPlaceholderImage(drawable);
                    text_image.setFailureImage(drawable);
                    holder.imageView.setImageURI(Uri.parse(barEntity.getCover() + ""));
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id",barEntity.getId()+"");
                            context.startActivity(intent);
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout; `viewType` is not used.
        View convertView = inflater.inflate(R.layout.item_pai_recommend_bar, parent, false);
        BarViewHolder holder = new BarViewHolder(convertView);
        return holder;
    }

    public static class BarViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public SimpleDraweeView imageView;
        public SimpleDraweeView headView;
        public LinearLayout bottomLayout;
        public TextView nameView;


        public BarViewHolder(View itemView) {
            super(itemView);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_bar_content);
            this.imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
            this.headView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bar_head);
            this.bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_bar_bottom);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_bar_name);
        }
    }
}
