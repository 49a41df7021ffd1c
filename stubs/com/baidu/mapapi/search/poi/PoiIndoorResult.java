package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's PoiIndoorResult (not served); only used as a type. */
public class PoiIndoorResult {
}
