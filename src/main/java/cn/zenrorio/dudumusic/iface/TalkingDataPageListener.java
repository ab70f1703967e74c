/*
 * Lets an implementer return a name string for its page.
 */
package cn.zenrorio.dudumusic.iface;

public interface TalkingDataPageListener {
    String getPageNameForTalkingData();
}
