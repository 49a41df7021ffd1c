/*
 * RecyclerView adapter for a grid of gifts, showing a cover, a name and a price label chosen by
 * gift type. Tapping an item selects it through the shared GiftSelectManager. Each bind registers
 * a listener under the gift's gid, and through it every registered item learns of a selection: the
 * selected item lifts, shows its selected background and, when the gift has a nonzero hot value, a
 * popularity label, and starts a pulsing scale animation, while every other item resets and stops.
 */
package com.gardelix.forum.wedgit.dialog.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.gift.GiftDialogEntity;

import common.app.base.util.AppConfig;
import g.q.a.a0.AppUtils;
import common.app.core.widget.dialog.gift.GiftSelectManager;

import java.util.ArrayList;
import java.util.List;

public class GiftItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public Context context;
    /**
     * Replaced by the list passed to the constructor; the adapter shows that list directly.
     */
    public List<GiftDialogEntity> gifts = new ArrayList<>();

    public GiftItemAdapter(Context context, List<GiftDialogEntity> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_gift, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        GiftDialogEntity entity = gifts.get(position);
        final GiftDialogEntity gift = entity;
        holder.setImageUrl(R.id.sdv_gift, entity.getCover());
        holder.setText2(R.id.tv_gift_name, entity.getName());
        // Type 0 is shown as free, type 1 as gold plus the app's configured gold name, and type 2
        // as cash with a yuan suffix; any other type sets no price text.
        if (entity.getType() == 0) {
            holder.setText2(R.id.tv_gift_price, "免费");
        } else if (entity.getType() == 1) {
            holder.setText2(R.id.tv_gift_price, entity.getGold() + AppConfig.getInstance().getGoldName());
        } else if (entity.getType() == 2) {
            holder.setText2(R.id.tv_gift_price, entity.getCash() + "元");
        }
        // A scale pulse from 1.0 to 1.1 and back on both axes, repeating forever, 2000ms per
        // cycle; it runs only while the item is selected.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.getView(R.id.sdv_gift), "scaleX", new float[]{1.0F, 1.1F, 1.0F});
        animator.setRepeatCount(-1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.getView(R.id.sdv_gift), "scaleY", new float[]{1.0F, 1.1F, 1.0F});
        animator2.setRepeatCount(-1);
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(2000);
        set.playTogether(animator, animator2);
        // The manager reports this selection to the listeners registered below.
        holder.convertView.setOnClickListener(view -> GiftSelectManager.getInstance().select(gift));
        // The listener captures this holder and gift, so callbacks update the views bound for this
        // gift's gid.
        GiftSelectManager.getInstance().register(gift.getGid(), new GiftSelectManager.OnSelectListener() {
            @Override
            public void onClear() {
                holder.getView(R.id.ll_gift).setTranslationY(0.0f);
                holder.setVisibleOrInvisible(R.id.bg_selected, false);
                holder.hideView(R.id.tv_popularity);
                set.cancel();
            }

            @Override
            public void onSelect(GiftDialogEntity selected) {
                // Gifts match by gid, so a null selection or any other gift falls through to the
                // reset below.
                if (null != selected && selected.getGid() == gift.getGid()) {
                    holder.setVisibleOrInvisible(R.id.bg_selected, true);
                    // A positive hot value gets an explicit "+", e.g. 5 gives "+5", while -3
                    // already carries its minus sign; with the label the item lifts 12dp, and
                    // without it 7dp.
                    if (gift.getHot() != 0) {
                        holder.setVisibleOrInvisible(R.id.tv_popularity, true);
                        if (gift.getHot() > 0) {
                            holder.setText2(R.id.tv_popularity, context.getString(R.string.popularity) + "+" + gift.getHot());
                        } else {
                            holder.setText2(R.id.tv_popularity, context.getString(R.string.popularity) + gift.getHot());
                        }
                        holder.getView(R.id.ll_gift).setTranslationY(-AppUtils.dip2px(context, 12));
                    } else {
                        holder.setVisibleOrInvisible(R.id.tv_popularity, false);
                        holder.getView(R.id.ll_gift).setTranslationY(-AppUtils.dip2px(context, 7));
                    }
                    set.start();
                    return;
                }
                // Same reset as onClear: no lift, no selected background, popularity hidden, and
                // animation stopped.
                holder.getView(R.id.ll_gift).setTranslationY(0.0f);
                holder.setVisibleOrInvisible(R.id.bg_selected, false);
                holder.hideView(R.id.tv_popularity);
                set.cancel();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the list passed to the constructor.
        return gifts.size();
    }
}
