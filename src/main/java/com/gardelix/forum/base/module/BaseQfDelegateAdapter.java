package com.gardelix.forum.base.module;

import android.content.Context;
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
    private final RecyclerView.RecycledViewPool pool;
    private final List<QfModuleAdapter> qfAdapters = new ArrayList<>();
    private final FooterAdapter footer = new FooterAdapter();
    private FooterClickListener footerClickListener;

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(layoutManager, true);
        this.mContext = context;
        this.pool = pool;
    }

    public Context getContext() {
        return mContext;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return pool;
    }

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
                return content != null && content.getStyle() == 1 ? new ContentGridAdapter(mContext, content, pool)
                        : new ContentListAdapter(mContext, content, pool);
            default:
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
        qfAdapters.clear();
        addData(data);
    }

    public void setData(List<ModuleItemEntity> items) {
        qfAdapters.clear();
        addItems(items);
        setQfAdapters(qfAdapters);
    }

    /**
     * Adds the page's head and feed modules after those shown.
     */
    public void addData(ModuleDataEntity.DataEntity data) {
        if (data != null) {
            addItems(data.getHead());
            addItems(data.getFeed());
        }
        setQfAdapters(qfAdapters);
    }

    public void addData(List<ModuleItemEntity> items) {
        addItems(items);
        setQfAdapters(qfAdapters);
    }

    private void addItems(List<ModuleItemEntity> items) {
        if (items == null) {
            return;
        }
        for (ModuleItemEntity item : items) {
            QfModuleAdapter adapter = createModuleAdapter(item);
            if (adapter != null) {
                qfAdapters.add(adapter);
            }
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
        if (adapters != qfAdapters) {
            qfAdapters.clear();
            qfAdapters.addAll(adapters);
        }
        List<Adapter> all = new ArrayList<>(qfAdapters);
        all.add(footer);
        setAdapters(all);
        notifyDataSetChanged();
    }

    public <T> List<T> findAdaptersByType(Class<T> cls) {
        List<T> found = new ArrayList<>();
        for (QfModuleAdapter adapter : qfAdapters) {
            if (cls.isInstance(adapter)) {
                found.add(cls.cast(adapter));
            }
        }
        return found;
    }

    public void removeQfAdapter(int index) {
        if (index >= 0 && index < qfAdapters.size()) {
            qfAdapters.remove(index);
            setQfAdapters(qfAdapters);
        }
    }

    public void cleanDataWithNotify() {
        qfAdapters.clear();
        setQfAdapters(qfAdapters);
    }

    public int getFooterState() {
        return footer.state;
    }

    public void setFooterState(int state) {
        footer.state = state;
        footer.notifyDataSetChanged();
    }

    public void setOnFooterClickListener(FooterClickListener listener) {
        footerClickListener = listener;
    }

    public interface FooterClickListener {
        void onFooterClick(int state);
    }

    /**
     * The paging footer: loading (1103), load more (1104), no more (1105), failed, tap to retry (1106); other states
     * show nothing.
     */
    private class FooterAdapter extends QfModuleAdapter<Integer, RecyclerView.ViewHolder> {
        int state = 1105;

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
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
            view.findViewById(R.id.pro_footer).setVisibility(state == 1103 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_loadmore).setVisibility(state == 1104 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_nomore).setVisibility(state == 1105 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_footer_again).setVisibility(state == 1106 ? View.VISIBLE : View.GONE);
            view.setOnClickListener(v -> {
                if (footerClickListener != null) {
                    footerClickListener.onFooterClick(state);
                }
            });
        }

        @Override
        public Integer getTrackItem() {
            return state;
        }

        @Override
        public boolean shouldSkipTrack(RecyclerView.ViewHolder holder, Integer item) {
            return true;
        }
    }
}
