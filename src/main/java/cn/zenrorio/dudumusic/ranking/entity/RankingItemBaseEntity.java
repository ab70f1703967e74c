package cn.zenrorio.dudumusic.ranking.entity;

/**
 * One row of a ranking list. The type picks the row view: 1 artist, 2 user, 3 song.
 */
public class RankingItemBaseEntity {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
