/*
 * Binds a list of make-friend user cards into a RecyclerView. updateItems copies the given beans
 * into the adapter's own list together with a source id, and onBindViewHolder fills each card from
 * its bean. Each view holder looks up its child views once and styles its avatar with rounded top
 * corners and a grey placeholder, so binds only set content. Tapping a card opens the bean's
 * direct target and reports a click tagged with the source id last passed to updateItems.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowMakeFriendEntity;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

public class MakeFriendAdapter extends RecyclerView.Adapter<MakeFriendAdapter.MakeFriendViewHolder> {
    private Context context;
    /**
     * The adapter's own copy of the cards. It starts empty, is assigned only here, and is refilled
     * only by updateItems.
     */
    private List<InfoFlowMakeFriendEntity.ItemsBean> items = new ArrayList<>();
    /**
     * Sent as the third argument of each click report; it stays 0 until updateItems is called.
     */
    private int sourceId;

    public MakeFriendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, 1033, so all cards share one pool of recycled
        // holders.
        return 1033;
    }

    @Override
    public void onBindViewHolder(@NonNull MakeFriendViewHolder holder, int position) {
        final InfoFlowMakeFriendEntity.ItemsBean item = items.get(position);
        // Hot tag 1 and 2 each pick their own badge image and 0 hides the badge; any other value
        // leaves the badge as the holder's previous bind left it.
        switch (item.getHot_tag()) {
            case 0:
                holder.tagIcon.setVisibility(View.GONE);
                break;
            case 1:
                holder.tagIcon.setVisibility(View.VISIBLE);
                holder.tagIcon.setBackgroundResource(R.mipmap.icon_make_friend_super_popular);
                break;
            case 2:
                holder.tagIcon.setVisibility(View.VISIBLE);
                holder.tagIcon.setBackgroundResource(R.mipmap.icon_make_friend_popular);
                break;
        }

        holder.nameText.setText(item.getUser_name());
        ImageLoader.loadImage(holder.avatarImage, item.getAvatar());

        // Avatar type 2 shows a play icon over the avatar; every other type hides it.
        if (item.getAvatar_type() == 2) {
            holder.videoPlayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoPlayIcon.setVisibility(View.GONE);
        }

        holder.ageText.setText(item.getAge());
        holder.statureText.setText(item.getHeight());
        // Concatenating with an empty string passes a CharSequence; passing the int alone would
        // make setText look it up as a string resource id.
        holder.hotScoreText.setText("" + item.getHot_score());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AppUtils judges too close together are dropped before any navigation
                // or report.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                // The login flag is fixed to false here. The click is then reported with code 218,
                // the current source id and the user's id.
                AppUtils.openDirect(context, item.getDirect(), false);
                StatisticsHelper.reportClick(218, 0, sourceId, item.getId());
            }
        });
    }

    @NonNull
    @Override
    public MakeFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MakeFriendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_make_friend, parent, false));
    }

    /**
     * Replaces all cards with the given list and redraws everything. The list must not be null,
     * because addAll throws NullPointerException on null.
     */
    public void updateItems(List<InfoFlowMakeFriendEntity.ItemsBean> list, int sourceId) {
        items.clear();
        items.addAll(list);
        this.sourceId = sourceId;
        notifyDataSetChanged();
    }


    public class MakeFriendViewHolder extends BaseViewHolder {

        SimpleDraweeView avatarImage;
        ImageView tagIcon;
        ImageView videoPlayIcon;
        TextView hotScoreText;
        TextView nameText;
        TextView ageText;
        TextView statureText;

        ImageView sayHiIcon;

        public MakeFriendViewHolder(View itemView) {
            super(itemView);
            avatarImage = getView(R.id.sdv_main);
            tagIcon = getView(R.id.iv_subscript);
            videoPlayIcon = getView(R.id.iv_video_play);
            hotScoreText = getView(R.id.tv_hot_score);
            nameText = getView(R.id.tv_name);
            ageText = getView(R.id.tv_age);
            statureText = getView(R.id.tv_stature);
            sayHiIcon = getView(R.id.iv_say_hi);

            // Styling runs once per holder here rather than on each bind, so recycled cards keep
            // it.
            initAvatarStyle();
        }


        private void initAvatarStyle() {
            RoundingParams rp = new RoundingParams();
            // The empty rounding params are replaced by the second setRoundingParams call. The
            // final params round the top-left and top-right corners by 6 dp and leave the bottom
            // corners square. Placeholder and failure both show the grey color resource,
            // center-cropped, and loaded images fade in over 500 ms.
            GenericDraweeHierarchy hierarchy =
                    GenericDraweeHierarchyBuilder.newInstance(context.getResources()).
                            setRoundingParams(rp).setRoundingParams(RoundingParams.fromCornersRadii(AppUtils.dip2px(context, 6), AppUtils.dip2px(context, 6), 0, 0)).
                            setFailureImage(R.color.color_dddddd).setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).
                            setPlaceholderImage(R.color.color_dddddd).setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).
                            setFadeDuration(500).build();
            avatarImage.setHierarchy(hierarchy);
        }
    }

}
