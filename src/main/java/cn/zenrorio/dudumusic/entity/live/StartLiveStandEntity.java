package cn.zenrorio.dudumusic.entity.live;

public class StartLiveStandEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
