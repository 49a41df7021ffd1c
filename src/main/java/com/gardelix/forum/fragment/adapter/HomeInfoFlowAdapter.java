/*
 * Feeds the home information-flow list of a RecyclerView: one row per InfoFlowEntity, whose show
 * mode doubles as the view type, plus one footer row after the last item. Rows of mode 998 show a
 * paging top-ad carousel backed by one shared HomeAdPagerAdapter, the other known modes go to
 * BaseInfoFlowViewHolder, and the footer's views follow footerState, set through setFooterState.
 * Tapping a row passes the entity's target fields to AppUtils.jumpByType; when that returns true,
 * the row is marked read, rebound and reported to StatisticsHelper. Data arrive through setData,
 * addData and addTopAds, each of which redraws the whole list.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.home.HomeMainEntity;
import com.gardelix.forum.entity.home.InfoFlowEntity;
import com.gardelix.forum.wedgit.CircleIndicator;
import com.gardelix.forum.wedgit.CycleViewPager;
import com.gardelix.forum.wedgit.viewholder.BaseInfoFlowViewHolder;
import com.qianfanyun.base.wedgit.QfRelativeLayout;

import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import lib.base.app.history.ReadHistoryHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoFlowAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Backing rows; item i is row i, and the footer sits at index items.size(). getData returns
     * this same list.
     */
    public List<InfoFlowEntity> items = new ArrayList<>();
    public FooterListener footerListener;
    /**
     * Footer mode read in onBindViewHolder: 1 spinner, 2 no-more text, 3 retry text, 4 load-more
     * text; any other value leaves the footer views as they were. Starts at 1, so a new list shows
     * the spinner.
     */
    public int footerState = 1;
    public static final int SPECIAL_VIEW_TYPE = 110;
    /** The top ads that the top row (show mode 998) shows. */
    public HomeAdPagerAdapter adPagerAdapter;

    public HomeInfoFlowAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Created once here, so every top row bound later shares this pager adapter and its ad
        // list.
        adPagerAdapter = new HomeAdPagerAdapter(context);
    }

    /**
     * Hands the ads to the shared pager adapter, then redraws all rows so the top row re-checks
     * whether it has ads to show.
     */
    public void addTopAds(List<HomeMainEntity.HomeDataEntity.TopAdEntity> ads) {
        adPagerAdapter.addAds(ads);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows; null is ignored, while an empty list still triggers a full redraw.
     */
    public void addData(List<InfoFlowEntity> data) {
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }
    /**
     * Replaces all rows; null leaves the current rows untouched.
     */
    public void setData(List<InfoFlowEntity> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<InfoFlowEntity> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still has one row; with 3 items the count
        // is 4 and position 3 is the footer.
        return items.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 1000); every other row uses its entity's show mode
        // as the view type, so rows of equal mode share recycled holders.
        if (position + 1 == getItemCount()) {
            return 1000;
        } else {
          return  items.get(position).getShow_mode();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A show mode outside 0, 1, 4, 8, 9, 10, 998 and 1000 gets an empty row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_default, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_simple, parent, false);
            return new BaseInfoFlowViewHolder(view);
        }else if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_multi, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 10) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_banner, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 8) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_subject_head, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 9) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_subject_foot, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == 998) {
            View view = inflater.inflate(R.layout.item_home_top, parent, false);
            return new HomeTopItemViewHolder(view);
        } else if (viewType == 1000) {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }

        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    public void setFooterState(int state) {
        footerState = state;
        // Only the footer row at the last position is rebound, so the new state shows without
        // redrawing the list.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    /**
     * Returns true when at most 1000 ms passed since the previous call. lastClickTime is updated
     * on every call, even a rejected one, and the field is shared by all rows: taps at T, T+500
     * and T+1200 give false, true (500 apart), true (700 after the rejected tap). The first call
     * compares against 0, so it returns false.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timediff = time - lastClickTime;
        lastClickTime = time;
        if (timediff <= 1000) {
            return true;
        } else {
            return false;
        }
    }

    public long lastClickTime = 0;


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            //foot
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each case sets all four footer views, so no view from an earlier state stays
            // visible.
            switch (footerState) {
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.retryText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                case 3:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryText.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE); //还无法加载, 显示点击重新加载
                    break;
                case 4:
                    footerViewHolder.loadMoreText.setVisibility(View.VISIBLE); //可以加载，显示正在加载中
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // Set again on every bind; footerListener is read at tap time, so a listener set after
            // binding still gets the retry.
            footerViewHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerListener != null) {
                        footerListener.onRetry();
                    }
                }
            });
        } else if (holder instanceof BaseInfoFlowViewHolder) {
            final int viewType = getItemViewType(position);
            final InfoFlowEntity entity = items.get(position);

            // Read state is looked up by the entity's uqid as text on each bind, which is why
            // ItemClickListener rebinds the row after marking it read.
            boolean isRead = ReadHistoryHelper.isRead(entity.getUqid() + "");
            // True when this is the last data row or the next row is not mode 8; with modes [8, 8,
            // 0], position 0 gives false and position 1 gives true.
            boolean isGroupEnd = (position >= items.size() - 1 || items.get(position + 1).getShow_mode() != 8);

            BaseInfoFlowViewHolder v = (BaseInfoFlowViewHolder) holder;
            // A new listener per bind captures this entity and position, so the tap acts on the
            // row as bound.
            v.getConvertView().setOnClickListener(new ItemClickListener(entity,position));
            v.bindItem(context, viewType, isRead, entity, position, isGroupEnd);
        } else if (holder instanceof HomeTopItemViewHolder) {
            HomeTopItemViewHolder top = (HomeTopItemViewHolder) holder;
            // A holder without an adapter is new: the shared pager, indicator and title listener
            // are wired only once, so rebinding a recycled top row does not add another page
            // listener.
            if (top.homeViewPager.getAdapter() == null) {
                top.homeViewPager.setAdapter(adPagerAdapter);
                top.circleIndiator.setViewPager(top.homeViewPager);
                top.homeViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int page) {
                        // The title follows the selected page by indexing the shared ad list with
                        // the page number.
                        top.tv_ad_title.setText(adPagerAdapter.ads.get(page).getName());
                    }
                });
            }
            // no ads yet: the row takes no room
            top.rl_topad.setVisibility(adPagerAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            if (adPagerAdapter.getCount() > 0) {
                // Clamps the pager's current page to the last ad so the title lookup stays in
                // range; current page 4 with 3 ads reads ad 2.
                top.tv_ad_title.setText(adPagerAdapter.ads.get(Math.min(top.homeViewPager.getCurrentItem(), adPagerAdapter.getCount() - 1)).getName());
            }
        }
    }

    /**
     * Row tap handler: ignores fast repeats, asks AppUtils.jumpByType to open the entity's target,
     * and records the tap only when that returns true.
     */
    public class ItemClickListener implements View.OnClickListener {
        public int position = -1;
        public InfoFlowEntity entity;
        public  ItemClickListener(InfoFlowEntity entity,int position){
            this.entity = entity;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if(isFastClick()){
                return;
            }
            int toType = entity.getTo_type();
            boolean isSkip = AppUtils.jumpByType(context, toType, entity.getTo_id(), entity.getTitle(), entity.getTo_url() + "", position, entity.getIs_skip(), entity.getDirect_url());
            if (isSkip) {
                // An entity with a nonzero advert id is also reported as an ad click and an ad
                // detail under the code 4_2.
                if (entity.getAdvert_id() != 0) {//广告入口
                    StatisticsHelper.reportAdClick(context, 0, "4_2", String.valueOf(entity.getUqid()));
                    StatisticsHelper.reportAdDetail(entity.getUqid(), "4_2", entity.getTitle());
                }

                // The uqid is read through the captured position and marked read, and the row is
                // rebound so onBindViewHolder passes the new read state to bindItem.
                int uqid = items.get(position).getUqid();
                ReadHistoryHelper.markRead(uqid + "");
                notifyItemChanged(position);
                //埋点（点击）
                StatisticsHelper.reportClick(toType, 0, position, uqid);
            }
        }
    }

    /**
     * Footer views found by id once per holder; onBindViewHolder toggles their visibility
     * according to footerState.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView noMoreText;
        public TextView retryText;
        public TextView loadMoreText;
        public ProgressBar progressBar;
        public LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }


    /**
     * Called when the footer's retry text is tapped.
     */
    public interface FooterListener {
        void onRetry();
    }


    /**
     * Top carousel row for show mode 998; ButterKnife.bind fills the annotated fields through the
     * generated binding, which throws if any of them is missing from the layout.
     */
    public static class HomeTopItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_viewpager)
        public CycleViewPager homeViewPager;
        @BindView(R.id.rl_topad)
        public QfRelativeLayout rl_topad;
        @BindView(R.id.circleIndicator)
        public CircleIndicator circleIndiator;
        @BindView(R.id.tv_ad_title)
        public TextView tv_ad_title;
        @BindView(R.id.ll_top_ad_title)
        public LinearLayout ll_top_ad_title;

        public HomeTopItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
