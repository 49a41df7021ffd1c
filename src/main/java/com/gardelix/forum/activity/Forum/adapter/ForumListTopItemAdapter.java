/*
 * Lists a forum's pinned posts with a fold: when there are more than threshold posts, only the
 * first threshold are shown, followed by a toggle row that expands to all of them or collapses
 * back. itemCount, not the size of toppedList, decides how many rows exist, and it is set only in
 * appendTopped, clearTopped, expand and collapse. Tapping a post row opens PostActivity with that
 * post's tid.
 */
package com.gardelix.forum.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.PostActivity;
import com.gardelix.forum.entity.forum.ForumListActivityEntity;

import common.base.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ForumListTopItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_VIEW_MORE = 0;
    public static final int TYPE_TOP_ITEM = 1;
    /**
     * Number of posts shown while collapsed; it is 0 until appendTopped sets it.
     */
    public int threshold = 0;

    public LayoutInflater inflater;
    public Context context;
    public List<ForumListActivityEntity.DataEntity.Topped> toppedList;
    public int itemCount = 0;

    /**
     * Read when the toggle row is bound, to choose its label, its arrow and its click action.
     */
    public boolean expanded = false;

    public ForumListTopItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.toppedList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the toggle whenever the posts outnumber threshold; with 5 posts and
        // threshold 3, collapsed rows 0 to 2 are posts and row 3 is the toggle, and expanded rows
        // 0 to 4 are posts and row 5 is the toggle.
        if (toppedList.size() > threshold && position + 1 == getItemCount()) {
            return TYPE_VIEW_MORE;
        } else {
            return TYPE_TOP_ITEM;
        }
    }

    public void appendTopped(List<ForumListActivityEntity.DataEntity.Topped> list, int threshold) {
        // Adds to the existing posts rather than replacing them, then sets the collapsed row
        // count: threshold + 1 when the posts outnumber threshold, otherwise all posts; 2 posts
        // with threshold 3 give 2 rows and no toggle.
        this.toppedList.addAll(list);
        // 判断折叠阈值
        this.threshold = threshold;
        if (toppedList.size() == 0) {
            itemCount = 0;
        } else if (toppedList.size() > this.threshold) {
            itemCount = this.threshold + 1;
        } else {
            itemCount = toppedList.size();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the posts and resets itemCount, so no rows are counted until appendTopped sets it
     * again.
     */
    public void clearTopped() {
        toppedList.clear();
        itemCount = 0;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopItemViewHolder) {
            TopItemViewHolder topItemViewHolder = (TopItemViewHolder) holder;
            // The row position indexes toppedList directly, because the post rows come first.
            topItemViewHolder.titleView.setText("" + toppedList.get(position).getSubject());
            topItemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PostActivity.class);
                    // tid is passed as a String extra.
                    intent.putExtra("tid", "" + toppedList.get(position).getTid());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ViewMoreViewHolder) {
            ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) holder;
            if (toppedList.size() > threshold) {
                String iconUrl = "";
                if (expanded) {
                    viewMoreViewHolder.viewMoreText.setText(context.getString(R.string.plate_collapse));
                    // 收起，箭头向上
                    iconUrl = "res://" + context.getPackageName() + "/" + R.drawable.jiantou_shang;
                } else {
                    viewMoreViewHolder.viewMoreText.setText(context.getString(R.string.plate_expand));
                    // 展开，箭头向下
                    iconUrl = "res://" + context.getPackageName() + "/" + R.drawable.jiantou_xia;
                }
                ImageLoader.loadResized(viewMoreViewHolder.arrowIcon, iconUrl, 50, 50);
                viewMoreViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expanded) {
                            collapse();
                        } else {
                            expand();
                        }
                    }
                });
            } else {
                // 影藏
                viewMoreViewHolder.rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows threshold posts again, plus the toggle row.
     */
    public void collapse() {
        itemCount = threshold + 1;
        expanded = false;
        notifyDataSetChanged();
    }

    public void expand() {
        // Shows every post, plus the toggle row.
        itemCount = toppedList.size() + 1;
        expanded = true;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP_ITEM) {
            View view = inflater.inflate(R.layout.item_forumlist_top_detail, parent, false);
            return new TopItemViewHolder(view);
        } else if (viewType == TYPE_VIEW_MORE) {
            View view = inflater.inflate(R.layout.item_more_top_item, parent, false);
            return new ViewMoreViewHolder(view);
        }
        return null;
    }

    public class TopItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View rootView;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_top_title);
        }
    }

    public class ViewMoreViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        // 查看更多按钮
        public TextView viewMoreText;
        public SimpleDraweeView arrowIcon;

        public ViewMoreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            viewMoreText = (TextView) itemView.findViewById(R.id.tv_view_more);
            arrowIcon = itemView.findViewById(R.id.img_down);
        }
    }
}
