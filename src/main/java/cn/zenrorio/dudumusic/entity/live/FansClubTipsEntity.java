package cn.zenrorio.dudumusic.entity.live;

public class FansClubTipsEntity {
    private String id;
    private String title;
    private String club_name;
    private String image;
    private int status;
    private int level;
    private int point;
    private int point_end;
    private int fans_club_user_count;
    private String rule;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getPoint_end() {
        return point_end;
    }

    public void setPoint_end(int point_end) {
        this.point_end = point_end;
    }

    public int getFans_club_user_count() {
        return fans_club_user_count;
    }

    public void setFans_club_user_count(int fans_club_user_count) {
        this.fans_club_user_count = fans_club_user_count;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
