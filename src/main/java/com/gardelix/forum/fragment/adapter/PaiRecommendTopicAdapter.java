/*
 * Shows recommended topics as rows in a RecyclerView, each with a banner image, a "#name#" title
 * and a short count string, and opens PaiTagActivity for a topic when its row is tapped. setData
 * replaces the whole list and refreshes it, onCreateViewHolder inflates one layout for every row,
 * and onBindViewHolder fills that layout from topics. The editMode flag, set through setEditMode,
 * changes how rows are bound: it hides the cover and blanks both texts. Each bind picks a random
 * banner placeholder from the shared StaticUtil drawable array.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Pai.PaiTagActivity;
import com.gardelix.forum.entity.pai.PaiRecommendEntity;
import com.gardelix.forum.util.StaticUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaiRecommendTopicAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Shared by all rows and used only in loadBanner to pick a placeholder index.
     */
    public Random random;

    public List<PaiRecommendEntity.DataEntity.TopicsEntity> topics;

    /**
     * Read on every bind, but setEditMode sends no notify call, so rows already on screen keep
     * their old look until they are rebound.
     */
    public boolean editMode = false;

    public PaiRecommendTopicAdapter(Context context) {
        this.context = context;
        random = new Random();
        topics = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // topics starts as an empty list in the constructor, so a fresh adapter reports 0 rows.
        return topics != null ? topics.size() : 0;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        PaiRecommendEntity.DataEntity.TopicsEntity topic = topics.get(position);

        // Edit mode hides the cover and clears both texts, but the banner still loads and the row
        // stays clickable.
        if (editMode) {
            topicViewHolder.cover.setVisibility(View.GONE);
            topicViewHolder.topicName.setText("");
            topicViewHolder.num.setText("");
        } else {
            topicViewHolder.cover.setVisibility(View.VISIBLE);
            // A topic named "garden" shows as "#garden#".
            topicViewHolder.topicName.setText("#" + topic.getName() + "#");
            topicViewHolder.num.setText(topic.getNum_str_short());
        }
        loadBanner(topicViewHolder.banner, topic.getBanner());
        // topic is captured at each bind, so a reused row's listener points at the topic it was
        // last bound to. The id is sent in the "tag_id" extra as a string.
        topicViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTagActivity.class);
                intent.putExtra("tag_id", topic.getId() + "");
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_topic, parent, false);
        return new TopicViewHolder(rootView);
    }

    /**
     * Fills the adapter's own list rather than keeping the caller's reference. A null list makes
     * addAll throw after the old rows have already been cleared.
     */
    public void setData(List<PaiRecommendEntity.DataEntity.TopicsEntity> list) {
        topics.clear();
        topics.addAll(list);
        notifyDataSetChanged();
    }

    private void loadBanner(SimpleDraweeView simpleDraweeView, String imagePath) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // nextInt(7) yields 0 to 6, so only the first seven entries are used. Because a new choice
        // is made on every bind, a reused row can show a different placeholder when it is rebound.
        // The same drawable serves as both placeholder and failure image.
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Prefixing "" turns a null path into the string "null" instead of passing null to
        // Uri.parse.
        simpleDraweeView.setImageURI(Uri.parse("" + imagePath));
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout root;
        public SimpleDraweeView banner;
        public TextView topicName;
        public TextView num;
        public View cover;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            banner = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            topicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            cover = itemView.findViewById(R.id.cover);
        }
    }
}
