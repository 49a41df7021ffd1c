package com.qianfanyun.skinlibrary.bean.config;

/**
 * Stand-in for the maker's skin library (not served): the look settings, as far as the app reads them.
 */
public class Config {

    private final OtherSetting other_setting = new OtherSetting();

    public OtherSetting getOther_setting() {
        return other_setting;
    }

    public static class OtherSetting {
        private final GlobalIcon global_icon = new GlobalIcon();

        public GlobalIcon getGlobal_icon() {
            return global_icon;
        }
    }

    public static class GlobalIcon {
        private final Loading_logo loading_logo = new Loading_logo("loading_logo_1", "loading_logo_2");

        public Loading_logo getLoading_logo() {
            return loading_logo;
        }
    }
}
