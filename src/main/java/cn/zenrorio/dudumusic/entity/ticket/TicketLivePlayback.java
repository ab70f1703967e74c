/*
 * Holds a playback entry's title and its list of TicketLivePlaybackList items, each set and read
 * through plain accessors.
 */
package cn.zenrorio.dudumusic.entity.ticket;

import java.util.List;

public class TicketLivePlayback {
    private String title;

    public List<TicketLivePlaybackList> getList() {
        return this.list;
    }

    public void setList(List<TicketLivePlaybackList> list) {
        this.list = list;
    }

    /**
     * Stays null until setList is called; getList hands back the stored list itself.
     */
    private List<TicketLivePlaybackList> list;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
