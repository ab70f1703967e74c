/*
 * Holds a single use_minimum flag behind a getter and setter, and the flag is false until set.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity;

public class GoodCheckEntity {
    private boolean use_minimum;

    public boolean isUse_minimum() {
        return use_minimum;
    }

    public void setUse_minimum(boolean use_minimum) {
        this.use_minimum = use_minimum;
    }
}
