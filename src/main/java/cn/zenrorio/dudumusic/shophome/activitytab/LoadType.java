/*
 * Declares two constants, AUTO_LOAD and MANUAL_LOAD, naming load modes.
 */
package cn.zenrorio.dudumusic.shophome.activitytab;

public enum LoadType {
    AUTO_LOAD,MANUAL_LOAD;
}
