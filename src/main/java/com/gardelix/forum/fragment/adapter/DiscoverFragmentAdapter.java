/*
 * A RecyclerView adapter for the discover list, where each item's type picks its row kind: 0 is a
 * titled four-column grid of entries and 1 is a swipeable image banner. A Handler loop advances
 * every pager held in pagers on message code 1000, once every 5 seconds. It starts in the
 * constructor, stops when the list leaves the window or the adapter is detached, and restarts when
 * the list returns to the window. Banner touches switch the shared refresh layout off and on, so
 * setRefreshLayout must be called before any banner can be touched. Items live in items and change
 * only through the helper methods that issue the matching notify call.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.discover.DiscoverDetailEntity;
import com.gardelix.forum.entity.discover.DiscoverItemEntity;
import com.gardelix.forum.wedgit.CircleIndicator;
import com.gardelix.forum.wedgit.CyclePaiViewPager;
import com.gardelix.forum.wedgit.HackyViewPager;

import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverFragmentAdapter extends RecyclerView.Adapter<DiscoverFragmentAdapter.ViewHolder> {

    /**
     * The context is used for inflating, nested adapters, screen width and indicator dots.
     */
    public Context context;
    public List<DiscoverItemEntity> items;
    public LayoutInflater inflater;

    /**
     * Pagers keyed by an integer; scrollPagers reads each pager's tag as its page count.
     */
    public Map<Integer, HackyViewPager> pagers = new HashMap<>();
    /**
     * Indicator dot views for each adapter position, filled by buildIndicator.
     */
    public Map<Integer, List<ImageView>> pointViews = new HashMap<>();
    /**
     * Set through setRefreshLayout; banner touch handling reads it, so it must be set before a
     * banner receives touches.
     */
    public SwipeRefreshLayout refreshLayout;

    // Advances the registered pagers every 5 seconds and reschedules itself
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1000 reposts itself, so once started the loop runs every 5 seconds for as
            // long as the adapter's RecyclerView stays on the window.
            if (msg.what == 1000) {
                // Every registered pager advances before the next tick is queued, so slow
                // scrolling delays later ticks rather than overlapping them.
                scrollPagers();

                // A new Message is built because the Looper recycles the one being handled once
                // this callback returns.
                Message sendMsg = new Message();
                sendMsg.what = 1000;
                handler.sendMessageDelayed(sendMsg, 5000);
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here because Handler is not subclassed.
            return false;
        }
    });

    /**
     * The Handler binds to the constructing thread's Looper, so the adapter must be built on a
     * thread that has one, normally the main thread.
     */
    public DiscoverFragmentAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);

        // Starts the periodic loop; message 1000 is removed when the adapter's RecyclerView leaves
        // the window or the adapter is detached from it.
        Message sendMsg = new Message();
        sendMsg.what = 1000;
        handler.sendMessageDelayed(sendMsg, 5000);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The listener is added on every attach, so attaching to several RecyclerViews registers
        // one listener on each.
        super.onAttachedToRecyclerView(recyclerView);
        // The list leaves the window when its screen is closed, which does not detach the adapter.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The check prevents a second tick chain when the constructor's message or an
                // earlier one is still pending; two chains would advance pagers twice per 5
                // seconds.
                if (!handler.hasMessages(1000)) {
                    handler.sendEmptyMessageDelayed(1000, 5000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeMessages(1000);
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        handler.removeMessages(1000);
    }

    private void scrollPagers() {
        // Each pager whose tag count is above 1 moves forward one page per tick; for example, a
        // pager tagged 3 and showing page 1 goes to page 2.
        for (Integer key : pagers.keySet()) {
            HackyViewPager childViewPager = pagers.get(key);
            int curentPos = childViewPager.getCurrentItem();
            // The tag must have been set to an Integer page count before the pager is added to the
            // map.
            int itemNum = (int) childViewPager.getTag();
            if (itemNum > 1) {
                childViewPager.setCurrentItem(curentPos + 1);
            }
        }
    }

    /**
     * Rebuilds a banner's dot row: it clears linearLayout, adds one dot per picture with the first
     * marked selected, and records the dots under position in pointViews. With exactly one picture
     * it returns before touching anything.
     */
    private void buildIndicator(int numPics, LinearLayout linearLayout, int position) {
        if (numPics == 1) { //图片只有一张时，不显示指示器
            return;
        }
        List<ImageView> ivList = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, 5 on each side, and one params object is shared by every dot.
        params.setMargins(5, 5, 5, 5);
        // Old dots are removed first, so a recycled row does not end up with two sets of dots.
        linearLayout.removeAllViews();
        for (int i = 0; i < numPics; i++) {
            ImageView iv = new ImageView(context);

            if (i == 0) {
                iv.setBackgroundResource(R.mipmap.point_selected);
            } else {
                iv.setBackgroundResource(R.mipmap.point_unselected);
            }
            iv.setLayoutParams(params);
            linearLayout.addView(iv);
            ivList.add(iv);
        }
        // Replaces any earlier dot list stored for this position.
        pointViews.put(position, ivList);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only types 0 and 1 are handled by onCreateViewHolder and onBindViewHolder.
        return items.get(position).getType();
    }

    public void addItems(List<DiscoverItemEntity> newItems) {
        items.addAll(newItems);
        // Calls a full refresh instead of announcing the appended range.
        notifyDataSetChanged();
    }

    public void addItem(DiscoverItemEntity newItem) {
        items.add(newItem);
        // indexOf returns the first equal element, which is the new last index only when no equal
        // item was already in the list.
        notifyItemInserted(items.indexOf(newItem));
    }

    public void insertItem(DiscoverItemEntity newItem, int pos) {
        // pos must be between 0 and the current size inclusive, or List.add throws
        // IndexOutOfBoundsException.
        items.add(pos, newItem);
        notifyItemInserted(pos);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        final DiscoverItemEntity entity = items.get(position);
        if (viewType == 0) {
            // The first row shows the thin top line and hides the spacer divider; every later row
            // does the reverse.
            if (position == 0) {
                holder.dividerTopLine.setVisibility(View.VISIBLE);
                holder.dividerTop.setVisibility(View.GONE);
            } else {
                holder.dividerTopLine.setVisibility(View.GONE);
                holder.dividerTop.setVisibility(View.VISIBLE);
            }
            holder.title.setText(entity.getTitle());

            int spanCount = 4;
            // A partial last row counts as a row: 10 entries in 4 columns make 3 rows.
            int rows = (entity.getVal().size() + spanCount - 1) / spanCount;
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount);
            ViewGroup.LayoutParams layoutParams = holder.recyclerView.getLayoutParams();
            // The first bind caches the layout height as the height of one grid row, so recycled
            // holders multiply the original value rather than an already scaled one. For example,
            // with 100 px cached, 3 rows give 300 px.
            if (holder.itemHeight == 0) {
                holder.itemHeight = layoutParams.height;
            }
            layoutParams.height = holder.itemHeight * rows;
            holder.recyclerView.setLayoutParams(layoutParams);
            holder.recyclerView.setLayoutManager(mLayoutManager);
            // Overrides the false set in the ViewHolder constructor, on every bind.
            holder.recyclerView.setNestedScrollingEnabled(true);
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Each bind gets a new inner adapter, so no entries from the previously bound item
            // carry over.
            DiscoverItemAdapter adapter = new DiscoverItemAdapter(context);
            holder.recyclerView.setAdapter(adapter);
            adapter.clearItems();
            adapter.addItems(entity.getVal());
        } else if (viewType == 1) {

            List<DiscoverDetailEntity> pics = entity.getVal();
            // An empty picture list hides the separator line and skips all pager setup, including
            // the touch listener and cycling.
            if (pics.size() == 0) {
                holder.adLine.setVisibility(View.GONE);
                return;
            }

            holder.adLine.setVisibility(View.VISIBLE);
            // A banner at the top of the list has no separator line above it.
            if (position == 0) {
                holder.adLine.setVisibility(View.GONE);
            } else {
                holder.adLine.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.viewPager.getLayoutParams();
            int screen_width = AppUtils.getScreenWidth(context);
            layoutParams.width = screen_width;
            // Height follows width at a fixed ratio; for example, a 1080 px wide screen gives
            // (int)(1080 / 3.3023) = 327 px.
            layoutParams.height = (int) (screen_width / 3.3023f);
            holder.viewPager.setLayoutParams(layoutParams);

            // A new pager adapter is made on each bind and given its pictures before it is
            // attached.
            DiscoverAdPagerAdapter adPagerAdapter = new DiscoverAdPagerAdapter(context);
            adPagerAdapter.setData(pics);
            holder.viewPager.setAdapter(adPagerAdapter);
            holder.indicator.setViewPager(holder.viewPager);
            // More than one picture uses pager type 1 with a visible indicator; a single picture
            // uses type 0 and hides the indicator.
            if (pics.size() > 1) {
                holder.viewPager.setPagerType(1);
                holder.indicator.setVisibility(View.VISIBLE);
                holder.indicator.setViewPager(holder.viewPager);
            } else {
                holder.viewPager.setPagerType(0);
                holder.indicator.setVisibility(View.GONE);
            }
            // Pull-to-refresh is disabled while the banner is being swiped
            holder.viewPager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    int action = event.getAction();
                    // Any move turns refresh off, and the gesture's up or cancel turns it back on,
                    // so refresh stays off for the whole swipe.
                    switch (action) {

                        case MotionEvent.ACTION_MOVE:
                            if (refreshLayout.isEnabled()) {
                                refreshLayout.setEnabled(false);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            refreshLayout.setEnabled(true);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            refreshLayout.setEnabled(true);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the pager still receives it
                    // and can swipe.
                    return false;
                }
            });

            // Called last, after the adapter, pager type, indicator and touch listener are all set
            // up.
            holder.viewPager.startCycle();
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_discover_gridview, parent, false);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.item_discover_ad_viewpager, parent, false);
        }

        // The view type is passed along so the holder looks up only the views that belong to that
        // row kind.
        return new ViewHolder(viewType, view);
    }

    public void removeItem(int adapterPosition) {
        // adapterPosition must be a valid index, or List.remove throws.
        items.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Holds the views for both row kinds; only the fields for its own type are filled, and the
     * rest stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public TextView title;
        public int itemHeight;
        public View dividerTop;
        public View dividerTopLine;
        //ad
        public View adLine;
        public CyclePaiViewPager viewPager;
        public CircleIndicator indicator;


        public ViewHolder(int viewType, View itemView) {
            super(itemView);
            if (viewType == 0) {
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                title = (TextView) itemView.findViewById(R.id.name);
                // Nested scrolling is off at creation and is turned back on each time a grid row
                // is bound.
                recyclerView.setNestedScrollingEnabled(false);
                // Zero marks the single-row height as not yet cached; the first grid bind reads it
                // from the layout params.
                itemHeight = 0;
                dividerTop = itemView.findViewById(R.id.view_top_divider);
                dividerTopLine = itemView.findViewById(R.id.view_top_divider_line);

            } else if (viewType == 1) {
                adLine = itemView.findViewById(R.id.ad_line);
                viewPager = (CyclePaiViewPager) itemView.findViewById(R.id.viewpager);
                indicator = (CircleIndicator) itemView.findViewById(R.id.indicator);
            }
        }
    }
}
