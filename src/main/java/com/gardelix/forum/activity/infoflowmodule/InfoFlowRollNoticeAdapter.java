/*
 * Builds a rolling notice module: a top bar, an optional icon image, and an AutoTextView that gets
 * one inflated title view per entry in the entity's items. Each bind clears the shared views list,
 * rebuilds it with per-entry click handlers and corner badges, then hands it to the AutoTextView.
 * Every click in the module first passes through isDoubleClick, which keeps one timestamp for the
 * whole adapter. Clicking an unseen new entry that opens successfully clears its badge, records it
 * and rebinds the row so the badge disappears.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import com.gardelix.forum.wedgit.AutoTextView;
import com.gardelix.forum.wedgit.CustomSubscript;

import common.base.image.ImageLoader;
import core.base.utils.StringUtils;
import g.q.a.h.j.c.a.ModuleTopViewConfig;
import g.q.a.a0.AppUtils;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.StatisticsHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowRollNoticeAdapter extends QfModuleAdapter<InfoFlowRollNoticeEntity, InfoFlowRollNoticeAdapter.RollNoticeViewHolder> {

    public LayoutHelper layoutHelper;

    public Context context;

    public InfoFlowRollNoticeEntity entity;

    /**
     * Reused across binds. It is cleared at the start of each bindItem, refilled with one view per
     * entry, then passed to the AutoTextView.
     */
    public List<View> views = new ArrayList<>();

    public LayoutInflater inflater;



    public InfoFlowRollNoticeAdapter(Context context, InfoFlowRollNoticeEntity entity) {
        this.context = context;
        this.layoutHelper = new LinearLayoutHelper();
        this.entity = entity;
        inflater = LayoutInflater.from(context);


    }

    public static Context getAdapterContext(InfoFlowRollNoticeAdapter adapter) {
        return adapter.context;
    }

    public static InfoFlowRollNoticeEntity getAdapterEntity(InfoFlowRollNoticeAdapter adapter) {
        return adapter.entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public InfoFlowRollNoticeEntity getTrackItem() {
        return entity;
    }

    /**
     * Shared by the image click and every title click, so a click anywhere is measured against the
     * last click anywhere in this module.
     */
    public long lastClickTime = 0;
    /**
     * Returns true when this call comes within 1000 ms of the previous one. For example, calls at
     * t=5000 and t=5800 differ by 800, so the second click is dropped. The timestamp is updated
     * even when true is returned, so rapid taps keep extending the block. The first call sees a
     * large gap because lastClickTime starts at 0.
     */
    public boolean isDoubleClick(){
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if(timeD <= 1000){
            return true;
        }
        return false;
    }
    @Override
    public RollNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RollNoticeViewHolder(inflater.inflate(R.layout.item_roll_notice,parent,false));
    }

    @Override
    public void bindItem(@NonNull RollNoticeViewHolder holder, int position, int offset) {
        // Any exception during binding is caught and printed. The bind stops at that point and the
        // list does not crash.
        try {
            // With no icon, nothing is loaded. The click handler below is set either way.
            if (!StringUtils.isEmpty(entity.getIcon())) {
                ImageLoader.loadResized(holder.imageView, "" + entity.getIcon(), 100, 50);
            }
            /*嵌套图片点击*/
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*防重复点击*/
                    if (isDoubleClick()) {
                        return;
                    }
                    /*直达处理*/
                    AppUtils.openDirect(getAdapterContext(InfoFlowRollNoticeAdapter.this), getAdapterEntity(InfoFlowRollNoticeAdapter.this).getDirect(), 0);
                }
            });
            ModuleTopViewConfig topViewConfig = new ModuleTopViewConfig.ModuleConfigBuilder()
                    .setTitle(entity.title)
                    .setShowTitle(entity.show_title)
                    .setDescStatus(entity.desc_status)
                    .setDescContent(entity.desc_content)
                    .setDirect(entity.direct)
                    .build();
            holder.topView.setConfig(topViewConfig);
            // Clearing first keeps views from an earlier bind out of the rebuilt list.
            views.clear();
            //2.获取数据
            List<InfoFlowRollNoticeEntity.DataEntity> listData = entity.getItems();
            // Entries keep their list order. A null list throws here, and the catch below absorbs
            // it.
            for (int i = 0; i < listData.size(); i++) {
                // Inflated with a null parent, so the XML root's layout_ attributes are not
                // applied. The AutoTextView receives the bare views.
                View view = LayoutInflater.from(context).inflate(R.layout.item_view, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title1);
                CustomSubscript cs_subscript = (CustomSubscript) view.findViewById(R.id.cs_subscript);
                // Captured by the listener below, so each title's click acts on its own entry.
                InfoFlowRollNoticeEntity.DataEntity dataEntity = listData.get(i);
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*防重复点击*/
                        if (isDoubleClick()) {
                            return;
                        }
                        // The badge is cleared only when openDirect returns 0 and the entry is
                        // marked new (1). The entity is changed in place, its id goes to
                        // markNewItemClicked, and notifyItemChanged rebinds this row. On that
                        // rebind, subscript 0 hides the badge.
                        if (AppUtils.openDirect(getAdapterContext(InfoFlowRollNoticeAdapter.this), dataEntity.getDirect(), dataEntity.getNeed_login()) == 0){
                            if (dataEntity.getSubscript() == 1) {
                                dataEntity.setSubscript(0);
                                /*保存红点*/
                                AppUtils.markNewItemClicked(dataEntity.getId());
                                /*去除红点*/
                                notifyItemChanged(position);
                            }
                        }
                        // Read recording and statistics run after any click that passes the
                        // double-click check, whatever openDirect returned. 206 matches this
                        // module's view type, and offset is the value bindItem received.
                        ReadRecorder.getInstance().record(dataEntity.getId());
                        /*统计*/
                        StatisticsHelper.reportClick(206, 0, offset, dataEntity.getId());
                    }
                });
                //右上角角标  1：上新 2：热门 3：自定义图片 4：自定义文字
                int subscript = dataEntity.getSubscript();
                // Text size and colour are set before the switch so they apply to every badge
                // style that shows text.
                TextView tv = cs_subscript.getTvSubscript();
                tv.setTextSize(14);
                tv.setTextColor(context.getResources().getColor(R.color.color_fd3b4a));

                // Cases 1 and 4 hide the badge once isSubscriptRead reports the entry's id as
                // read. Cases 2 and 3 always show it. 0 and any unknown value hide it.
                switch (subscript) {
                    case 0:
                        cs_subscript.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (AppUtils.isSubscriptRead(dataEntity.getId())) {
                            cs_subscript.setVisibility(View.GONE);
                        } else {
                            cs_subscript.setVisibility(View.VISIBLE);
                            cs_subscript.setDisplayType(4, 0, "最新", 0, 0);
                        }
                        break;
                    case 2:
                        cs_subscript.setVisibility(View.VISIBLE);
                        cs_subscript.setDisplayType(4, 0, "最热", 0, 0);
                        break;
                    case 3:
                        cs_subscript.setVisibility(View.VISIBLE);
                        cs_subscript.setDisplayType(3, 0, dataEntity.subscript_icon, 15, 12);
                        break;
                    case 4:
                        if (AppUtils.isSubscriptRead(dataEntity.getId())) {
                            cs_subscript.setVisibility(View.GONE);
                        } else {
                            cs_subscript.setVisibility(View.VISIBLE);
                            cs_subscript.setDisplayType(4, 0, dataEntity.subscript_content, 0, 0);
                        }
                        break;
                    default:
                        cs_subscript.setVisibility(View.GONE);
                        break;
                }
                tv_title.setText(dataEntity.getTitle());
                views.add(view);
            }
            // The same list object is handed over on every bind, now holding only this bind's
            // views.
            holder.contentView.setViews(views);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per module.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type, also passed as the first argument to reportClick above.
        return 206;
    }

    /**
     * Looks up the module's views once per holder so bindItem can reuse them.
     */
    public static class RollNoticeViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public LinearLayout rootLayout;
        public AutoTextView contentView;
        public SimpleDraweeView imageView;
        public RollNoticeViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            contentView = itemView.findViewById(R.id.tv_content);
            imageView = itemView.findViewById(R.id.sdv_image_title);
            topView = itemView.findViewById(R.id.top);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
