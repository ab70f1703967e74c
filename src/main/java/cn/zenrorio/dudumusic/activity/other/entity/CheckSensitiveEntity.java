package cn.zenrorio.dudumusic.activity.other.entity;

/** 昵称敏感词检查的结果: valid 为 1 可用, 为 0 含敏感词 */
public class CheckSensitiveEntity {

    private int valid;

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
