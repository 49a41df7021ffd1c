package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's PoiInfo (not served): a place's name and position. */
public class PoiInfo {
    public String name;
    public LatLng location;
}
