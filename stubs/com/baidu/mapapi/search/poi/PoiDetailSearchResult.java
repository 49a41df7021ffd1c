package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's PoiDetailSearchResult (not served); only used as a type. */
public class PoiDetailSearchResult {
}
