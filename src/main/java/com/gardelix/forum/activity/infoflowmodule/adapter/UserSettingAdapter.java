/*
 * Binds the user settings list. Each row shows a 50 by 50 icon, a title, a subscript badge and a
 * divider that is hidden on the last row. The badge kind comes from the item's subscript code and
 * is drawn by CustomSubscript.setDisplayType. Clicking a row follows its direct link. For a new
 * badge it also records the click, resets the subscript to 0 and rebinds the row.
 */
package com.gardelix.forum.activity.infoflowmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowUserSettingEntity;
import com.gardelix.forum.wedgit.CustomSubscript;

import g.q.a.a0.AppUtils;
import common.base.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserSettingAdapter extends RecyclerView.Adapter<UserSettingAdapter.UserSettingViewHolder> {
    public Context context;
    /**
     * Created in the constructor and filled by addData, which copies elements in rather than
     * keeping the caller's list.
     */
    public List<InfoFlowUserSettingEntity.ItemsBean> items;
    public LayoutInflater inflater;

    public UserSettingAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows with a full refresh. A null list throws from addAll after items has
     * already been cleared.
     */
    public void addData(List<InfoFlowUserSettingEntity.ItemsBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public UserSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserSettingViewHolder(inflater.inflate(R.layout.item_user_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserSettingViewHolder userSettingViewHolder, final int position) {
        final InfoFlowUserSettingEntity.ItemsBean item = items.get(position);
        ImageLoader.loadResized(userSettingViewHolder.iconView, "" + item.getIcon(), 50, 50);
        userSettingViewHolder.titleView.setText(item.getTitle());
        // 1 shows a dot unless the id is read, 2 a fixed hot icon, 3 an icon from subscript_icon,
        // and 4 text from subscript_content on a set background unless read. Any other value hides
        // the badge.
        switch (item.getSubscript()) {
            case 1: {
                if (AppUtils.isSubscriptRead(item.getId())) {
                    userSettingViewHolder.subscriptView.setVisibility(View.GONE);
                } else {
                    userSettingViewHolder.subscriptView.setVisibility(View.VISIBLE);
                    // Each call passes the type, a drawable resource, a text or URL, and two size
                    // values. Type 1 uses the dot drawable with 8 and 8.
                    userSettingViewHolder.subscriptView.setDisplayType(1, R.mipmap.points, "", 8, 8);
                }
            }
            break;

            case 2: {
                userSettingViewHolder.subscriptView.setVisibility(View.VISIBLE);
                userSettingViewHolder.subscriptView.setDisplayType(2, R.mipmap.icon_user_hot, "", 25, 15);
            }
            break;

            case 3: {
                userSettingViewHolder.subscriptView.setVisibility(View.VISIBLE);
                // Resource 0 is passed here, and the image comes from the item's subscript_icon
                // URL instead.
                userSettingViewHolder.subscriptView.setDisplayType(3, 0, item.getSubscript_icon(), 25, 15);
            }
            break;

            case 4: {
                if (AppUtils.isSubscriptRead(item.getId())) {
                    userSettingViewHolder.subscriptView.setVisibility(View.GONE);
                } else {
                    userSettingViewHolder.subscriptView.setVisibility(View.VISIBLE);
                    // The background goes on the inner text view returned by getTvSubscript,
                    // before the text is set through setDisplayType.
                    userSettingViewHolder.subscriptView.getTvSubscript().setBackgroundResource(R.drawable.corner_fd3b4a_bg);
                    userSettingViewHolder.subscriptView.setDisplayType(4, 0, item.getSubscript_content(), 25, 15);
                }
            }
            break;
            default: {
                userSettingViewHolder.subscriptView.setVisibility(View.GONE);
            }
        }
        // Example: with 5 items, position 4 hides the divider and positions 0 to 3 show it.
        if (position == (items.size() - 1)) {
            userSettingViewHolder.lineView.setVisibility(View.GONE);
        } else {
            userSettingViewHolder.lineView.setVisibility(View.VISIBLE);
        }
        userSettingViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                // Only subscript 1 is cleared on click. Every other badge keeps its subscript.
                if (item.getSubscript() == 1) {
                    AppUtils.markNewItemClicked(item.getId());
                    item.setSubscript(0);
                    notifyItemChanged(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type for all rows, so every holder can be reused for any position.
        return 1018;
    }

    /**
     * Static, so holders keep no reference to the adapter. Each one caches its row's child views
     * once per inflation.
     */
    public static class UserSettingViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView titleView;
        public CustomSubscript subscriptView;
        public RelativeLayout rootLayout;
        public View lineView;

        public UserSettingViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.smv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            subscriptView = itemView.findViewById(R.id.cs_subscript);
            rootLayout = itemView.findViewById(R.id.rl_root);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
