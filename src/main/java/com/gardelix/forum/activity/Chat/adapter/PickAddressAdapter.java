/*
 * Lists points of interest from the Baidu map search as rows showing a name, with one paging
 * footer at the end. Picking a row returns that place to the calling screen. A row tap writes the
 * name, latitude and longitude as String extras into the activity's own launch Intent, sets it as
 * the RESULT_OK result and finishes the activity. The footer works like MessageCommentAdapter's:
 * footerState chooses one of four views, and the retry view posts 1103 to the Handler. Rows build
 * up across addData calls until clear is called.
 */
package com.gardelix.forum.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.gardelix.forum.R;

import common.base.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PickAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "PickAddressAdapter";
    public static final int TYPE_ITEM = 1204;
    public static final int TYPE_FOOTER = 1203;
    public LayoutInflater inflater;
    public Context context;
    public Activity activity;
    public List<PoiInfo> poiList;
    /**
     * Starts at 1103, the state in which bindFooter shows only the progress bar, so a new list
     * shows a spinner below it.
     */
    public int footerState = 1103;
    public Handler handler;

    public PickAddressAdapter(Activity activity, Handler handler) {
        this.context = activity;
        this.activity = activity;
        this.handler = handler;
        // The adapter owns this list, and addData copies each page's entries into it.
        this.poiList = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
    }

    private void bindFooter(RecyclerView.ViewHolder holder) {
        PickAddressFooterViewHolder vh = (PickAddressFooterViewHolder) holder;

        // Uses the same four codes as MessageCommentAdapter's STATE_ constants. Only the 1106 case
        // attaches a listener, and it sends 1103 to the Handler; the 1104 view gets no listener
        // here.
        switch (footerState) {
            case 1103:
                vh.proFooter.setVisibility(View.VISIBLE);
                vh.loadMoreView.setVisibility(View.GONE);
                vh.nomoreView.setVisibility(View.GONE);
                vh.againView.setVisibility(View.GONE);
                break;
            case 1104:
                vh.proFooter.setVisibility(View.GONE);
                vh.loadMoreView.setVisibility(View.VISIBLE);
                vh.nomoreView.setVisibility(View.GONE);
                vh.againView.setVisibility(View.GONE);
                break;
            case 1105:
                vh.loadMoreView.setVisibility(View.GONE);
                vh.proFooter.setVisibility(View.GONE);
                vh.nomoreView.setVisibility(View.VISIBLE);
                vh.againView.setVisibility(View.GONE);
                break;
            case 1106:
                vh.loadMoreView.setVisibility(View.GONE);
                vh.proFooter.setVisibility(View.GONE);
                vh.nomoreView.setVisibility(View.GONE);
                vh.againView.setVisibility(View.VISIBLE);
                vh.againView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
        }
    }

    /**
     * A null page adds nothing but still triggers a full refresh. An empty page does not change
     * footerState.
     */
    public void addData(List<PoiInfo> poiList) {
        if (null != poiList) {
            this.poiList.addAll(poiList);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only empties the list; the rows on screen change at the next notify, such as the one addData
     * makes.
     */
    public void clear() {
        poiList.clear();
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer, which always sits at position poiList.size().
        return this.poiList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getItemCount() - 1) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder vh = (MyViewHolder) holder;
            final PoiInfo poi = poiList.get(pos);
            vh.nameView.setText(poi.name);
            vh.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reusing getIntent() returns the launch extras as well, with name, latitude
                    // and longitude added. Coordinates become Strings through + "", so 39.9 is
                    // sent as "39.9".
                    Intent intent = activity.getIntent();
                    intent.putExtra("name", poi.name);
                    intent.putExtra("latitude", poi.location.latitude + "");
                    intent.putExtra("longitude", poi.location.longitude + "");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        } else if (holder instanceof PickAddressFooterViewHolder) {
            bindFooter(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new MyViewHolder(inflater.inflate(R.layout.item_pick_address, parent, false));
            case TYPE_FOOTER:
                return new PickAddressFooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        LogUtil.e(TAG, "onCreateViewHolder,no such type");
        return null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // The row is wired with findViewById rather than ButterKnife, so the item_pick_address
            // layout must contain a TextView with id name.
            nameView = itemView.findViewById(R.id.name);
        }
    }

    public class PickAddressFooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar proFooter;
        public TextView nomoreView;
        public TextView againView;
        public TextView loadMoreView;
        public LinearLayout footerLayout;

        public PickAddressFooterViewHolder(View itemView) {
            super(itemView);
            proFooter = itemView.findViewById(R.id.pro_footer);
            nomoreView = itemView.findViewById(R.id.tv_footer_nomore);
            againView = itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = itemView.findViewById(R.id.ll_footer);
        }
    }
}
