// Stand-in for MobTech MobLink's com.mob.moblink.Scene (not served by any registry):
// the scene a deep link restores, its path and its parameters.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params;

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
