// Stand-in for MobTech MobLink's com.mob.moblink.SceneRestorable (not served by any registry):
// a screen that MobLink hands a restored scene to. The stand-in has no link service, so it is never called.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
