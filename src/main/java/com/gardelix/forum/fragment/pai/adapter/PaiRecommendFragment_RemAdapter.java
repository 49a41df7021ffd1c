/*
 * Shows recommended topics, one row each with the name, a count string and an icon, and caps the
 * list at 20 rows. The icon gets a randomly chosen placeholder that also serves as its failure
 * image. Tapping anywhere on a row opens the tag screen with "tag_id". As with the bar list, the
 * adapter keeps the caller's list object itself, and binding errors are caught and printed.
 */
package com.gardelix.forum.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.PaiTagActivity;
import com.gardelix.forum.entity.pai.PaiRecommendEntity;
import com.gardelix.forum.util.StaticUtil;

import java.util.List;
import java.util.Random;

public class PaiRecommendFragment_RemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<PaiRecommendEntity.DataEntity.TopicsEntity> topics;
    public Random random;


    /**
     * Replaces the list object itself; no copy is made.
     */
    public void addData(List<PaiRecommendEntity.DataEntity.TopicsEntity> list) {
        this.topics = list;
        notifyDataSetChanged();
    }

    public void clear() {
        // Clears the stored list in place, so a list shared with the caller is emptied too.
        topics.clear();
        notifyDataSetChanged();
    }

    public PaiRecommendFragment_RemAdapter(Context context, List<PaiRecommendEntity.DataEntity.TopicsEntity> topics) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        random = new Random();
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        // Caps the count at 20: 35 topics show 20 rows, 12 topics show 12. Positions never go past
        // 19, so entries after the twentieth are never bound.
        return topics.size() <= 20 ? topics.size() : 20;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (viewHolder instanceof TopicViewHolder) {
                TopicViewHolder holder = (TopicViewHolder) viewHolder;
                final PaiRecommendEntity.DataEntity.TopicsEntity topic = topics.get(position);
                holder.titleView.setText(topic.getName());
                holder.infoView.setText(topic.getNum_str() + "");
                // The public field could have been set to null, so it is recreated before choosing
                // a placeholder.
                if (random == null) {
                    random = new Random();
                }
                GenericDraweeHierarchy text_image = holder.iconView.getHierarchy();
                // Picks one of the first seven placeholders; using it for failure as well keeps a
                // failed icon looking like the loading state.
                Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
                text_image.setPlaceholderImage(drawable);
                text_image.setFailureImage(drawable);
                holder.iconView.setImageURI(Uri.parse(topic.getIcon() + ""));
                // `containerView` is the whole item view, so a tap anywhere on the row opens the
                // tag.
                holder.containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiTagActivity.class);
                        intent.putExtra("tag_id",topic.getId() + "");
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_pai_recommend_rem, parent, false);
        TopicViewHolder holder = new TopicViewHolder(convertView);
        return holder;
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public View containerView;
        public TextView titleView;
        public TextView infoView;
        public SimpleDraweeView iconView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            // Stored so the click listener covers the whole row rather than a single child view.
            this.containerView = itemView;
            this.iconView = (SimpleDraweeView) itemView.findViewById(R.id.recommed_image);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_topic_title);
            this.infoView = (TextView) itemView.findViewById(R.id.tv_detail_info);
        }
    }
}
