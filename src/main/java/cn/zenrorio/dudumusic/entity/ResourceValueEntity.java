package cn.zenrorio.dudumusic.entity;

public class ResourceValueEntity {
    private String url;
    private double duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
