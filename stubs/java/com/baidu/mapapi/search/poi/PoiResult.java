// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): one page of places found by a search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    private final List<PoiInfo> allPoi;

    public PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    /** null when the page holds no place */
    public List<PoiInfo> getAllPoi() {
        return allPoi == null || allPoi.isEmpty() ? null : allPoi;
    }
}
