package cn.zenrorio.dudumusic.entity.fansClub;

public class ArtistHomeJoinFansClubEntity {
    private String club_name;
    private int level;
    private int status;

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
