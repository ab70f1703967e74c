package cn.zenrorio.dudumusic.entity.teenMode;

public class TeenModeDetailEntity {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
