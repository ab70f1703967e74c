package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class NotifyDomain implements Serializable {
    private int notice;
    private int message;

    public int getNotice() {
        return notice;
    }

    public int getMessage() {
        return message;
    }
}
