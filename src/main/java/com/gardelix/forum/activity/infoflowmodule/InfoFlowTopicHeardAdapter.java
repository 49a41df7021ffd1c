/*
 * Binds a single header row for the topic area, with labels built from the configured topic name
 * and two tappable entries. bindItem hides the my-topic count, sets the latest, mine and weekly
 * ranking labels, and wires the my-topic entry to check login first and the new-topic entry to
 * open directly. The adapter carries no data, so getTrackItem returns null.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.Pai.PaiMyTopicActivity;
import com.gardelix.forum.activity.Pai.PaiNewTopicActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.account.manager.UserManager;

public class InfoFlowTopicHeardAdapter extends QfModuleAdapter<Object, BaseView> {
    public Context context;

    public InfoFlowTopicHeardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_topic_top, parent, false);
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int index) {
        // Hidden on every bind, so this header never shows a my-topic count.
        holder.getView(R.id.tv_mytopic_num).setVisibility(View.GONE);
        // Each label wraps ConfigHelper.getTopicName; for a topic name T the labels read "最新T",
        // "我的T" and "本周T排行".
        holder.setText2(R.id.tv_new_topic, "最新" + ConfigHelper.getTopicName(context));
        holder.setText2(R.id.tv_my_topic, "我的" + ConfigHelper.getTopicName(context));
        holder.setText2(R.id.tv_rank, "本周" + ConfigHelper.getTopicName(context) + "排行");

        holder.getView(R.id.rel_mytopic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets LoginActivity instead of the my-topic page.
                if (UserManager.getInstance().isLogin()) {
                    Intent my = new Intent(context, PaiMyTopicActivity.class);
                    context.startActivity(my);
                } else {
                    Intent login = new Intent(context, LoginActivity.class);
                    context.startActivity(login);
                }
            }
        });

        // Opens the new-topic page with no login check.
        holder.getView(R.id.rel_newtopic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newTopic = new Intent(context, PaiNewTopicActivity.class);
                context.startActivity(newTopic);
            }
        });
    }

    @Override
    public int getItemViewType(int i) {
        return 1170;
    }

    @Override
    public Object getTrackItem() {
        // No entity backs this header, so tracking receives null.
        return null;
    }

}
