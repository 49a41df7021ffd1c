/*
 * Binds recommended posts as cards showing a cover image, a GIF marker when the image is a GIF,
 * the author's name and a 50 by 50 avatar. setData refills the list and stores a tab id, which
 * both click listeners send with their statistics report. Tapping the cover follows the post's
 * link. Tapping the bottom author area follows the user's link with login required.
 */
package com.gardelix.forum.activity.infoflowmodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.gardelix.forum.util.StaticUtil;

import common.base.image.ImageLoader;
import common.base.tools.media.GifUtils;
import g.q.a.a0.StatisticsHelper;
import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 爆款推荐
 */
public class PaiHotAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Created empty in the constructor and refilled in place by setData. getItemCount returns 0 if
     * it is null.
     */
    public List<InfoFlowPaiHotEntity.Item> items;
    /**
     * One generator shared by all binds to pick placeholder indexes.
     */
    public Random random;
    /**
     * Set by setData and sent in the position slot of click reports, so each report carries the
     * tab rather than the row.
     */
    public int tabId;

    public PaiHotAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        random = new Random();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    /**
     * Copies the elements into items and replaces the tab id before a full refresh. A null list
     * throws from addAll after items has already been cleared.
     */
    public void setData(List<InfoFlowPaiHotEntity.Item> list, int tabId) {
        items.clear();
        items.addAll(list);
        this.tabId = tabId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_today_hot, parent, false);
        return new PaiHotViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaiHotViewHolder paiHotViewHolder = (PaiHotViewHolder) holder;
        final InfoFlowPaiHotEntity.Item item = items.get(position);
        loadRandomIcon(paiHotViewHolder.coverView, item.getImage());
        // The marker depends only on the image URL, as checked by GifUtils.
        if (GifUtils.isGif(item.getImage())) {
            paiHotViewHolder.gifView.setVisibility(View.VISIBLE);
        } else {
            paiHotViewHolder.gifView.setVisibility(View.GONE);
        }
        paiHotViewHolder.nameView.setText(item.getAuthor());
        ImageLoader.loadResized(paiHotViewHolder.avatarView, "" + item.getAvatar(), 50, 50);

        paiHotViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                // Both listeners send the same code with the tab id and the item's side id, so
                // statistics do not distinguish cover taps from author taps.
                StatisticsHelper.reportClick(213, 0, tabId, item.getSide_id());
            }
        });

        paiHotViewHolder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user link always asks for login, whereas the cover uses the item's own
                // need_login.
                AppUtils.openDirect(context, item.getUser_direct(), true);
                StatisticsHelper.reportClick(213, 0, tabId, item.getSide_id());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1011;
    }

    /**
     * 使用随机占位图加载图片
     */
    private void loadRandomIcon(SimpleDraweeView imageView, String imageUrl) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // Index 0 to 6 of the shared placeholders, drawn from the adapter's Random.
        Drawable defaultDrawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(defaultDrawable);// 占位图
        hierarchy.setFailureImage(defaultDrawable);// 失败显示
        // Requested at 200 by 200 after the placeholder and failure images are set, so both apply
        // to this load.
        ImageLoader.loadResized(imageView, "" + imageUrl, 200, 200);

    }

    public class PaiHotViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView coverView; // 图片
        public TextView nameView; // 作者名
        public SimpleDraweeView avatarView; // 作者头像
        public ImageView likeView; // 喜欢
        public RelativeLayout bottomLayout;
        public ImageView gifView; // gif标记

        public RelativeLayout holderLayout;

        public PaiHotViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.simpleDraweeView);
            nameView = itemView.findViewById(R.id.tv_name);
            likeView = itemView.findViewById(R.id.imv_like);
            holderLayout = itemView.findViewById(R.id.rl_holder);
            avatarView = itemView.findViewById(R.id.sdv_avatar);
            bottomLayout = itemView.findViewById(R.id.rl_bottom);
            gifView = itemView.findViewById(R.id.imv_gif);
        }

    }
}
