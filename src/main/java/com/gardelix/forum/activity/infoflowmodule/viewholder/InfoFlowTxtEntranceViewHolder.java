/*
 * Binds a three-slot text entrance module: it configures the header view from the entity's title
 * and description fields, then, for each of the first three items, sets the title and description
 * text, places and styles a corner badge, and attaches a click listener. Item objects are shared
 * state. Both applySubscript (for already-read ids) and the click listener set an item's subscript
 * to 0, so the badge stays hidden on every later rebind. bindItems needs entity.getItems() to hold
 * at least three items.
 */
package com.gardelix.forum.activity.infoflowmodule.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.InfoFlowTxtEntranceAdapter;
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.gardelix.forum.wedgit.CustomSubscript;

import g.q.a.a0.AppUtils;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.StatisticsHelper;
import g.q.a.h.j.c.a.ModuleTopViewConfig;

public class InfoFlowTxtEntranceViewHolder extends BaseViewHolder {

    public InfoFlowTxtEntranceViewHolder(View view) {
        super(view);
    }

    /**
     * Chooses the badge from the item's subscript value. 1 is a dot with a 9dp top margin. 2 is a
     * hot icon. 3 is a remote icon from subscript_icon. 4 is subscript_content text on a count
     * background with 2dp side padding. Any other value hides the badge. If AppUtils reports the
     * id as read, the subscript is zeroed first, so the default branch hides it; the item itself
     * is changed, not just the view.
     */
    private void applySubscript(int id, CustomSubscript customSubscript, InfoFlowTxtEntranceEntity.Item item) {
        if (AppUtils.isSubscriptRead(id)) {
            item.setSubscript(0);
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) customSubscript.getLayoutParams();
        switch (item.getSubscript()) {
            case 1:
                customSubscript.setVisibility(View.VISIBLE);
                lp.topMargin = AppUtils.dip2px(customSubscript.getContext(), 9.0f);
                customSubscript.setDisplayType(1, R.mipmap.points, "", 8, 8);
                break;
            case 2:
                customSubscript.setVisibility(View.VISIBLE);
                lp.topMargin = AppUtils.dip2px(customSubscript.getContext(), 3.0f);
                customSubscript.setDisplayType(2, R.mipmap.icon_hot, "", 18, 14);
                break;
            case 3:
                customSubscript.setVisibility(View.VISIBLE);
                lp.topMargin = AppUtils.dip2px(customSubscript.getContext(), 3.0f);
                customSubscript.setDisplayType(3, 0, item.subscript_icon, 22, 14);
                break;
            case 4:
                customSubscript.setVisibility(View.VISIBLE);
                lp.topMargin = AppUtils.dip2px(customSubscript.getContext(), 3.0f);
                customSubscript.getTvSubscript().setBackgroundResource(R.mipmap.icon_205_count_bg);
                customSubscript.getTvSubscript().setPadding(AppUtils.dip2px(customSubscript.getContext(), 2.0f),0,AppUtils.dip2px(customSubscript.getContext(), 2.0f),0);
                customSubscript.setDisplayType(4, 0, item.subscript_content, 0, 0);
                break;
            default:
                customSubscript.setVisibility(View.GONE);
                break;
        }

        // Setting the params back is what makes the new top margin take effect. The cast above
        // works because the same params object also receives the RelativeLayout rules from
        // alignSubscript.
        customSubscript.setLayoutParams(lp);
    }

    /**
     * 角标水平位置：标题长度不小于5时靠父布局右侧，否则排在标题之后。
     */
    private void alignSubscript(int position, int length, CustomSubscript customSubscript) {
        // A missing badge view in the layout leaves the slot untouched instead of failing on
        // getLayoutParams.
        if (customSubscript == null) {
            return;
        }
        // A position outside 0..2 leaves id at 0, which gives the badge no title anchor.
        int id = 0;
        switch (position) {
            case 0:
                id = R.id.tv_first_site_title;
                break;
            case 1:
                id = R.id.tv_second_site_title;
                break;
            case 2:
                id = R.id.tv_third_site_title;
                break;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) customSubscript.getLayoutParams();
        // The params are reused when the holder is rebound, so the long-title branch must clear
        // the anchor by passing 0. Otherwise a view first bound with a title like "Hi" (length 2)
        // would keep its RIGHT_OF anchor when rebound with "Hello" (length 5).
        if (length >= 5) {
            lp.addRule(RelativeLayout.RIGHT_OF, 0);
            lp.addRule(RelativeLayout.END_OF, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(RelativeLayout.RIGHT_OF, id);
            lp.addRule(RelativeLayout.END_OF, id);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        customSubscript.setLayoutParams(lp);
    }

    public void bindItems(Context ctx, InfoFlowTxtEntranceEntity entity, InfoFlowTxtEntranceAdapter mAdapter) {

        // Views are looked up on every bind and held in parallel arrays, so that index i addresses
        // slot i's container, title, description and badge.
        RelativeLayout[] contentViews = new RelativeLayout[3];
        contentViews[0] = (RelativeLayout) getView(R.id.rl_site_first);
        contentViews[1] = (RelativeLayout) getView(R.id.rl_site_second);
        contentViews[2] = (RelativeLayout) getView(R.id.rl_site_third);
        TextView[] titleViews = new TextView[3];
        titleViews[0] = (TextView) getView(R.id.tv_first_site_title);
        titleViews[1] = (TextView) getView(R.id.tv_second_site_title);
        titleViews[2] = (TextView) getView(R.id.tv_third_site_title);
        TextView[] contentView = new TextView[3];
        contentView[0] = (TextView) getView(R.id.tv_first_site_content);
        contentView[1] = (TextView) getView(R.id.tv_second_site_content);
        contentView[2] = (TextView) getView(R.id.tv_third_site_content);
        CustomSubscript[] customSubscripts = new CustomSubscript[3];
        customSubscripts[0] = (CustomSubscript) getView(R.id.cs_subscript1);
        customSubscripts[1] = (CustomSubscript) getView(R.id.cs_subscript2);
        customSubscripts[2] = (CustomSubscript) getView(R.id.cs_subscript3);


        ClassicModuleTopView inforide_topview = (ClassicModuleTopView) getView(R.id.top);

        //topview
        ModuleTopViewConfig config =
                new ModuleTopViewConfig.ModuleConfigBuilder()
                        .setTitle(entity.title)
                        .setShowTitle(entity.show_title)
                        .setDescStatus(entity.desc_status)
                        .setDescContent(entity.desc_content)
                        .setDescDirect(entity.desc_direct)
                        .build();
        inforide_topview.setConfig(config);
        for (int i = 0; i < 3; i++) {
            InfoFlowTxtEntranceEntity.Item item = entity.getItems().get(i);
            titleViews[i].setText(item.getTitle());
            contentView[i].setText(item.getDesc());
            // alignSubscript runs before applySubscript. Both change the badge's single layout
            // params object: first its rules, then its top margin.
            alignSubscript(i, item.getTitle().length(), customSubscripts[i]);
            applySubscript(item.getId(), customSubscripts[i], item);
            // The listener holds this exact item instance, so zeroing its subscript on click
            // changes what the next bind shows.
            contentViews[i].setOnClickListener(new ItemClickListener(ctx, entity.getItems().get(i), mAdapter));
        }
    }

    /**
     * A non-static inner class, so getAdapterPosition refers to the holder that bound this slot.
     */
    public class ItemClickListener implements View.OnClickListener {
        public InfoFlowTxtEntranceAdapter adapter;
        public Context ctx;
        public InfoFlowTxtEntranceEntity.Item item;

        public ItemClickListener(Context ctx, InfoFlowTxtEntranceEntity.Item item, InfoFlowTxtEntranceAdapter mAdapter) {
            this.adapter = mAdapter;
            this.ctx = ctx;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Only a successful open (return value 0) of a dot badge (subscript 1) clears the
            // badge. Hot, icon and text badges stay after a click.
            if (0 == AppUtils.openDirect(ctx, item.getDirect(), item.getNeed_login())
                    && item.getSubscript() == 1) {
                AppUtils.markNewItemClicked(item.getId());
                //刷新前移除角标。
                item.setSubscript(0);
                adapter.notifyDataSetChanged();
            }
            // Read recording and the click report run whatever openDirect returns.
            ReadRecorder.getInstance().record(item.getId());
            StatisticsHelper.reportClick(205,
                    0, getAdapterPosition(),
                    item.getId());
        }
    }
}
