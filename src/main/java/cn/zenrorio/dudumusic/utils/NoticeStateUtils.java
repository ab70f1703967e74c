/*
 * Reports whether any notification switch is on, testing the switch-state object's twelve flag
 * getters with a short-circuit OR.
 */
package cn.zenrorio.dudumusic.utils;

import cn.zenrorio.dudumusic.domain.SwitchStateDomain;

public class NoticeStateUtils {

    /**
     * 校验是否开启了通知
     */
    public static boolean getState(SwitchStateDomain switchStateDomain){
        // A null domain counts as enabled. Otherwise this returns false only when all twelve switch
        // values are 0.
        if (switchStateDomain==null||switchStateDomain.getArtist_live() != 0 || switchStateDomain.getArtistdynamicfunction() != 0
                || switchStateDomain.getAtmefunction() != 0 || switchStateDomain.getCommentfunction() != 0 || switchStateDomain.getMessagefunction() != 0
                || switchStateDomain.getNicefuntion() != 0 || switchStateDomain.getNoticefunction() != 0 || switchStateDomain.getPrivateletterfunction() != 0 || switchStateDomain.getUserdynamicfunction() != 0
                || switchStateDomain.getTopicdynamicfunction() != 0 || switchStateDomain.getArtistdynamiclikefunction() != 0 || switchStateDomain.getArtist_play() != 0) {
            return true;
        } else {
            // Reached only for a non-null domain whose every flag is exactly 0; any other value,
            // negative included, counts as on.
            return false;
        }
    }
}
