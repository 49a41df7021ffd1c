package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's PoiDetailResult (not served); only used as a type. */
public class PoiDetailResult {
}
