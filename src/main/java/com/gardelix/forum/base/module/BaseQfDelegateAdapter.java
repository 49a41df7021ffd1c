/*
 * Builds a vlayout DelegateAdapter feed from the server's module entries. createModuleAdapter
 * picks a QfModuleAdapter by each entry's numeric type and converts the entry's data with
 * getInfoFlowEntity. addItems collects the adapters into qfAdapters, and setQfAdapters hands that
 * list plus one trailing FooterAdapter to DelegateAdapter and refreshes the whole feed. qfAdapters
 * is the single shared list: several module adapters receive it together with this host, and some
 * removal callbacks take themselves out of it and call setQfAdapters again. Holders are shared
 * through the RecycledViewPool passed in.
 */
package com.gardelix.forum.base.module;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.AbovePictureAdapter;
import com.gardelix.forum.activity.infoflowmodule.ClassifyInfoAdapter;
import com.gardelix.forum.activity.infoflowmodule.ContentGridAdapter;
import com.gardelix.forum.activity.infoflowmodule.ContentListAdapter;
import com.gardelix.forum.activity.infoflowmodule.EventCalendarAdapter;
import com.gardelix.forum.activity.infoflowmodule.HeadlineAdapter;
import com.gardelix.forum.entity.infoflowmodule.AbovePictureEntiy;
import com.gardelix.forum.entity.infoflowmodule.ContentListEntiy;
import com.gardelix.forum.entity.infoflowmodule.EventCalendarEntiy;
import com.gardelix.forum.entity.infoflowmodule.HeadlineBannerEntiy;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The host of a module feed: turns each module of the server's list into the module adapter of its type
 * (the adapters' view type), in order, with a paging footer at the end. Types it does not know are skipped;
 * subclasses add their own through addExtraSingleData.
 */
public class BaseQfDelegateAdapter extends DelegateAdapter {
    public Context mContext;
    /**
     * The pool given to the module adapters that take one, so their inner lists share holders.
     */
    private final RecyclerView.RecycledViewPool pool;
    /**
     * The live list of shown modules. getAdapters returns it itself, and module adapters given it
     * may change it, so the feed only follows a change after setQfAdapters runs.
     */
    private final List<QfModuleAdapter> qfAdapters = new ArrayList<>();
    /**
     * One footer for the host's whole life, appended last by every setQfAdapters.
     */
    private final FooterAdapter footer = new FooterAdapter();
    private FooterClickListener footerClickListener;
    /**
     * ContentGridAdapter answers ContentListAdapter's view type 2201 with a holder of its own: its rows take this outer
     * type, so that the outer pool never hands one of the two modules the other's holder.
     */
    private static final int CONTENT_GRID_TYPE = -2201;

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        // With the second argument true, DelegateAdapter uses each sub-adapter's own view type as
        // the outer type, which is why CONTENT_GRID_TYPE is needed.
        super(layoutManager, true);
        this.mContext = context;
        this.pool = pool;
    }

    @Override
    public int getItemViewType(int position) {
        // The pair's second element is the adapter that owns this row. It is null-checked before
        // use.
        Pair<AdapterDataObserver, Adapter> found = findAdapterByPosition(position);
        return found != null && found.second instanceof ContentGridAdapter ? CONTENT_GRID_TYPE : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This type is only returned for rows owned by a ContentGridAdapter, so a row of this type
        // exists only when the list holds one. The first one found builds the holder, under the
        // inner type it expects.
        return viewType == CONTENT_GRID_TYPE ? findAdaptersByType(ContentGridAdapter.class).get(0).onCreateViewHolder(parent, 2201) : super.onCreateViewHolder(parent, viewType);
    }

    /**
     * DelegateAdapter hands a holder to the module at the holder's last layout position; once a module has left the
     * feed, that position may be another module's row, whose adapter would take a holder not its own.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The holder is passed on only when its type still matches the type now at its position.
        // Otherwise the detach callback is dropped for it.
        if (holder.getItemViewType() == getItemViewType(holder.getLayoutPosition())) {
            super.onViewDetachedFromWindow(holder);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return pool;
    }

    /**
     * An instance of cls is returned as is. Any other object is written to JSON and read back as
     * cls, so a server map with matching keys becomes the entity. A parse failure gives null, the
     * same as null input.
     */
    public static <T> T getInfoFlowEntity(Object data, Class<T> cls) {
        if (data == null) {
            return null;
        }
        if (cls.isInstance(data)) {
            return cls.cast(data);
        }
        try {
            return JSON.parseObject(JSON.toJSONString(data), cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The module adapter for one module of the feed, or null for a type this host does not know.
     */
    public QfModuleAdapter createModuleAdapter(ModuleItemEntity item) {
        // Most branches wrap the data in the entity class that branch names. A null from the
        // conversion is passed to the adapter unchanged.
        Object data = item.getData();
        switch (item.getType()) {
            case 320:
                return new ClassifyInfoAdapter(mContext, getInfoFlowEntity(data, InfoFlowIconEntranceEntity.class), pool);
            case 2041:
                return new AbovePictureAdapter(mContext, getInfoFlowEntity(data, AbovePictureEntiy.class), pool);
            case 2102:
                return new HeadlineAdapter(mContext, getInfoFlowEntity(data, HeadlineBannerEntiy.class));
            case 2105:
                return new EventCalendarAdapter(mContext, getInfoFlowEntity(data, EventCalendarEntiy.class), pool);
            case 2201:
                ContentListEntiy content = getInfoFlowEntity(data, ContentListEntiy.class);
                // A content style of 1 selects the grid. Any other style, or content that failed
                // to convert, falls back to the list.
                return content != null && content.getStyle() == 1 ? new ContentGridAdapter(mContext, content, pool)
                        : new ContentListAdapter(mContext, content, pool);
            case 109:
                return new com.gardelix.forum.activity.infoflowmodule.LeftPictureAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity.class), this, qfAdapters);
            case 113:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowThreeImageAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity.class), this, qfAdapters, null);
            case 116:
                // qfAdapters.size() is the index this adapter takes when addItems adds it right
                // after this call.
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowStickTopAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowStickTopEntity.class), pool, 3, qfAdapters.size());
            case 117:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowTopicRankAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.pai.InfoFlowTopicEntity.class));
            case 212:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowTopicRecommendAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowTopicRecommendEntity.class), pool);
            case 216:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowTasksAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowTasksEntity.class));
            case 217:
                return new com.gardelix.forum.activity.infoflowmodule.TextTopicAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.TextTopicEntiy.class), pool);
            case 1170:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowTopicHeardAdapter(mContext);
            case 2106:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowTextGridAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowTextGridEntity.class));
            case 114:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowBannerAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity.class), this, qfAdapters);
            case 119:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowNearByPeopleAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.chat.InfoFlowNearByPeople.class));
            case 122:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowFriendRecommendAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowFriendRecommendEntity.class));
            case 201:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowIconEntranceAdapter(mContext, getInfoFlowEntity(data, InfoFlowIconEntranceEntity.class), pool);
            case 204:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowCardAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowCardEntity.class), pool);
            case 211:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowMasterAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowMasterEntity.class), pool);
            case 215:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowGoodsAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowGoodsEntity.class), pool);
            case 218:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowMakeFriendAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowMakeFriendEntity.class), pool);
            case 501:
                // The one-slot array lets the removal callback refer to the adapter still being
                // built. The callback refreshes only if the adapter was still in the list, so a
                // second call does nothing.
                QfModuleAdapter[] gdt = new QfModuleAdapter[1];
                gdt[0] = new com.gardelix.forum.activity.infoflowmodule.InfoFlowGdtAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.GdtAdEntity.class),
                        String.valueOf(qfAdapters.size()), qfAdapters.size(), (position, index) -> {
                            if (qfAdapters.remove(gdt[0])) {
                                setQfAdapters(qfAdapters);
                            }
                        });
                return gdt[0];
            case 504:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowActivityAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.HomeActivityEntity.class), this);
            case 506:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowCircleActivityAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowCircleActivityEntity.class));
            case 606:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowCircleArticleAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowCircleArticleEntity.class));
            case 607:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowCircleHeardAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowCircleEntity.class));
            case 1012:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowFriendRecommendEmptyAdapter(mContext);
            case 1034:
            case 1035:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowCountDownAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowCountDownEntity.class),
                        adapter -> new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                            qfAdapters.remove(adapter);
                            setQfAdapters(qfAdapters);
                        }));
            case 2103:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowBigPicBannerAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowBigPicBannerEntity.class));
            case 2202:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowBaiduInfoAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.BaiduInfolEntity.class), pool, this);
            case 5021:
                // This type's data is a list of module entries rather than one entity, and its
                // type goes in as a string.
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowBannerViewAdapter(mContext, JSON.parseArray(JSON.toJSONString(data), ModuleItemEntity.class), String.valueOf(item.getType()));
            case 110:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowSingleAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity.class));
            case 111:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowNoImageAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity.class), this, qfAdapters, null);
            case 112:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowOneImageAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity.class), this, qfAdapters, null);
            case 118:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowSearchTopicAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.pai.InfoFlowTopicEntity.class));
            case 121:
                // Only a PaiDelegateAdapter hosts this type. Other hosts return null, so addItems
                // skips it. mContext must be a FragmentActivity here for the cast to hold.
                return this instanceof com.gardelix.forum.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter ? new com.gardelix.forum.activity.infoflowmodule.InfoFlowPaiAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity.class),
                        ((androidx.fragment.app.FragmentActivity) mContext).getSupportFragmentManager(), (com.gardelix.forum.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter) this) : null;
            case 131:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowSearchAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowSearchEntity.class));
            case 141:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowPraiseAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowPraiseEntity.class));
            case 202:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowPictureSlipAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowPictureSlipEntity.class), pool);
            case 206:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowRollNoticeAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowRollNoticeEntity.class));
            case 210:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowPictureMixGridAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowPictureMixEntity.class));
            case 213:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowPaiHotAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiHotEntity.class), pool);
            case 214:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowSectionRecommendAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowSectionRecommendEntity.class), pool);
            case 503:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowScreenAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.QfAdEntity.class), 0, this, qfAdapters);
            case 1007:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowSpecialTopAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowSpecialEntity.class));
            case 1008:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowSpecialFootAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowSpecialEntity.class));
            case 1015:
            case 1016:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowPictureMixAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowPictureMixEntity.class));
            case 2042:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowSmallPicCardAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowSmallPicCardEntity.class), pool);
            case 2101:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowPicNavigationAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowPicNavigationEntity.class), pool);
            case 132:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowUserHeaderAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowUserHeaderEntity.class));
            case 133:
            case 153:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowUserAssetAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowUserAssetEntity.class), item.getType());
            case 207:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowWeatherAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowWeatherEntity.class));
            case 208:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowUserSettingAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowUserSettingEntity.class), pool);
            case 209:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowUserEntranceAdapter(mContext, getInfoFlowEntity(data, InfoFlowIconEntranceEntity.class), pool);
            case 1009:
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowViewpagerAdMainAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowViewPagerAdEntity.class), this, qfAdapters);
            case 1010:
                // The height passed is the screen width divided by 2.38095, truncated. For
                // example, 1080 px gives 453.
                return new com.gardelix.forum.activity.infoflowmodule.InfoFlowViewpagerAdPaiAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.infoflowmodule.InfoFlowViewPagerAdEntity.class), (int) (mContext.getResources().getDisplayMetrics().widthPixels / 2.38095), this, qfAdapters);
            case 510:
                return new com.gardelix.forum.activity.infoflowmodule.SmartCloudAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.cloudad.SmartCloudAdEntity.class), this);
            case 139:
                return new com.gardelix.forum.fragment.adapter.CompanyRenZhengAdapter(mContext, getInfoFlowEntity(data, com.gardelix.forum.entity.my.RenZhengItemEntity.class));
            default:
                // Unknown types give null. addItems then adds nothing for the entry but still
                // offers it to addExtraSingleData.
                return null;
        }
    }

    /**
     * Hook for subclasses: adds the adapters of the types they host themselves.
     */
    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity data) {
    }

    /**
     * Shows the page's head and feed modules in place of what was shown.
     */
    public void setData(ModuleDataEntity.DataEntity data) {
        // Clearing first makes addData's append a replacement. addData also runs setQfAdapters, so
        // the feed refreshes even for null data.
        qfAdapters.clear();
        addData(data);
    }

    public void setData(List<ModuleItemEntity> items) {
        // Replaces the modules with those built from the items and refreshes. A null list leaves
        // only the footer.
        qfAdapters.clear();
        addItems(items);
        setQfAdapters(qfAdapters);
    }

    /**
     * Adds the page's head and feed modules after those shown.
     */
    public void addData(ModuleDataEntity.DataEntity data) {
        if (data != null) {
            // Head modules go before feed modules, each in server order.
            addItems(data.getHead());
            addItems(data.getFeed());
        }
        setQfAdapters(qfAdapters);
    }

    /**
     * Appends modules for the items after those shown and refreshes the whole feed.
     */
    public void addData(List<ModuleItemEntity> items) {
        addItems(items);
        setQfAdapters(qfAdapters);
    }

    private void addItems(List<ModuleItemEntity> items) {
        // A null list adds nothing.
        if (items == null) {
            return;
        }
        for (ModuleItemEntity item : items) {
            QfModuleAdapter adapter = createModuleAdapter(item);
            if (adapter != null) {
                // setIndex returns the adapter, which is added with the entry's line as its index.
                qfAdapters.add(adapter.setIndex(item.getLine()));
            }
            // Runs for every entry, whether or not a built-in adapter was made, after that
            // adapter, so subclass additions follow it in the list.
            addExtraSingleData(qfAdapters, item);
        }
    }

    public List<QfModuleAdapter> getAdapters() {
        return qfAdapters;
    }

    /**
     * Shows the given module adapters, in order, followed by the footer.
     */
    public void setQfAdapters(List<QfModuleAdapter> adapters) {
        // When called with qfAdapters itself, the copy is skipped. Clearing first would empty the
        // source list before addAll read it.
        if (adapters != qfAdapters) {
            qfAdapters.clear();
            qfAdapters.addAll(adapters);
        }
        // A fresh list is built each time so the footer is never added to qfAdapters itself.
        List<Adapter> all = new ArrayList<>(qfAdapters);
        all.add(footer);
        setAdapters(all);
        // Every change goes through a full refresh, so no per-row animation follows a removal.
        notifyDataSetChanged();
    }

    public <T> List<T> findAdaptersByType(Class<T> cls) {
        // Keeps the feed order. The result is empty when nothing matches and does not include the
        // footer.
        List<T> found = new ArrayList<>();
        for (QfModuleAdapter adapter : qfAdapters) {
            if (cls.isInstance(adapter)) {
                found.add(cls.cast(adapter));
            }
        }
        return found;
    }

    public void removeQfAdapter(int index) {
        // An index out of range is ignored, with no refresh.
        if (index >= 0 && index < qfAdapters.size()) {
            qfAdapters.remove(index);
            setQfAdapters(qfAdapters);
        }
    }

    public void cleanDataWithNotify() {
        // Leaves only the footer in the feed.
        qfAdapters.clear();
        setQfAdapters(qfAdapters);
    }

    public int getFooterState() {
        return footer.state;
    }

    public void setFooterState(int state) {
        // Only the footer row is refreshed, so it rebinds with the new state.
        footer.state = state;
        footer.notifyDataSetChanged();
    }

    public void setOnFooterClickListener(FooterClickListener listener) {
        footerClickListener = listener;
    }

    public interface FooterClickListener {
        void onFooterClick(int state);
    }

    public interface ItemClickListener {
        void itemClick(com.gardelix.forum.entity.infoflowmodule.InfoFlowListEntity entity);
    }

    /**
     * The paging footer: loading (1103), load more (1104), no more (1105), failed, tap to retry (1106); other states
     * show nothing.
     */
    private class FooterAdapter extends QfModuleAdapter<Integer, RecyclerView.ViewHolder> {
        /**
         * Starts as 1105, no more, until setFooterState runs.
         */
        int state = 1105;

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public int getItemCount() {
            // The row is always there. With an unknown state, it binds with all four views hidden.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The layout id serves as the footer's view type.
            return R.layout.item_footer;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false)) {
            };
        }

        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position, int offsetTotal) {
            View view = holder.itemView;
            // Each state from 1103 to 1106 shows exactly one of the four views.
            view.findViewById(R.id.pro_footer).setVisibility(state == 1103 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_loadmore).setVisibility(state == 1104 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_nomore).setVisibility(state == 1105 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_again).setVisibility(state == 1106 ? View.VISIBLE : View.GONE);
            // The listener reads state when tapped, so it gets the state current then, not the one
            // at bind time.
            view.setOnClickListener(v -> {
                if (footerClickListener != null) {
                    footerClickListener.onFooterClick(state);
                }
            });
        }

        @Override
        public Integer getTrackItem() {
            // Reports the footer's current state as its item.
            return state;
        }

        @Override
        public boolean shouldSkipTrack(RecyclerView.ViewHolder holder, Integer item) {
            // Returns true for every holder, whatever the state.
            return true;
        }
    }
}
