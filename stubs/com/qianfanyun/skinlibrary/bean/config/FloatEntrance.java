package com.qianfanyun.skinlibrary.bean.config;

/**
 * Stand-in for the maker's skin library (not served): a page's floating button, its icon and the link it opens.
 */
public class FloatEntrance {
    private String icon;
    private String direct;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
