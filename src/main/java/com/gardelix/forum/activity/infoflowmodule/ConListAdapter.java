/*
 * Binds content-list rows, each with a thumbnail, a parsed title, an optional play mark and a line
 * of author and view count, and tracks which entries were read. updateItems replaces the held list
 * and sourcePage. onBindViewHolder colours each title from ReadHistory. The click listener marks
 * the entry read, dims the title at once, opens the link and reports the click. The read key is
 * built the same way on both paths, so a row once read stays dimmed on later binds.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.infoflowmodule.ContentListEntiy;
import com.gardelix.forum.util.StaticUtil;

import common.base.image.ImageLoader;
import g.q.a.a0.AppUtils;
import common.app.core.util.AtUidParser;
import g.q.a.a0.StatisticsHelper;
import shared.app.core.history.ReadHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ConListAdapter extends RecyclerView.Adapter{

    public Context context;
    /**
     * Owned by the adapter: updateItems clears it and copies the caller's elements in, so the
     * caller's later edits do not show here.
     */
    public List<ContentListEntiy.itemsBean> items;
    public Random random;
    public LayoutInflater inflater;
    public int sourcePage;

    public ConListAdapter(Context context){
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    private void loadIcon(SimpleDraweeView icon, String url){

        GenericDraweeHierarchy hierarchy = icon.getHierarchy();
        // nextInt(7) gives index 0 to 6. The same drawable is used for placeholder and failure, so
        // a failed load keeps the placeholder look.
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // A null image becomes the text "null". The request is resized to 400 by 400.
        ImageLoader.loadResized(icon, ""+url, 400, 400);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type for every row. A shared pool may hand in any holder of this type, and
        // onBindViewHolder casts it to ConListHolder.
        return 1027;
    }

    public void updateItems(List<ContentListEntiy.itemsBean> items, int sourcePage){
        // Clears before copying. A null list makes addAll throw after the clear, so the list ends
        // empty and no notify happens.
        this.items.clear();
        this.items.addAll(items);
        this.sourcePage = sourcePage;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            ConListHolder listHolder = (ConListHolder) holder;
            ContentListEntiy.itemsBean item = items.get(position);

            // The divider is hidden only on row 0, so it only ever appears between rows. Both
            // branches are needed because holders are reused at other positions.
            if (position == 0){
                ConListHolder.getDivider(listHolder).setVisibility(View.GONE);
            }else {
                ConListHolder.getDivider(listHolder).setVisibility(View.VISIBLE);
            }

            // The item's image field is used as the thumbnail.
            loadIcon(ConListHolder.getIcon(listHolder), item.getImage());
            // The title text parser gets the title view itself, to build styled content for it.
            ConListHolder.getTitle(listHolder).setText(AtUidParser.parse(context, ConListHolder.getTitle(listHolder), item.getContent()));

            // already read entries are shown with a dimmed title
            if (ReadHistory.isRead(""+item.getFeed_id())){
                ConListHolder.getTitle(listHolder).setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
            }else {
                // Restores the normal colour, which a recycled row dimmed for an earlier entry
                // would otherwise keep.
                ConListHolder.getTitle(listHolder).setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
            }

            // Only the value 1 shows the play icon; any other value hides it.
            if (item.getPlay_button() == 1){
                ConListHolder.getPlayIcon(listHolder).setVisibility(View.VISIBLE);
            }else {
                ConListHolder.getPlayIcon(listHolder).setVisibility(View.GONE);
            }

            // Author and view count are joined by two spaces, so author "abc" with 120 views gives
            // "abc  120".
            ConListHolder.getInfoText(listHolder).setText(item.getAuthor()+ "  "+item.getView_num());

            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isFastDoubleClick()) return;
                    // The key is the feed id as text, built just as isRead's key is above, so feed
                    // id 42 is marked and later checked as "42". The title is recoloured here
                    // directly, so it dims without waiting for a rebind.
                    ReadHistory.markRead(item.getFeed_id()+"");
                    ConListHolder.getTitle(listHolder).setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                    // Opens the link, like the other list adapters, which also pass a
                    // login flag; false is passed for the third argument.
                    AppUtils.openDirect(context, item.getDirect(), false);
                    // Reported with the numeric feed id, the same id the read key holds as text.
                    StatisticsHelper.reportClick(2201, 0, sourcePage, item.getFeed_id());
                }
            });


        }catch (Exception e){
            // Any exception during binding, such as a failed cast or a bad index, is printed and
            // swallowed, leaving the row partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConListHolder(inflater.inflate(R.layout.item_content_list, parent, false));
    }

    /**
     * Looks up the row's views once per inflated view; the static getters return these fields for
     * onBindViewHolder.
     */
    public static class ConListHolder extends RecyclerView.ViewHolder{

        public View divider;
        public SimpleDraweeView icon;
        public TextView titleText;
        public ImageView playIcon;
        public TextView infoText;

        public ConListHolder(@NonNull View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.line_item_content_list);
            icon = itemView.findViewById(R.id.iv_item_content_list);
            titleText = itemView.findViewById(R.id.title_item_content_list);
            infoText = itemView.findViewById(R.id.comeAndRead_item_content_list);
            playIcon = itemView.findViewById(R.id.showPlay_item_content_list);
        }

        public static View getDivider(ConListHolder holder) {
            return holder.divider;
        }

        public static SimpleDraweeView getIcon(ConListHolder holder) {
            return holder.icon;
        }

        public static TextView getTitle(ConListHolder holder) {
            return holder.titleText;
        }

        public static ImageView getPlayIcon(ConListHolder holder){
            return holder.playIcon;
        }

        public static TextView getInfoText(ConListHolder holder) {
            return holder.infoText;
        }
    }
}
