package cn.zenrorio.dudumusic.entity.ticket;

public class TicketLivePlaybackList {
    private String thumbnail;
    private float duration;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
