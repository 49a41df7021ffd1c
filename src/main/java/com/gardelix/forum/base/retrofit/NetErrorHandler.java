package com.gardelix.forum.base.retrofit;

import android.widget.Toast;

import com.gardelix.forum.util.StaticUtil;

import common.base.log.LogUtil;
import common.base.util.AppContextHolder;
import core.base.utils.StringUtils;

/**
 * Handles an answer whose ret is not 0 before the caller's own handler runs: logs it and shows the
 * server's text, which is written for the user.
 */
public class NetErrorHandler {

    /**
     * Logging always happens, even when there is no text to show, so every failed answer leaves a
     * trace.
     */
    public static void handleRet(BaseEntity entity, String url) {
        LogUtil.e(StaticUtil.HttpLog.TAG, "url-->" + url + " ret-->" + entity.getRet() + " text-->" + entity.getText());
        // Only a non-empty text reaches the user; an empty or null text gives no toast at all.
        if (!StringUtils.isEmpty(entity.getText())) {
            Toast.makeText(AppContextHolder.getContext(), entity.getText(), Toast.LENGTH_SHORT).show();
        }
    }
}
