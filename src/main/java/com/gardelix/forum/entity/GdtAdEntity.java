package com.gardelix.forum.entity;

import android.view.ViewGroup;

/**
 * Module 501: a native ad slot; holds the loaded ad view so it can be recycled.
 */
public class GdtAdEntity {
    public int ad_type;
    public String android_ad_id;
    /**
     * Being transient keeps the live view out of the serialized form, so a copy read back has it
     * null.
     */
    private transient ViewGroup viewGroup;

    public int getAd_type() { return ad_type; }
    public String getAndroid_ad_id() { return android_ad_id; }
    public ViewGroup getViewGroup() { return viewGroup; }
    public void setViewGroup(ViewGroup viewGroup) { this.viewGroup = viewGroup; }
}
