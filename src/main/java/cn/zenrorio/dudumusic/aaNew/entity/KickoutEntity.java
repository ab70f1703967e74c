/*
 * Holds one boolean, kickout, which reads false until setKickout is called.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

public class KickoutEntity {
    private boolean kickout;

    public boolean isKickout() {
        return kickout;
    }

    public void setKickout(boolean kickout) {
        this.kickout = kickout;
    }
}
