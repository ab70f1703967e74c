// Stand-in for MobTech's com.mob.OperationCallback (MobSDK core, not served here).
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
