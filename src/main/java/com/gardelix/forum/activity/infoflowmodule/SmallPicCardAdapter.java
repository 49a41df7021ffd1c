/*
 * Shows a row of small-picture cards, each with a main image, title, description and an optional
 * corner badge that is either a picture or a text label. The parent fills it through setData,
 * which replaces the whole list, stores a channel id and an image side, and redraws every card.
 * Binding picks the badge from the item's subscript code. A tap opens the item's target, clears a
 * read-once badge, records the read and reports the click with the channel id. applyPosition then
 * places the image at the start or end of the row from the shared imagePosition.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowSmallPicCardEntity;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.StatisticsHelper;
import platform.app.core.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class SmallPicCardAdapter extends RecyclerView.Adapter<SmallPicCardAdapter.SmallPicCardViewHolder> {

    public Context context;
    /**
     * Owned by the adapter: setData copies the given items into this list instead of keeping the
     * caller's list.
     */
    public List<InfoFlowSmallPicCardEntity.ItemsBean> items = new ArrayList<>();
    public int channelId;
    /**
     * Image side shared by every card: 1 puts the image at the start with the text to its right,
     * and any other value puts it at the end.
     */
    public int imagePosition;

    public SmallPicCardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SmallPicCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmallPicCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_small_pic_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SmallPicCardViewHolder holder, final int position) {
        final InfoFlowSmallPicCardEntity.ItemsBean item = items.get(position);
        ImageLoader.loadImage(holder.mainImage, item.getIcon());
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDesc());

        // Subscript codes: 1 (bundled image) and 4 (text) hide once AppUtils.isSubscriptRead
        // reports the id; 2 is a bundled image shown every time; 3 loads the item's remote icon at
        // 400 by 400; 0 and unknown codes hide both badge views. Each case sets both views'
        // visibility because a recycled holder would otherwise keep the previous card's badge.
        switch (item.getSubscript()) {
            case 1:
                if (AppUtils.isSubscriptRead(item.getId())) {
                    holder.subscriptImage.setVisibility(View.GONE);
                } else {
                    holder.subscriptImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadResource(context, holder.subscriptImage, R.mipmap.icon_subscript_latest_green);
                }
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 2:
                holder.subscriptImage.setVisibility(View.VISIBLE);
                ImageLoader.loadResource(context, holder.subscriptImage, R.mipmap.icon_subscript_most_popular_red);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 3:
                holder.subscriptImage.setVisibility(View.VISIBLE);
                ImageLoader.loadResized(holder.subscriptImage, item.getSubscript_icon(), 400, 400);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 4:
                if (AppUtils.isSubscriptRead(item.getId())) {
                    holder.subscriptText.setVisibility(View.GONE);
                } else {
                    holder.subscriptText.setVisibility(View.VISIBLE);
                    holder.subscriptText.setText(TextHelper.INSTANCE.format(item.getSubscript_content()));
                }
                holder.subscriptImage.setVisibility(View.GONE);
                break;
            case 0:
            default:
                holder.subscriptImage.setVisibility(View.GONE);
                holder.subscriptText.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) return;

                // The badge is cleared only when openDirect returns 0 and the code is 1 or 4.
                // Setting the subscript to 0 makes the rebind from notifyItemChanged fall to the
                // hide-all case, e.g. a code-4 card opened with status 0 redraws with no text
                // label.
                int status = AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                if (status == 0 && (item.getSubscript() == 1 || item.getSubscript() == 4)) {
                    AppUtils.markNewItemClicked(item.getId());
                    item.setSubscript(0);
                    notifyItemChanged(position);
                }
                // Runs on every tap that passes the double-click check, whatever status openDirect
                // returned.
                ReadRecorder.getInstance().record(item.getId());
                StatisticsHelper.reportClick(2042, 0, channelId, item.getId());
            }
        });
        // Needed on every bind, since a recycled holder keeps the layout rules from whichever bind
        // used it last.
        holder.applyPosition(imagePosition);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setData(List<InfoFlowSmallPicCardEntity.ItemsBean> items, int position, int channelId) {
        this.items.clear();
        this.items.addAll(items);
        imagePosition = position;
        this.channelId = channelId;
        notifyDataSetChanged();
    }

    public class SmallPicCardViewHolder extends BaseViewHolder {

        public TextView titleView;
        public TextView descView;
        public LinearLayout textPart;
        public SimpleDraweeView mainImage;
        public SimpleDraweeView subscriptImage;
        public TextView subscriptText;
        public RelativeLayout subscriptLayout;
        public ConstraintLayout imagePart;

        public SmallPicCardViewHolder(View view) {
            super(view);
            titleView = getView(R.id.tv_title);
            descView = getView(R.id.tv_description);
            textPart = getView(R.id.ll_text_part);
            mainImage = getView(R.id.sdv_main);
            subscriptImage = getView(R.id.sdv_subscript);
            subscriptText = getView(R.id.tv_subscript);
            subscriptLayout = getView(R.id.rl_subscript);
            imagePart = getView(R.id.cl_image_part);
        }

        /**
         * Edits the existing RelativeLayout params in place: each branch adds its own rules and
         * removes the other branch's, so switching between 1 and another value never leaves both
         * ALIGN_PARENT_START and ALIGN_PARENT_END on the image. For 1 the text sits right of
         * cl_image_part with an 8dp left margin; otherwise it aligns to the parent start with no
         * margins.
         */
        private void applyPosition(int position) {
            RelativeLayout.LayoutParams imageLP = (RelativeLayout.LayoutParams) imagePart.getLayoutParams();
            RelativeLayout.LayoutParams textLP = (RelativeLayout.LayoutParams) textPart.getLayoutParams();
            if (position == 1) {
                imageLP.addRule(RelativeLayout.ALIGN_PARENT_START);
                imageLP.removeRule(RelativeLayout.ALIGN_PARENT_END);
                imagePart.setLayoutParams(imageLP);

                textLP.addRule(RelativeLayout.RIGHT_OF, R.id.cl_image_part);
                textLP.setMargins(AppUtils.dip2px(context, 8f), 0, 0, 0);
                textLP.removeRule(RelativeLayout.ALIGN_PARENT_START);
                textPart.setLayoutParams(textLP);
            } else {
                imageLP.addRule(RelativeLayout.ALIGN_PARENT_END);
                imageLP.removeRule(RelativeLayout.ALIGN_PARENT_START);
                imagePart.setLayoutParams(imageLP);

                textLP.addRule(RelativeLayout.ALIGN_PARENT_START);
                textLP.removeRule(RelativeLayout.RIGHT_OF);
                textLP.setMargins(0, 0, 0, 0);
                textPart.setLayoutParams(textLP);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same constant for every position, so all cards share one holder type.
        return 1032;
    }
}
