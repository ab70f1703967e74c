// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): a place-search result kind the stand-in never produces.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
