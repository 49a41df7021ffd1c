package com.gardelix.forum.fragment.channel;

import android.os.Bundle;

import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseFragment;
import com.gardelix.forum.fragment.BaiduNewsInfoFlowFragment;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

import common.app.main.event.channel.ShareUpdateEvent;

/**
 * A channel page that holds a column (arguments "channel_id", "colId"); the column tells it its float
 * entrance and share url. The channel has no modules of its own here.
 */
public class ChannelFragment extends BaseFragment {

    public FloatEntrance floatEntrance;
    public String shareUrl;

    public static ChannelFragment newInstance(int channelId, int columnId) {
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        args.putInt("colId", columnId);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_channel;
    }

    @Override
    public void initData() {
        // The guard stops a second run of initData from registering twice. onDestroy unregisters.
        if (!MyApplication.getBus().isRegistered(this)) MyApplication.getBus().register(this);
        // After recreation the restored column fragment is still in the container, so a new one is
        // added only when the container is empty.
        if (getChildFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // The column id goes first, then the channel id. If state is already saved, the add
            // still proceeds instead of throwing, and it may be lost.
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, BaiduNewsInfoFlowFragment.newColumnInstance(
                    getArguments().getInt("colId"), getArguments().getInt("channel_id"), true)).commitAllowingStateLoss();
        }
    }

    /**
     * A bus event that keeps the latest float entrance and share url. Both stay null until the
     * first event arrives.
     */
    public void onEvent(ShareUpdateEvent event) {
        floatEntrance = event.floatEntrance;
        shareUrl = event.shareUrl;
    }

    /**
     * Whether the channel shows modules of its own above its column.
     */
    public boolean hasData() {
        return false;
    }

    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }
}
