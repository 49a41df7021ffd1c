/*
 * Supplies one full-width row for a vlayout module list that asks the user to log in. A
 * LoadingView shows the configured go-login drawable with a fixed message, and tapping that empty
 * view opens the login screen. The row is the screen height minus 95 dp tall, the same sizing
 * PaiLoadingAdapter uses, and it reports view type 1014.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import core.forum.app.config.AppPaths;

public class PaiShowLoginAdapter extends QfModuleAdapter<Object, BaseViewHolder> {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    private Context context;

    public PaiShowLoginAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 1014;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(new LoadingView(context));
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder viewHolder, int position, int viewType) {
        LoadingView loadingView = (LoadingView) viewHolder.getConvertView();
        // Layout params are set on every bind, so the row always takes the screen height minus 95
        // dp, whatever size the view had before.
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppPaths.screenHeight - AppUtils.dip2px(context, 95f)));

        // The drawable comes from ConfigHelper and the message from a string resource, with no
        // per-item data.
        loadingView.showEmptyDrawableAndText(ConfigHelper.getGoLoginDrawable(context), context.getResources().getString(R.string.pai_friend_dynamic_not_loading));

        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts LoginActivity from the adapter's context, with no result expected.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public Object getTrackItem() {
        // No item is tracked for this prompt row.
        return null;
    }
}
