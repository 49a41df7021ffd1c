/*
 * Binds info-flow cards, each with a title, a description, an image and an optional corner label.
 * Tapping a card opens its link, records the read and reports a click. updateItems replaces the
 * held list and the sourcePage that click reports use. onBindViewHolder picks the corner label
 * from the subscript code. The click listener can change an item's subscript and ask for that row
 * to be rebound, which runs the same label logic again with the new value.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowCardEntity;
import com.gardelix.forum.util.StaticUtil;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.StatisticsHelper;
import common.forum.app.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Owned by the adapter: updateItems clears it and copies the caller's elements in. A null
     * argument makes addAll throw after the clear.
     */
    public List<InfoFlowCardEntity.ItemsBean> items;
    public LayoutInflater inflater;
    public Random random;
    public int sourcePage;

    public CardAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    private void loadIcon(SimpleDraweeView icon, String url){

        GenericDraweeHierarchy hierarchy = icon.getHierarchy();
        // nextInt(7) picks index 0 to 6. The same drawable is both placeholder and failure image.
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Unlike the calendar and content-list adapters, this loads the image with no 400 by 400
        // resize. A null url becomes the text "null".
        ImageLoader.loadImage(icon, ""+url);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The same number is also the first argument of the click report below.
        return 1002;
    }

    public void updateItems(List<InfoFlowCardEntity.ItemsBean> items, int sourcePage){
        this.items.clear();
        this.items.addAll(items);
        this.sourcePage = sourcePage;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CardHolder cardHolder = (CardHolder) holder;
        final InfoFlowCardEntity.ItemsBean item = items.get(position);

        // The icon is hidden up front and only code 3 shows it, while every branch sets the text's
        // visibility. So a recycled row never keeps an old label.
        cardHolder.subscriptIcon.setVisibility(View.GONE);
        // Code 1 shows "最新" until AppUtils reports the id as read, and 2 always shows "最热". Code 3
        // shows the subscript_icon image, and 4 shows the formatted subscript_content. Any other
        // value, 0 included, shows no label.
        if (item.getSubscript() == 1) {
            if (AppUtils.isSubscriptRead(item.getId())) {
                cardHolder.subscriptText.setVisibility(View.GONE);
            } else {
                cardHolder.subscriptText.setVisibility(View.VISIBLE);
                cardHolder.subscriptText.setText("最新");
            }
        } else if (item.getSubscript() == 2) {
            cardHolder.subscriptText.setVisibility(View.VISIBLE);
            cardHolder.subscriptText.setText("最热");
        } else if (item.getSubscript() == 3) {
            cardHolder.subscriptText.setVisibility(View.GONE);
            cardHolder.subscriptIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(cardHolder.subscriptIcon, ""+item.subscript_icon);
        } else if (item.getSubscript() == 4) {
            cardHolder.subscriptText.setVisibility(View.VISIBLE);
            cardHolder.subscriptText.setText(TextFormatUtil.Companion.format(item.subscript_content));
        } else {
            cardHolder.subscriptText.setVisibility(View.GONE);
        }

        cardHolder.titleText.setText(item.getTitle());
        cardHolder.descText.setText(item.getDesc());
        loadIcon(cardHolder.iconImage, item.getIcon());

        cardHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) return;
                // The result of openDirect gates only the subscript change below; the read record
                // and the click report run whatever it returns.
                int result = AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                // once opened, the "newest" subscript is marked as read and hidden
                if (result == 0 && item.getSubscript() == 1) {
                    AppUtils.markNewItemClicked(item.getId());
                    // Trace: a tap on an item with subscript 1 makes openDirect return 0, the id
                    // is marked, and subscript becomes 0. The rebind then falls through to the
                    // final else, which hides the label without consulting the read mark.
                    item.setSubscript(0);
                    notifyItemChanged(position);
                }
                ReadRecorder.getInstance().record(item.getId());

                StatisticsHelper.reportClick(1002, 0, sourcePage, item.getId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(inflater.inflate(R.layout.item_card_item, parent, false));
    }

    /**
     * Looks up the card's views once per inflated row. rootView is the item view itself and is the
     * view that takes the click listener.
     */
    public class CardHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView descText;
        public SimpleDraweeView iconImage, subscriptIcon;
        public TextView titleText, subscriptText;

        public CardHolder(View itemView) {
            super(itemView);

            descText = (TextView)itemView.findViewById(R.id.tv_desc);
            iconImage = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            subscriptIcon = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView_icon);
            titleText = (TextView)itemView.findViewById(R.id.tv_title);
            subscriptText = (TextView)itemView.findViewById(R.id.tv_subscript);
            rootView = itemView;
        }
    }
}
