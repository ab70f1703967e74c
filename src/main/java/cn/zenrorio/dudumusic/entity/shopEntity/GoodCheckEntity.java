/*
 * Holds a single boolean flag, use_minimum, which is read and written through a plain getter and
 * setter.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

public class GoodCheckEntity {

    private boolean use_minimum;

    public boolean isUse_minimum() {
        return use_minimum;
    }

    public void setUse_minimum(boolean use_minimum) {
        this.use_minimum = use_minimum;
    }
}
