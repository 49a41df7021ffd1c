/*
 * Binds group-chat rows, taking the name, description and cover straight from the entity. The
 * action button shows a join or chat state depending on getIs_in. Tapping the button passes the
 * group's gid, eid, name and cover to GroupJoinHelper.join. When that helper reports onLate, a
 * short toast is shown.
 */
package com.gardelix.forum.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.my.GroupChatEntity;

import g.f0.h.k.TintUtil;
import shared.app.main.util.GroupJoinHelper;

import java.util.List;

public class GroupChatAdapter extends BaseQuickAdapter<GroupChatEntity, BaseViewHolder> {

    /**
     * Supplies the drawables, colors, join call and toast; it is set once in the constructor.
     */
    public Context context;

    public GroupChatAdapter(Context context, int layoutResId, List<GroupChatEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupChatEntity item) {
        helper.setText2(R.id.tv_group_name, item.getName());
        helper.setText2(R.id.tv_desc, item.getDesc());
        helper.setImageUrl(R.id.sdv_cover, item.getCover());
        ImageView v = helper.getView(R.id.btn_add_group);
        // getIs_in 0 shows the join icon in blue with 加入; any other value shows the chat icon in orange with 聊天.
        if (item.getIs_in() == 0) {
            helper.setText2(R.id.tv_add_group, "加入");
            v.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_join_group), ContextCompat.getColor(context, R.color.color_78a1ff)));
        } else {
            helper.setText2(R.id.tv_add_group, "聊天");
            v.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_add_chat), ContextCompat.getColor(context, R.color.color_F2ac3c)));
        }
        // The listener is set on every bind so it captures the current item rather than one from a
        // recycled row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only callback overridden here is onLate, which shows a short toast using the
                // stored context.
                GroupJoinHelper.join(context, item.getGid(), item.getEid(), item.getName(), item.getCover(), new GroupJoinHelper.JoinCallback() {
                    @Override
                    public void onLate() {
                        Toast.makeText(context, "啊哦~你来晚了一步，看看别的群吧！", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }
}
