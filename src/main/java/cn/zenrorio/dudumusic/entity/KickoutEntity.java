/*
 * Wraps a single kickout flag, read with isKickout and written with setKickout, which reads false
 * until set.
 */
package cn.zenrorio.dudumusic.entity;

public class KickoutEntity {
    /**
     * kickout : true
     */

    private boolean kickout;

    public boolean isKickout() {
        return kickout;
    }

    public void setKickout(boolean kickout) {
        this.kickout = kickout;
    }
}
