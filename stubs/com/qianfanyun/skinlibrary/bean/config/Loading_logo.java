package com.qianfanyun.skinlibrary.bean.config;

/**
 * Stand-in for the maker's skin library (not served): the two mipmap names that the loading animation swaps.
 */
public class Loading_logo {

    private final String logo1;
    private final String logo2;

    public Loading_logo(String logo1, String logo2) {
        this.logo1 = logo1;
        this.logo2 = logo2;
    }

    public String getLogo1() {
        return logo1;
    }

    public String getLogo2() {
        return logo2;
    }
}
