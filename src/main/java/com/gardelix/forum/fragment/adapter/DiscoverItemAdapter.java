/*
 * A RecyclerView adapter for the tiles inside one discover grid row: each tile shows a cover
 * image, a name and an optional hot or new badge. A click opens the tile's target through
 * AppUtils.jumpToTarget and reports a click statistic. All tiles share the stored
 * "is_first_open_new" preference. New badges appear while it is true, and the first click on a
 * new-tagged tile sets it to false, unless that tile needs a login the user lacks.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.discover.DiscoverDetailEntity;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import core.base.utils.StringUtils;
import common.base.util.prefs.PreferenceHelper;
import shared.main.app.api.DiscoverService;
import g.q.a.a0.AppUtils;
import common.app.core.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DiscoverItemAdapter extends RecyclerView.Adapter<DiscoverItemAdapter.ViewHolder> {

    public LayoutInflater inflater;
    public List<DiscoverDetailEntity> items;
    public Context context;

    public DiscoverItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void addItems(List<DiscoverDetailEntity> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItem(DiscoverDetailEntity newItem) {
        items.add(newItem);
        notifyItemInserted(items.indexOf(newItem));
    }

    public void insertItem(DiscoverDetailEntity newItem, int pos) {
        items.add(pos, newItem);
        notifyItemInserted(pos);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final DiscoverDetailEntity entity = items.get(position);
        // A belong id or type of -1 marks a blank placeholder: the cover and name are hidden, and
        // no badge, rounding or click listener is set.
        if (entity.getBelong_id() == -1 || entity.getBelong_type() == -1) {
            holder.cover.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            return;
        }
        int show_model = entity.getShow_model();

        int show_tag = entity.getShow_tag();
        // Tag 0 shows no badge and tag 1 shows the hot badge. Tag 2 hides the hot badge and shows
        // the new badge only while the shared flag is true, which is the default when the flag was
        // never stored.
        if ( show_tag== 0) {
            holder.hotTag.setVisibility(View.GONE);
            holder.newTag.setVisibility(View.GONE);
        } else if ( show_tag == 1) {
            holder.hotTag.setVisibility(View.VISIBLE);
            holder.newTag.setVisibility(View.GONE);
        } else if ( show_tag == 2) {
            holder.hotTag.setVisibility(View.GONE);
            if (PreferenceHelper.getInstance().getBoolean("is_first_open_new", true)) {
                holder.newTag.setVisibility(View.VISIBLE);
            }
        }

        // The cover's existing rounding params are edited in place and set back: model 1 turns
        // circular rounding off and model 0 turns it on.
        RoundingParams roundingParams = holder.cover.getHierarchy().getRoundingParams();
        if ( show_model == 1) {
            roundingParams.setRoundAsCircle(false);
            holder.cover.getHierarchy().setRoundingParams(roundingParams);
        } else if ( show_model== 0) {
            roundingParams.setRoundAsCircle(true);
            holder.cover.getHierarchy().setRoundingParams(roundingParams);
        }
        Uri uri = Uri.parse(entity.getCover());
        ImageLoadUtil.displayUri(holder.cover, uri);
        holder.name.setText(entity.getName());
        // A new listener is set on each bind and captures this bind's entity and position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed as its decimal string, for example 42 becomes "42"; names and
                // urls that StringUtils reports empty are replaced with "".
                String id = "" + entity.getBelong_id();
                String name = entity.getName();
                if (StringUtils.isEmpty(name)) {
                    name = "";
                }
                String value = entity.getUrl();
                if (StringUtils.isEmpty(value)) {
                    value = "";
                }
                int type = entity.getBelong_type();
                int isNeedLogin = entity.getIs_need_login();
                // The first-open handling runs only for new-tagged tiles and only while the shared
                // flag is still true.
                if (entity.getShow_tag() == 2 && PreferenceHelper.getInstance().getBoolean("is_first_open_new", true)) {
                    // When login is required and the user is not logged in, the click opens the
                    // login screen and returns, so the flag stays set and no statistic is sent.
                    if ( isNeedLogin == 1 && !UserManager.getInstance().isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }

                    // Storing false stops the new-badge branch for every tile on later binds and
                    // clicks; notifyItemChanged then asks for this row to be rebound.
                    PreferenceHelper.getInstance().putBoolean("is_first_open_new", false);
                    notifyItemChanged(position);
                }
                AppUtils.jumpToTarget(context, type, id, name, value, isNeedLogin, null);
                // Reports using the entity's own id, not its belong id, with the kind argument 2.
                sendStatistic(entity.getId(), 2);
            }
        });
    }

    /**
     * Queues the report asynchronously through Retrofit; no callback acts on the result.
     */
    private void sendStatistic(int id, int type) {

        ApiClient.getInstance().create(DiscoverService.class).reportStatistic(id, type).enqueue(new QfCallback<BaseEntity>() {
            @Override
            public void onSuc(BaseEntity entity) {
                entity.getRet();
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity> call, Throwable error, int id) {

            }

            @Override
            public void onOtherRet(BaseEntity entity, int errorCode) {

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile uses the same layout, so viewType is ignored.
        View view = inflater.inflate(R.layout.item_discover, parent, false);
        return new ViewHolder(view);
    }

    public void removeItem(int adapterPosition) {
        // adapterPosition must be a valid index, or List.remove throws.
        items.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cover;
        public TextView name;
        public LinearLayout container;
        public ImageView hotTag;
        public ImageView newTag;

        /**
         * Looks up each tile view by id once, so binds reuse these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.text);
            container = (LinearLayout) itemView.findViewById(R.id.linearlayout);
            hotTag = (ImageView) itemView.findViewById(R.id.iv_hot);
            newTag = (ImageView) itemView.findViewById(R.id.iv_new);
        }
    }

}
