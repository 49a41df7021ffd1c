package com.qianfanyun.skinlibrary;

import android.content.Context;

import com.qianfanyun.skinlibrary.bean.config.Config;

/**
 * Stand-in for the maker's skin library (not served): hands out the app's look settings. This stand-in has no
 * skin to download, so it gives the settings that name the app's own resources.
 */
public class ConfigProvider {

    private static ConfigProvider instance;

    private final Config config = new Config();

    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) instance = new ConfigProvider();
        return instance;
    }

    public Config getConfig() {
        return config;
    }
}
