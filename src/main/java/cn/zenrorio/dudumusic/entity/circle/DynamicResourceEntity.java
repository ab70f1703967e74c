package cn.zenrorio.dudumusic.entity.circle;

public class DynamicResourceEntity {
    private String duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
