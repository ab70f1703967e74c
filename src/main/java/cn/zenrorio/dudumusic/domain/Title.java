package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class Title implements Serializable {
    private String songname;

    public String getSongname() {
        return songname;
    }
}
