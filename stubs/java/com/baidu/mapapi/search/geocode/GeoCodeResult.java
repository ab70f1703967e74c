// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): result of a forward geocode.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
