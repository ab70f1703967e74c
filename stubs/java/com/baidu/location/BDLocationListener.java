// Stand-in for the Baidu Location/Map Search SDK (not served by any registry): hears location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
